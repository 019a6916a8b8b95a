/*
 * Shows the end-of-match PK panel: a left and a right PkResultGroupView, a vs or draw logo, a
 * duration title and an SVGA flower animation placed over the winning side. bind comes first; it
 * fills both groups for a one-versus-one or a multi-player match and positions the flower.
 * setBasicInfo then sets the duration and, for multi-player matches, replaces the team row names,
 * which exist only after bind. Results use 0 for a left win, 1 for a right win and 2 for a draw.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.PkAddUserBean;
import com.cyvozo.pellemex.mini.bean.PkBasicInfoBean;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.DegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;

public class PkResultView extends RelativeLayout {

    private ImageView bgPk;
    private ImageView titlePk;
    private TextView titleText;
    private PkResultGroupView pkLeft;
    private ImageView logoPk;
    private PkResultGroupView pkRight;
    private SVGAImageView pkResultFlower;

    public PkResultView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.mini_layout_pk_result,this);
        bgPk = rootView.findViewById(R.id.bg_pk);
        titlePk = rootView.findViewById(R.id.title_pk);
        titleText = rootView.findViewById(R.id.title_pk_text);
        pkLeft = rootView.findViewById(R.id.pk_left);
        logoPk = rootView.findViewById(R.id.logo_pk);
        pkRight = rootView.findViewById(R.id.pk_right);
        // Only the right group is given side 1; the left keeps the default 0, so each group reads
        // the shared result from its own side.
        pkRight.setSide(1);
        pkResultFlower = rootView.findViewById(R.id.pk_result_flower);

    }

    // 0: left side won, 1: right side won, otherwise a draw
    private void setFlowerLocation(int result) {
        // LayoutParams persist between binds, so each branch removes the rules the other branches
        // add before adding its own; otherwise left and right alignment could both stay active.
        // Params of another type are left unchanged.
        ViewGroup.LayoutParams params = pkResultFlower.getLayoutParams();
        if (params instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) params;
            if (result == 0) {
                layoutParams.removeRule(ALIGN_RIGHT);
                layoutParams.removeRule(CENTER_HORIZONTAL);
                layoutParams.addRule(ALIGN_LEFT, R.id.bg_pk);
            } else if(result == 1) {
                layoutParams.removeRule(ALIGN_LEFT);
                layoutParams.removeRule(CENTER_HORIZONTAL);
                layoutParams.addRule(ALIGN_RIGHT, R.id.bg_pk);
            } else {
                layoutParams.removeRule(ALIGN_LEFT);
                layoutParams.removeRule(ALIGN_RIGHT);
                layoutParams.addRule(CENTER_HORIZONTAL,RelativeLayout.TRUE);
            }
        }
        // The animation is handed to a degrade strategy rather than started here; when the config
        // returns no strategy, the task is not executed.
        DegradeStrategy strategy = DegradeConfig.createSvgaStrategy();
        ViewDegradeTask task = new ViewDegradeTask(pkResultFlower, ViewDegradeEnum.CLASS_PK_SPREAD_FLOWERS);
        if (strategy != null) {
            strategy.execute(task);
        }
    }

    public PkResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PkResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * vsCount 1 builds single cards from the first user of each list, so both lists need at least
     * one element then; any other count shows the full lists. Result 2 swaps the centre logo to
     * the draw image.
     */
    public void bind(PkAddUserBean pkAddUserBean,int vsCount,int result) {
        ImageLoaderUtils.loadPic(R.drawable.pk_end_pannel,bgPk);
        ImageLoaderUtils.loadPic(R.drawable.pk_e_title,titlePk);
        ImageLoaderUtils.loadPic(result == 2 ? R.drawable.pk_e_ping : R.drawable.pk_e_vs,logoPk);

        boolean oneVsOne = vsCount == 1;
        if (oneVsOne) {
            pkLeft.showOneVsOne(result,pkAddUserBean.leftUsers.get(0));
            pkRight.showOneVsOne(result,pkAddUserBean.rightUsers.get(0));
        } else {
            pkLeft.showDuoVsDuo(pkAddUserBean.leftUsers,vsCount,result);
            pkRight.showDuoVsDuo(pkAddUserBean.rightUsers,vsCount,result);
        }

        // Single cards get a 37dp top margin and lists 32dp, written straight into each group's
        // existing params.
        if (oneVsOne) {
            ((MarginLayoutParams) pkLeft.getLayoutParams()).topMargin = ScreenUtils.dp2px(37.0F);
            ((MarginLayoutParams) pkRight.getLayoutParams()).topMargin = ScreenUtils.dp2px(37.0F);
        } else {
            ((MarginLayoutParams) pkLeft.getLayoutParams()).topMargin = ScreenUtils.dp2px(32.0F);
            ((MarginLayoutParams) pkRight.getLayoutParams()).topMargin = ScreenUtils.dp2px(32.0F);
        }
        setFlowerLocation(result);
    }

    public void setBasicInfo(PkBasicInfoBean pkBasicInfoBean) {
        // Both times are needed; their difference is taken as milliseconds and turned into
        // H:MM:SS, where hours are omitted when zero and zero-padded below 10. For 3,725,000 ms:
        // sec 3725, h 1, m 2, s 5, giving "01:02:05"; 125,000 ms gives "02:05".
        if (pkBasicInfoBean.getEndTime() != null && pkBasicInfoBean.getBeginTime() != null) {
            long sec = (pkBasicInfoBean.getEndTime() - pkBasicInfoBean.getBeginTime())/1000;
            long s = sec % 60;
            long m = sec%3600/60;
            long h = sec/3600;
            String hh = (h > 9) ? h + ":" : (h == 0 ? "" : ("0" + h + ":"));
            String mm = (m > 9) ? m + ":" : "0" + m + ":";
            String ss = (s > 9) ? s + "" : "0" + s;
            String ts = hh + mm + ss;
            titleText.setText(String.format("时长：%s", ts));
        }
        // Group names go into the first row of each group, which showDuoVsDuo added as the team
        // row.
        if (pkBasicInfoBean.getVsCount() > 1) {
            pkLeft.setFirstStudentName(pkBasicInfoBean.getLeftGroupName());
            pkRight.setFirstStudentName(pkBasicInfoBean.getRightGroupName());
        }
    }
}
