/*
 * Shows the end-of-lesson PK ranking as an overlay with two panels: the ranking of all groups, and
 * the ranking of members in the user's own group. On construction it inflates its layout and
 * starts the content pop-in. It schedules the title reveal and hands the flower SVGA to a degrade
 * strategy. bindData then builds both adapters, stores the bean and picks the first panel, which
 * is all groups only when there is more than one group. The continue button on the all-group panel
 * switches to the own-group panel. Continue on that panel, or close, calls dismiss, which notifies
 * the listener and then hides the view.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.PkRankGroupShowBean;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.DegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.norrotia.base.imageload.ImageLoaderUtils;

import java.util.List;

/**
 * Acts as its own click listener, and onClick tells the three wired buttons apart by view id.
 */
public class PkGroupEndLessonView extends FrameLayout implements View.OnClickListener {

    private ConstraintLayout rootLayout;

    private RelativeLayout contentLayout;

    private FrameLayout closeButton;
    private ImageView closeIcon;

    private ConstraintLayout groupTitleLayout;
    private TextView groupTitleText;

    private LinearLayout allGroupLayout;
    private TextView allGroupRankTips;
    private RecyclerView allGroupRecycler;
    private TextView allGroupContinueButton;

    private LinearLayout ownerGroupLayout;
    private TextView ownerGroupRankTips;
    private RecyclerView ownerGroupRecycler;
    private TextView ownerGroupContinueButton;

    private SVGAImageView spreadFlowersView;

    /**
     * Created lazily in playSpreadFlowers; if the config returns null, the flower animation is
     * simply not started.
     */
    private SvgaDegradeStrategy degradeStrategy;

    /**
     * Both adapters stay null until bindData runs, which is why refreshRankViews checks them
     * before calling setNewData.
     */
    private BaseQuickAdapter<PkRankGroupShowBean.RankGroup, BaseViewHolder> rankGroupAdapter;
    private BaseQuickAdapter<PkRankGroupShowBean.MyUserGroupRank, BaseViewHolder> ownerRankAdapter;

    /**
     * Called with this view as its argument before the view hides itself in dismiss.
     */
    private OnClickListener dismissListener;

    /**
     * Null until bindData; while null, refreshRankViews returns without touching any panel.
     */
    private PkRankGroupShowBean rankData;

    /**
     * Kept so onDetachedFromWindow can cancel the delayed title reveal if the view leaves the
     * window within 250 ms.
     */
    private Runnable revealRunnable;

    // true 时先展示全部小组排行，否则直接展示本组排行
    private boolean hasMultipleGroups = true;

    /**
     * 0 shows the all-group panel; any other value shows the own-group panel, and the code uses 1
     * for it.
     */
    private int selectedTab = 0;

    public PkGroupEndLessonView(@NonNull Context context) {
        this(context, null);
    }

    public PkGroupEndLessonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkGroupEndLessonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The animations start here in the constructor, so they run as soon as the view exists,
        // before any data is bound.
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, so the
        // findViewById calls below search that inflated tree.
        LayoutInflater.from(context).inflate(R.layout.view_pk_group_end_lesson, this);

        rootLayout = findViewById(R.id.cl_root);
        contentLayout = findViewById(R.id.rl_content);

        closeButton = findViewById(R.id.fl_close);
        closeButton.setOnClickListener(this);
        closeIcon = findViewById(R.id.iv_close);

        groupTitleLayout = findViewById(R.id.cl_group_title);
        groupTitleText = findViewById(R.id.tv_group_title);

        allGroupLayout = findViewById(R.id.ll_all_group);
        allGroupRankTips = findViewById(R.id.tv_all_group_rank_tips);
        allGroupRecycler = findViewById(R.id.rv_all_group);
        allGroupContinueButton = findViewById(R.id.tv_all_group_continue);
        allGroupContinueButton.setOnClickListener(this);

        ownerGroupLayout = findViewById(R.id.ll_owner_group);
        ownerGroupRankTips = findViewById(R.id.tv_owner_group_rank_tips);
        ownerGroupRecycler = findViewById(R.id.rv_owner_group);
        ownerGroupContinueButton = findViewById(R.id.tv_owner_group_continue);
        ownerGroupContinueButton.setOnClickListener(this);

        rootLayout.setBackgroundColor(SkinManager.getInstance().getMainColor());

