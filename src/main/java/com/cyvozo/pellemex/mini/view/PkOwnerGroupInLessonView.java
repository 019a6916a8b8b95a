/*
 * Shows the current user's own PK group during a lesson: a horizontal row of member avatars and
 * coin counts, a slogan chosen by whether the group earned every coin, and a flowers SVGA effect.
 * bindData drives it all in order: it fills the adapter, starts a hide timer, pops in the content
 * area, reveals the title after a short delay and hands the flowers view to a degrade strategy.
 * hideView and onDetachedFromWindow both tear down the same three things: the timer, the delayed
 * title runnable and the SVGA animation. Hiding is immediate, with no exit animation.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.PkAnswerQuestionRankBean;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.norrotia.base.imageload.ImageLoaderUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 答题中的个人分组
 */

public class PkOwnerGroupInLessonView extends FrameLayout {

    private RelativeLayout contentLayout;// 内容区域
    private RecyclerView studentList;// 小组成员列表
    private ConstraintLayout groupTitleLayout;// 分数口号区域
    private TextView groupTitleText;
    private SVGAImageView flowersAnimView;// 撒花动画
    private BaseQuickAdapter<PkAnswerQuestionRankBean.MyUserGroupRank, BaseViewHolder> studentAdapter;
    private ConstraintLayout rootLayout;

    /**
     * Timer that ends in hideView; each scheduleHide replaces it and cancelHide disposes it.
     */
    private Disposable hideDisposable;
    /**
     * Created on the first call to playSpreadFlowers and reused after that.
     */
    private SvgaDegradeStrategy degradeStrategy;
    /**
     * Holds the last posted title runnable so it can be removed; each showGroupTitle overwrites
     * it, so only the latest post can be cancelled.
     */
    private Runnable showTitleRunnable;// 分数口号显示

    /**
     * bindData calls initAdapter first, so studentAdapter is already set here.
     */
    private void bindRankData(PkAnswerQuestionRankBean rankBean) {
        if (rankBean == null) {return;}

        List<PkAnswerQuestionRankBean.MyUserGroupRank> myUserGroupRanks = rankBean.getMyUserGroupRanks();
        boolean fullCoinAcquired = rankBean.isMyGroupFullCoinAcquired();
        // The slogan depends only on the bean's full-coin flag.
        groupTitleText.setText(fullCoinAcquired ? R.string.pk_owner_group_slogan_all_right : R.string.pk_owner_group_slogan_not_all_right);
        if (studentAdapter != null) {
            studentAdapter.setNewData(myUserGroupRanks);
        }
    }

    private void initAdapter() {
        // A horizontal layout that is not reversed, so members line up left to right.
        studentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        studentAdapter = new BaseQuickAdapter<PkAnswerQuestionRankBean.MyUserGroupRank, BaseViewHolder>(R.layout.item_recycler_pk_owner_group_inlesson) {
            @Override
            protected void convert(BaseViewHolder helper, PkAnswerQuestionRankBean.MyUserGroupRank item) {
                if (item == null) return;

                LinearLayout contentLayout = helper.getView(R.id.ll_content);
                ImageView avatarIc = helper.getView(R.id.iv_student_avatar);
                ImageLoaderUtils.loadPic(item.getUserAvatar(), avatarIc);
                TextView nameTv = helper.getView(R.id.tv_student_name);
                TextView coinTv = helper.getView(R.id.tv_coin_count);
                // 金币数
                coinTv.setText(item.getCoinCount() > 999 ? "999+" : (item.getCoinCount() + ""));

                // Matches on user id string equality; a null session id gives every member the
                // normal style.
                if (ClassroomSession.getUserId() != null && ClassroomSession.getUserId().equals(item.getUserId())) {
                    // 自己高亮显示，其他学生普通样式
                    contentLayout.setBackgroundResource(R.drawable.mini_shape_corner_top100_bottom16_fff6dc);
                    // The own row shows a fixed label instead of the user name.
                    nameTv.setText("我");
                    nameTv.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                    coinTv.setTextColor(getResources().getColor(R.color.color_EF4C4F));
                } else {
                    // Both branches set the background, the name and both text colors, so a
                    // recycled row never keeps the highlight style.
                    contentLayout.setBackgroundResource(R.drawable.mini_shape_corner_top100_bottom16_f8f8f8);
                    nameTv.setText(item.getUserName());
                    nameTv.setTextColor(getResources().getColor(R.color.color_333333));
                    coinTv.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        };
        studentList.setAdapter(studentAdapter);
    }




    public PkOwnerGroupInLessonView(@NonNull Context context) {
        this(context, null);
    }

    public PkOwnerGroupInLessonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so each instance inflates its layout once.
     */
    public PkOwnerGroupInLessonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pk_owner_group_in_lesson, this);
        rootLayout = findViewById(R.id.cl_root);
        contentLayout = findViewById(R.id.rl_content);
        studentList = findViewById(R.id.rv_group_student);
        groupTitleLayout = findViewById(R.id.cl_group_title);
        groupTitleText = findViewById(R.id.tv_group_title);
        flowersAnimView = findViewById(R.id.svga_spread_flowers);
    }

