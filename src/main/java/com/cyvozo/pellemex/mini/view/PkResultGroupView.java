/*
 * Renders one side's result of a PK match, either as a single player card (showOneVsOne) or as a
 * list with a team summary row followed by one row per member (showDuoVsDuo). The side field
 * decides which result counts as a win for this view and picks the side-specific colours and
 * backgrounds. Results use 0 for a left win, 1 for a right win and 2 for a draw, so every win
 * check compares the result with side. After a multi-player show, setFirstStudentName relabels the
 * team row, which is the first child added.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.PkUserInfo;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ViewUtils2;
import com.norrotia.base.widget.widget.RoundImageView;

import java.util.List;

public class PkResultGroupView extends FrameLayout {

    private RoundImageView photo;
    private ImageView bgPhoto;
    private ImageView logoRank;
    private ImageView logoBorder;
    private TextView name;
    private View bgCoin;
    private TextView coin;
    private TextView praise;
    private RelativeLayout layout1Vs1;
    private LinearLayout layoutDuoVsDuo;
    public static final int RESULT_ONE = 1;
    public static final int RESULT_TWO = 2;
    public static final int RESULT_THREE = 3;
    // 0 = left side, 1 = right side
    private int side;

    public PkResultGroupView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as parent, so its views become children of this
     * FrameLayout, then caches the references the other methods use; every constructor calls it.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.mini_layout_pk_result_group,this);
        photo = rootView.findViewById(R.id.photo);
        bgPhoto = rootView.findViewById(R.id.bg_photo);
        logoRank = rootView.findViewById(R.id.logo_rank);
        logoBorder = rootView.findViewById(R.id.logo_border);
        name = rootView.findViewById(R.id.name);
        bgCoin = rootView.findViewById(R.id.bg_coin);
        coin = rootView.findViewById(R.id.coin);
        praise = rootView.findViewById(R.id.praise);
        layout1Vs1 = rootView.findViewById(R.id.layout_1_vs_1);
        layoutDuoVsDuo = rootView.findViewById(R.id.layout_duo_vs_duo);

    }

    /**
     * Call before either show method, since both read side when choosing icons and colours; a view
     * never given a side stays at 0, the left side.
     */
    public void setSide(int side) {
        this.side = side;
    }

    public PkResultGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PkResultGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The rank icon is the draw icon when win is 2, the win icon when win matches this view's side
     * (side 0 with win 0, or side 1 with win 1), and the other icon otherwise. Coin and praise
     * show gains during the match, e.g. a coin count of 120 with an initial count of 100 displays
     * 20.
     */
    public void showOneVsOne(int win,PkUserInfo pkUserInfo) {
        layout1Vs1.setVisibility(VISIBLE);
        layoutDuoVsDuo.setVisibility(GONE);
        ImageLoaderUtils.loadPic(pkUserInfo.getAvatar(),photo);
        ImageLoaderUtils.loadPic(win == 2 ? R.drawable.mini_pk_e_pingju : (side == 0 && win == 0 || side == 1 && win == 1) ? R.drawable.pk_e_win : R.drawable.pk_e_add,logoRank);
        ImageLoaderUtils.loadPic(R.drawable.pk_e_head,bgPhoto);
        // gold ring on a draw or a win, silver otherwise
        ImageLoaderUtils.loadPic(win == 2 || (side == 0 && win == 0) || (side == 1 && win == 1) ? R.drawable.mini_gold_ring : R.drawable.mini_silver_ring,logoBorder);
        name.setText(pkUserInfo.getName());
        coin.setText(String.valueOf(pkUserInfo.getCoinCount() - pkUserInfo.initCoinCount));
        praise.setText(String.valueOf(pkUserInfo.thumbUp - pkUserInfo.initThumbUpCount));
        // The gradient needs a Context, so without one it is skipped after the text and images are
        // already set.
        if (getContext() == null) {
            return;
        }
        bgCoin.setBackground(ViewUtils2.createGradientDrawable(getContext(),
                 side == 0 ? R.color.color_1d91fc : R.color.color_b83dff, ScreenUtils.dp2px(2.0F)));
    }

    /**
     * Appends a team row and then one row per non-null user to whatever layoutDuoVsDuo already
     * holds. vsCount 2 maps to pkType 2 and any other count to 3, which only changes the team
     * row's bottom margin.
     */
    public void showDuoVsDuo(List<PkUserInfo> pkUserInfoList, int vsCount, int win) {
        if (getContext() == null) {
            return;
        }
        layout1Vs1.setVisibility(GONE);
        layoutDuoVsDuo.setVisibility(VISIBLE);
        layoutDuoVsDuo.addView(createTeamItem("",pkUserInfoList,vsCount != 2 ? 3 : 2,win));
        addStudentItems(pkUserInfoList);
    }

    public void setFirstStudentName(String name) {
        // The instanceof check makes this a no-op while no team row exists, such as before
        // showDuoVsDuo.
        if (layoutDuoVsDuo.getChildCount() > 0 && layoutDuoVsDuo.getChildAt(0) instanceof PkResultStudentView) {
            ((PkResultStudentView)(layoutDuoVsDuo.getChildAt(0))).setName(name);
        }
    }

    private void addStudentItems(List<PkUserInfo> pkUserInfoList) {
        for (PkUserInfo pkUserInfo:pkUserInfoList) {
            if (pkUserInfo == null) {
                continue;
            }
            layoutDuoVsDuo.addView(createStudentItem(pkUserInfo));
        }
    }

    /**
     * Builds the team row with an empty name, filled in later through setFirstStudentName, and a
     * bottom margin of 26dp for pkType 2 or 8dp otherwise. Coin and praise sum each non-null
     * member's gains; members going from 10 to 15 coins and from 3 to 5 coins give 7. The icon
     * follows the showOneVsOne rule with a separate win drawable.
     */
    private PkResultStudentView createTeamItem(String name,List<PkUserInfo> pkUserInfoList,int pkType,int win) {
        PkResultStudentView pkResultStudentView = new PkResultStudentView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(40.0F));
        layoutParams.bottomMargin = ScreenUtils.dp2px(pkType == 2 ? 26.0F : 8.0F);
        pkResultStudentView.setLayoutParams(layoutParams);
        pkResultStudentView.setBackground(ResourcesCompat.getDrawable(getResources(),side == 0 ? R.drawable.mini_pk_result_nvn_bg_l : R.drawable.mini_pk_result_nvn_bg_r,null));
        int coin = 0,praise = 0;
        for (PkUserInfo pkUserInfo : pkUserInfoList) {
            if (pkUserInfo == null) {
                continue;
            }
            coin += (pkUserInfo.getCoinCount() - pkUserInfo.initCoinCount);
            praise += (pkUserInfo.thumbUp - pkUserInfo.initThumbUpCount);
        }
        pkResultStudentView.bind(name,
                coin,
                praise,
                true,
                win == 2 ? R.drawable.mini_pk_e_pingju : (side == 0 && win == 0 || side == 1 && win == 1) ? R.drawable.pk_e_win_gp : R.drawable.pk_e_add,
                "");
        return pkResultStudentView;
    }

    /**
     * Member row with a 4dp bottom margin showing avatar, name and gains; the -1 rank id is
     * ignored because bind loads it only for team rows.
     */
    private PkResultStudentView createStudentItem (PkUserInfo pkUserInfo) {
        PkResultStudentView pkResultStudentView = new PkResultStudentView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(40.0F));
        layoutParams.bottomMargin = ScreenUtils.dp2px(4.0F);
        pkResultStudentView.setLayoutParams(layoutParams);
        pkResultStudentView.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.mini_pk_result_nvn_bg,null));
        pkResultStudentView.bind(pkUserInfo.getName(),
                pkUserInfo.getCoinCount() - pkUserInfo.initCoinCount,
                pkUserInfo.thumbUp - pkUserInfo.initThumbUpCount,
                false,
                -1,
                pkUserInfo.getAvatar());
        return pkResultStudentView;
    }
}