        spreadFlowersView = findViewById(R.id.svga_spread_flowers);

        // Hidden until the delayed reveal, which makes it visible when its own animation starts.
        groupTitleLayout.setVisibility(INVISIBLE);
        closeIcon.setBackground(SkinManager.getInstance().createSwitchBgDrawable());

        playContentEnterAnimation();
        scheduleTitleAnimation();

        // Effects start in a fixed order: the content pop-in runs at once, the title follows 250
        // ms later, and then the flowers start.
        playSpreadFlowers();
    }

    private void setupGroupAdapter() {
        // Runs on every bindData, so each call installs a fresh layout manager and adapter on the
        // recycler.
        allGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rankGroupAdapter = new BaseQuickAdapter<PkRankGroupShowBean.RankGroup, BaseViewHolder>(R.layout.item_recycler_pk_all_group_endlesson) {
            @Override
            protected void convert(BaseViewHolder helper, PkRankGroupShowBean.RankGroup item) {
                if (item == null) {
                    return;
                }
                // Ranks 1 to 3 get a medal icon and hide the number. Any other value, including 0
                // or a negative rank, is shown as plain text.
                if (item.getRankNo() > 0 && item.getRankNo() < 4) {
                    helper.setVisible(R.id.tv_group_rank, false);
                    helper.setVisible(R.id.iv_group_rank, true);

                    ImageView rankIcon = helper.getView(R.id.iv_group_rank);
                    int rankIconRes;
                    if (item.getRankNo() == 1) {
                        rankIconRes = R.drawable.mini_icon_pk_group_rank_1;
                    } else if (item.getRankNo() == 2) {
                        rankIconRes = R.drawable.mini_icon_pk_group_rank_2;
                    } else {
                        rankIconRes = R.drawable.mini_icon_pk_group_rank_3;
                    }
                    rankIcon.setImageResource(rankIconRes);

                } else {
                    // Both branches set both views' visibility because holders are recycled; a row
                    // reused from a top-three rank would otherwise keep its icon.
                    helper.setVisible(R.id.iv_group_rank, false);
                    helper.setVisible(R.id.tv_group_rank, true);

                    helper.setText(R.id.tv_group_rank, item.getRankNo() + "");
                }

                LinearLayout contentLayout = helper.getView(R.id.ll_content);

                TextView groupName = helper.getView(R.id.tv_group_name);
                groupName.setText(item.getGroupName());

                TextView coinCount = helper.getView(R.id.tv_coin_count);
                // Counts above 9999 collapse to "1w+"; for example 10000 shows "1w+" while 9999
                // shows "9999".
                coinCount.setText(item.getCoinCount() > 9999 ? "1w+" : (item.getCoinCount() + ""));

                TextView praiseCount = helper.getView(R.id.tv_praise_count);
                praiseCount.setText(item.getPraisedCount() > 9999 ? "1w+" : (item.getPraisedCount() + ""));

                // Stays -1 when there is no session user info, and is compared against each row's
                // group sequence.
                int groupSeq = -1;
                if (ClassroomSession.getUserInfo() != null) {
                    groupSeq = ClassroomSession.getUserInfo().getGroupSeq();
                }
                // The user's own group gets a highlighted background and red text. Both branches
                // set every colour so recycled rows never keep a stale highlight.
                if (groupSeq == item.getGroupSeq()) {
                    contentLayout.setBackgroundResource(R.drawable.mini_shape_corner_8_fff6dc);
                    groupName.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                    coinCount.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                    praiseCount.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                } else {
                    contentLayout.setBackgroundResource(R.drawable.mini_shape_corner_8_f8f8f8);
                    groupName.setTextColor(getResources().getColor(R.color.color_black_80));
                    coinCount.setTextColor(getResources().getColor(R.color.color_666666));
                    praiseCount.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        };
        allGroupRecycler.setAdapter(rankGroupAdapter);
    }

    private void setupOwnerAdapter() {
        // Members are laid out three per row.
        ownerGroupRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ownerRankAdapter = new BaseQuickAdapter<PkRankGroupShowBean.MyUserGroupRank, BaseViewHolder>(R.layout.item_recycler_pk_owner_group_endlesson) {
            @Override
            protected void convert(BaseViewHolder helper, PkRankGroupShowBean.MyUserGroupRank item) {
                if (item == null) {
                    return;
                }

                ConstraintLayout contentLayout = helper.getView(R.id.cl_content);

                ImageView studentAvatar = helper.getView(R.id.iv_student_avatar);
                ImageLoaderUtils.loadPic(item.getUserAvatar(), studentAvatar);

                TextView studentName = helper.getView(R.id.tv_student_name);
                studentName.setText(item.getUserName());

                TextView coinCount = helper.getView(R.id.tv_coin_count);
                coinCount.setText(item.getCoinCount() > 9999 ? "1w+" : (item.getCoinCount() + ""));

                TextView praiseCount = helper.getView(R.id.tv_praise_count);
                praiseCount.setText(item.getPraisedCount() > 9999 ? "1w+" : (item.getPraisedCount() + ""));

                // A member is highlighted only when the session user id is non-null and equal to
                // the item's user id.
                if (ClassroomSession.getUserId() != null && ClassroomSession.getUserId().equals(item.getUserId())) {
                    contentLayout.setBackgroundResource(R.drawable.mini_shape_corner_27_fff6dc);
                    studentName.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                    coinCount.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                    praiseCount.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                } else {
                    contentLayout.setBackgroundResource(R.drawable.mini_shape_corner_27_f2f2f2);
                    studentName.setTextColor(getResources().getColor(R.color.color_333333));
                    coinCount.setTextColor(getResources().getColor(R.color.color_666666));
                    praiseCount.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        };

        ownerGroupRecycler.setAdapter(ownerRankAdapter);
    }

    private void playContentEnterAnimation() {
        if (contentLayout == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Each scale goes 0 to 1.1 and back to 1, overshooting slightly before settling, while
        // alpha fades in.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.1f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.1f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f);

        // The three animators are added with separate play calls and no before/after links, so
        // they start together; the 500 ms duration set on the set applies to each of them.
        animatorSet.play(scaleXAnimator);
        animatorSet.play(scaleYAnimator);
        animatorSet.play(alphaAnimator);

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(500);

        animatorSet.start();
    }

    private void playSpreadFlowers() {
        // Wraps the flower view in a task tagged with its degrade key, and the strategy's execute
        // method decides how that view is handled.
        SVGAImageView degradeView = spreadFlowersView;
        if (this.degradeStrategy == null) {
            this.degradeStrategy = DegradeConfig.createSvgaStrategy();
        }
        ViewDegradeTask viewTask = new ViewDegradeTask(degradeView,
                ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_SPREAD_FLOWERS);
        DegradeStrategy strategy = this.degradeStrategy;
        if (strategy != null) {
            strategy.execute(viewTask);
        }
    }

    /**
     * Resets the title to invisible and posts the reveal on the title view itself, so
     * removeCallbacks on the same view can cancel it.
     */
    private void scheduleTitleAnimation() {
        if (groupTitleLayout == null) {
            return;
        }

        groupTitleLayout.setVisibility(INVISIBLE);
        groupTitleLayout.postDelayed(revealRunnable = new Runnable() {
            @Override
            public void run() {
                if (groupTitleLayout == null) {
                    return;
                }

                AnimatorSet animatorSet = new AnimatorSet();
                // The title shrinks from 1.5x to normal size while fading in, over 312 ms.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(groupTitleLayout, "scaleX", 1.5f, 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(groupTitleLayout, "scaleY", 1.5f, 1.0f);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(groupTitleLayout, "alpha", 0.0f, 1.0f);

                animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
                animatorSet.setDuration(312);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (groupTitleLayout != null) {
                            groupTitleLayout.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (groupTitleLayout != null) {
                            groupTitleLayout.setVisibility(VISIBLE);
                        }
                    }
                });
                animatorSet.start();
            }
        }, 250);
    }

    /**
     * Assumes a non-null bean, since it is dereferenced right away. Calling it again rebuilds both
     * adapters and resets the panel choice.
     */
    public void bindData(PkRankGroupShowBean rankGroupShowBean) {
        setVisibility(VISIBLE);
        setupGroupAdapter();
        setupOwnerAdapter();

        this.rankData = rankGroupShowBean;

        List<PkRankGroupShowBean.RankGroup> allGroups = rankData.getRankGroups();
        // A null list or a single group counts as false; for example, one group leads to
        // selectedTab 1 and the own-group panel opens directly.
        hasMultipleGroups = allGroups != null && allGroups.size() > 1;

        if (hasMultipleGroups) {
            selectedTab = 0;
        } else {
            selectedTab = 1;
        }

        refreshRankViews();
    }

    private void refreshRankViews() {
        if (rankData == null) {
            return;
        }

        if (selectedTab == 0) {
            allGroupLayout.setVisibility(VISIBLE);
            ownerGroupLayout.setVisibility(GONE);

            groupTitleText.setText(R.string.pk_all_group_end_lesson_rank);

            List<PkRankGroupShowBean.RankGroup> rankGroups = rankData.getRankGroups();

            // Stays -1 when the bean has no rank info for the user's group, which selects the
            // "others" tip formatted with -1.
            int currentGroupRank = -1;
            PkRankGroupShowBean.RankGroup myGroupRankInfo = rankData.getMyGroupRankInfo();
            if (myGroupRankInfo != null) {
                currentGroupRank = myGroupRankInfo.getRankNo();
            }

            // The rank is passed as the format argument, so each string resource must accept one
            // integer.
            if (currentGroupRank == 1) {
                allGroupRankTips.setText(String.format(getResources().getString(R.string.pk_all_group_rank_champion), currentGroupRank));
            } else if (currentGroupRank == 2) {
                allGroupRankTips.setText(String.format(getResources().getString(R.string.pk_all_group_rank_runner_up), currentGroupRank));
            } else {
                allGroupRankTips.setText(String.format(getResources().getString(R.string.pk_all_group_rank_others), currentGroupRank));
            }

            if (rankGroupAdapter != null) {
                // Replaces the whole list in the adapter; the bean's list is handed over as it is.
                rankGroupAdapter.setNewData(rankGroups);
            }
        } else {
            allGroupLayout.setVisibility(GONE);
            ownerGroupLayout.setVisibility(VISIBLE);

            groupTitleText.setText(R.string.pk_owner_group_end_lesson_rank);

            List<PkRankGroupShowBean.MyUserGroupRank> ownerRanks = rankData.getMyUserGroupRanks();
            // The tip text is only updated for a non-empty list; otherwise it keeps whatever text
            // it already had.
            if (ownerRanks != null && ownerRanks.size() > 0) {
                // A 1-based position in the list, not a rank field. A user at index 2 gets 3, and
                // a user not found leaves 0, which falls to the "others" tip.
                int selfRank = 0;
                for (int i = 0; i < ownerRanks.size(); i++) {
                    PkRankGroupShowBean.MyUserGroupRank studentRank = ownerRanks.get(i);
                    if (ClassroomSession.getUserId() != null && studentRank != null
                            && ClassroomSession.getUserId().equals(studentRank.getUserId())) {
                        selfRank = i + 1;
                        break;
                    }
                }

                // Only position 1 has a champion tip; every other position, including 0, uses the
                // general string.
                if (selfRank == 1) {
                    ownerGroupRankTips.setText(String.format(getResources().getString(R.string.pk_owner_group_rank_champion), selfRank));
                } else {
                    ownerGroupRankTips.setText(String.format(getResources().getString(R.string.pk_owner_group_rank_others), selfRank));
                }
            }

            if (ownerRankAdapter != null) {
                ownerRankAdapter.setNewData(ownerRanks);
            }
        }
    }

    /**
     * The listener runs first, while the view is still visible, and then the view is set to GONE.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onClick(this);
        }

        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (groupTitleLayout != null) {
            // Cancels the reveal if it is still pending, so the runnable does not animate a view
            // that is no longer attached.
            groupTitleLayout.removeCallbacks(revealRunnable);
        }
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        if (viewId == R.id.tv_all_group_continue) {
            // Continue on the all-group panel does not close the view; it moves to the own-group
            // panel and redraws it from the stored bean.
            selectedTab = 1;
            refreshRankViews();
        } else if (viewId == R.id.tv_owner_group_continue) {
            dismiss();
        } else if (viewId == R.id.fl_close) {
            dismiss();
        }
    }

    /**
     * Replaces any previous listener; with none set, dismiss only hides the view.
     */
    public void setDismissListener(OnClickListener listener) {
        this.dismissListener = listener;
    }
}