    private void playEnterAnimation() {// 小组分数弹出的动画
        if(contentLayout == null) {
            return;
        }
        AnimatorSet rootSet = new AnimatorSet();
        // Scale overshoots to 1.1 before settling at 1.0, giving a pop, while alpha fades from 0
        // to 1 over the same 500 ms.
        ObjectAnimator scalePx = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0f, 1.1f, 1.0f);
        ObjectAnimator scalePy = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0f, 1.1f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
        // None of the three is ordered after another, so all three start together when the set
        // starts.
        rootSet.play(scalePx);
        rootSet.play(scalePy);
        rootSet.play(alpha);
        rootSet.setInterpolator(new AccelerateDecelerateInterpolator());
        rootSet.setDuration(500);
        rootSet.start();
    }

    private void playSpreadFlowers() {// 播放撒花动画
        if (degradeStrategy == null) {
            degradeStrategy = DegradeConfig.createSvgaStrategy();
        }
        // The strategy for this feedback type decides whether and how the SVGA plays; this method
        // only builds the task.
        ViewDegradeTask task = new ViewDegradeTask(flowersAnimView, ViewDegradeEnum.CLASS_ANSWER_FEEDBACK_SPREAD_FLOWERS);
        // If the factory gave no strategy, no flowers are played.
        if (degradeStrategy != null){
            degradeStrategy.execute(task);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Does the same cleanup as hideView except the visibility change, so no timer, delayed
        // title or SVGA keeps running on a detached view.
        super.onDetachedFromWindow();
        cancelHide();
        if (groupTitleLayout != null) {
            removeCallbacks(showTitleRunnable);
        }
        if (flowersAnimView != null) {
            flowersAnimView.stopAnimation(true);
        }
    }

    /**
     * Disposes any earlier timer first so at most one hide is pending; the timeout is read in
     * seconds from ClassroomSession.
     */
    private void scheduleHide() {
        cancelHide();
        hideDisposable = io.reactivex.Observable.timer(ClassroomSession.getGroupPkTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {}

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the timer is only disposed, so the view stays shown.
                        cancelHide();
                    }

                    @Override
                    public void onComplete() {
                        hideView();
                    }
                });
    }

    protected void cancelHide() {
        if(hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
    }

    /**
     * Can be called directly or by the timer; it cancels the timer first, so a direct hide is not
     * followed by a second one.
     */
    public void hideView() {
        cancelHide();
        if (groupTitleLayout != null) {
            removeCallbacks(showTitleRunnable);
        }
        if (flowersAnimView != null) {
            flowersAnimView.stopAnimation(true);
        }
        setVisibility(GONE);
    }

    private void showGroupTitle() {//分数口号显示
        if (groupTitleLayout == null) {return;}
        // Hidden first so the title does not show at full size before its delayed animation.
        groupTitleLayout.setVisibility(INVISIBLE);
        // Posted 250 ms after bind, while the 500 ms content pop-in is still running.
        postDelayed(showTitleRunnable = new Runnable() {
            @Override
            public void run() {
                if (groupTitleLayout == null) {return;}
                AnimatorSet set = new AnimatorSet();
                // Shrinks from 1.5 times to normal size while fading in over 312 ms.
                set.playTogether(ObjectAnimator.ofFloat(groupTitleLayout, "scaleX", 1.5f, 1f),
                        ObjectAnimator.ofFloat(groupTitleLayout, "scaleY", 1.5f, 1f),
                        ObjectAnimator.ofFloat(groupTitleLayout, "alpha", 0f, 1f));
                set.setDuration(312);
                set.addListener((new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (groupTitleLayout != null) {
                            groupTitleLayout.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (groupTitleLayout != null) {
                            groupTitleLayout.setVisibility(VISIBLE);
                        }
                    }
                }));
                set.start();
            }
        }, 250);
    }


    public void bindData(PkAnswerQuestionRankBean rankBean) {
        if (rankBean == null) { return; }

        List<PkAnswerQuestionRankBean.MyUserGroupRank> myUserGroupRanks = rankBean.getMyUserGroupRanks();
        // A null or empty member list leaves the view as it is and starts no timer.
        if (myUserGroupRanks == null || myUserGroupRanks.isEmpty()) { return; }

        setVisibility(VISIBLE);

        // The adapter is built lazily on the first non-empty bind.
        if (studentAdapter == null) {
            initAdapter();
        }
        bindRankData(rankBean);
        // Scheduled before the animations start, so the timeout counts from bind and includes the
        // animation time.
        scheduleHide();
        playEnterAnimation();
        showGroupTitle();
        playSpreadFlowers();
    }

}
