/*
 * Shows a sliding panel that ranks the classroom's PK groups, with a progress bar and coin count
 * for each group and the current user's group drawn larger. bindData is the entry point: it can
 * shift the list right by a width the caller gives, fills the adapter, slides the panel in after
 * layout, and starts a timer that later calls hideView. The panel's position is contentArea's
 * translationX. 0 is hidden, contentArea's width is fully shown, and the expand strip width plus
 * leftOffset is collapsed. The click handler and hideView read expanded to pick their start
 * values, and a pending hide timer is dropped on detach and started again on reattach.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.bean.PkAnswerQuestionRankBean;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 分组排行榜 view
 *
 */

public class PkGroupRankView extends FrameLayout {

    /**
     * Timer subscription that ends in hideView; scheduleHide replaces it and cancelHide disposes
     * it.
     */
    private Disposable hideDisposable;
    /**
     * Set on detach when a hide timer was still running, so onAttachedToWindow can start a new
     * one; the new timer runs the full timeout again, not just the time that was left.
     */
    private boolean hidePendingOnDetach;
    private LinearLayout contentArea;
    private RecyclerView groupRankList;
    private ImageView expandIcon;
    private RelativeLayout expandArea;
    /**
     * Records which of the two on-screen positions the panel is at, which decides the animation
     * start and end values; bindData sets it back to true each time it shows data.
     */
    private boolean expanded = true;
    private BaseQuickAdapter<PkAnswerQuestionRankBean.RankGroup, BaseViewHolder> rankAdapter;
    private int leftOffset;// 列表左侧偏移量，初始为0

    private static final String[] progressColors = new String[]{ // 进度条按位置循环取颜色
            "#8567FF", "#FF8B47", "#93D607", "#F13737", "#F137B9",
            "#67BEFF", "#25CB84", "#007ED4", "#FFC267", "#FF6767"
    };

    /**
     * Built lazily from bindData on the first list with more than one group, so the adapter is
     * created only once there is data to show.
     */
    private void initAdapter() {
        groupRankList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new BaseQuickAdapter<PkAnswerQuestionRankBean.RankGroup, BaseViewHolder>(R.layout.item_recycler_group_rank){

            @Override
            protected void convert(BaseViewHolder helper, PkAnswerQuestionRankBean.RankGroup item) {
                // Ranks 1 to 3 replace the text with a medal icon; 0, negative ranks and ranks
                // above 3 fall through to the plain number.
                if (item.getRankNo() > 0 && item.getRankNo() < 4) { // 名次为1~3只显示图标，其他显示文字
                    helper.setVisible(R.id.tv_group_rank, false);
                    helper.setVisible(R.id.iv_group_rank, true);
                    // 名次分别设置不同图标
                    ImageView icon = helper.getView(R.id.iv_group_rank);
                    icon.setImageResource(item.getRankNo() == 1 ? R.drawable.mini_icon_pk_group_rank_1
                            : item.getRankNo() == 2 ? R.drawable.mini_icon_pk_group_rank_2
                                    : R.drawable.mini_icon_pk_group_rank_3);
                } else {
                    helper.setVisible(R.id.iv_group_rank, false);
                    helper.setVisible(R.id.tv_group_rank, true);
                    helper.setText(R.id.tv_group_rank, item.getRankNo() + "");
                }
                // 分组名称
                TextView groupName = helper.getView(R.id.tv_group_name);
                groupName.setText(item.getGroupName());
                // 进度条
                ConstraintLayout progressOuter = helper.getView(R.id.cl_group_progress);
                ImageView progressInner = helper.getView(R.id.iv_group_progress);
                View tintView = helper.getView(R.id.v_group_tint);
                ViewGroup.LayoutParams outerParams = progressOuter.getLayoutParams();
                ViewGroup.LayoutParams innerParams = progressInner.getLayoutParams();
                // 本组放大显示
                int myGroup = ClassroomSession.getUserInfo() != null ? ClassroomSession.getUserInfo().getGroupSeq() : -1;
                if (myGroup == item.getGroupSeq()) {// 本人分组
                    groupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13)); //13sp
                    groupName.setTextColor(ResourcesCompat.getColor(
                            PkGroupRankView.this.getContext().getResources(), R.color.white, PkGroupRankView.this.getContext().getTheme()));
                    outerParams.height = ScreenUtils.dpToPx(12f);
                    progressOuter.setLayoutParams(outerParams);
                    progressOuter.setBackgroundResource(R.drawable.lesson_shape_corner_6_solid_282828);
                    // The fill width is the percentage of a fixed 150dp track; at 3 px per dp, 40
                    // percent gives 0.4 × 450 = 180 px.
                    int innerWidth = (int) (item.getPercent() / 100F * ScreenUtils.dpToPx(150f));
                    innerParams.width = innerWidth;
                    progressInner.setLayoutParams(innerParams);
                    // The color index cycles with list position, so position 12 picks index 2 of
                    // the ten colors, and a group's color follows its position rather than the
                    // group.
                    progressInner.setBackground(createRoundedBackground(6f, progressColors[helper.getLayoutPosition() % progressColors.length]));

                    tintView.setVisibility(VISIBLE);
                    // A stripe tile laid over the fill; it is decoded again on every bind of the
                    // own-group row.
                    Bitmap decodedDrawable = BitmapFactory.decodeResource(
                            getResources(), R.drawable.mini_icon_pk_group_progress_clip);
                    if (decodedDrawable != null) {
                        //因background参数是drawable,则需要转换
                        BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), decodedDrawable);
                        //根据提供的图片的宽度，以及6dp的宽度，计算倍数
                        int bgDrawableIntrinsicWidth = bgDrawable.getIntrinsicWidth();
                        // 小组的进度为0时宽度取最大的
                        int progressWidth = item.getPercent() <= 0 ? ScreenUtils.dpToPx(150f) : innerWidth;
                        // Subtracts 6dp, then integer division and multiplication round down to a
                        // whole number of tiles, so no partial tile is drawn; e.g. a 180 px fill,
                        // 18 px for 6dp and a 20 px tile give 162 / 20 = 8 tiles, or 160 px.
                        int tintWidth = (progressWidth - ScreenUtils.dpToPx(6f)) / bgDrawableIntrinsicWidth * bgDrawableIntrinsicWidth;
                        ViewGroup.LayoutParams tintParams = tintView.getLayoutParams();
                        tintParams.width = tintWidth;// 指向变化的宽度
                        tintView.setLayoutParams(tintParams);
                        // Repeats the bitmap in both directions across the tint view instead of
                        // stretching one copy.
                        bgDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        bgDrawable.setDither(false);
                        tintView.setBackground(bgDrawable);
                    }
                } else {// 非本人分组
                    // Only text color, bar height and corner radius differ from the own-group
                    // branch; the 13sp size is the same in both.
                    groupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13)); //13sp
                    groupName.setTextColor(ResourcesCompat.getColor(
                            PkGroupRankView.this.getContext().getResources(), R.color.color_white_50, PkGroupRankView.this.getContext().getTheme()));
                    outerParams.height = ScreenUtils.dpToPx(7f);
                    progressOuter.setLayoutParams(outerParams);
                    progressOuter.setBackgroundResource(R.drawable.lesson_shape_corner_4_solid_282828);
                    innerParams.width = (int) ((item.getPercent() / 100F * ScreenUtils.dpToPx(150f)));
                    progressInner.setLayoutParams(innerParams);

                    progressInner.setBackground(createRoundedBackground(4f, progressColors[helper.getLayoutPosition() % progressColors.length]));

                    // A recycled holder may last have shown the own group, so the tint has to be
                    // hidden explicitly here.
                    tintView.setVisibility(GONE);
                }

                // 金币数
                helper.setText(R.id.tv_group_coin, item.getCoinCount() > 9999 ? "1w+" : ("+" + item.getCoinCount()));
            }
        };
        groupRankList.setAdapter(rankAdapter);
    }


    public PkGroupRankView(@NonNull Context context) {
        this(context, null);
    }

    public PkGroupRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so each instance inflates its layout and wires the
     * click handler exactly once.
     */
    public PkGroupRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
       // Inflating with this as root puts the layout's views directly under this FrameLayout,
       // which the findViewById calls below depend on.
       LayoutInflater.from(context).inflate(R.layout.layout_pk_group_rank, this);
        contentArea = findViewById(R.id.ll_content_area);
        groupRankList = findViewById(R.id.rv_group_rank);
        expandIcon = findViewById(R.id.iv_group_expand);
        expandArea = findViewById(R.id.rl_expand);
        // Switches between fully shown and collapsed; the direction is read from expanded before
        // the flag is flipped.
        expandArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //以补齐左边的间距，所以这里要加上
                ObjectAnimator animator;
                if (expanded) {
                    animator = ObjectAnimator.ofFloat(contentArea, "translationX", contentArea.getWidth(), expandArea.getWidth() + leftOffset);
                } else {
                    animator = ObjectAnimator.ofFloat(contentArea, "translationX", expandArea.getWidth() + leftOffset, contentArea.getWidth());
                }
                expanded = !expanded;
                // With a left offset, the list is made visible before expanding so it is seen
                // sliding in; with no offset its visibility is left alone.
                if (expanded && leftOffset > 0) {
                    groupRankList.setVisibility(VISIBLE);
                }
                expandIcon.setImageResource(expanded ? R.drawable.mini_icon_pk_group_expand : R.drawable.mini_icon_pk_group_contract);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Reads expanded after the flip, so the list is hidden only when this
                        // animation collapsed the panel; INVISIBLE keeps its space in the layout.
                        if (!expanded && leftOffset > 0) {
                            if (groupRankList != null) {
                                groupRankList.setVisibility(INVISIBLE);
                            }
                        }
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Builds a solid rounded rectangle; the radius is given in dp and converted to pixels.
     */
    public GradientDrawable createRoundedBackground(float radius, String color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ScreenUtils.dpToPx(radius));
        // -1 is 0xFFFFFFFF, opaque white, which is kept when the color string fails to parse.
        int argb = -1;
        try {
            argb = Color.parseColor(color);
        } catch (Exception e) {
            // ignore
        }
        background.setColor(argb);
        return background;
    }

    /**
     * maxWidth is a left offset in pixels; a value of 0 or less keeps the previous offset and
     * margins.
     */
    public void bindData(PkAnswerQuestionRankBean bean, int maxWidth) {
        if (bean == null) {return;}
        // 设置列表左侧偏移
        if (DisplayUtils.isViewVisible(this) && maxWidth > 0) {
            groupRankList.setVisibility(VISIBLE);
            leftOffset = maxWidth;
            ViewGroup.MarginLayoutParams groupRankParams = toMarginParams(groupRankList.getLayoutParams());
            groupRankParams.leftMargin = maxWidth;
            groupRankList.setLayoutParams(groupRankParams);
            ViewGroup.MarginLayoutParams rankAreaParams = toMarginParams(contentArea.getLayoutParams());
            // The content area's negative margin grows by the same maxWidth added to the list's
            // left margin; e.g. a 60 px offset at 3 px per dp gives -(864 + 60) = -924 px.
            rankAreaParams.leftMargin = -(ScreenUtils.dpToPx(288f) + maxWidth);
            contentArea.setLayoutParams(rankAreaParams);
        }

        List<PkAnswerQuestionRankBean.RankGroup> rankGroups = bean.getRankGroups();
        // With a null list or fewer than two groups nothing is shown and no timer starts, and the
        // view keeps its earlier visibility.
        if (rankGroups != null && rankGroups.size() > 1) { // 只有两组以上时才显示
            setVisibility(VISIBLE);
            if(rankAdapter == null) {
                initAdapter();
            }
            rankAdapter.setNewData(bean.getRankGroups());
            // Each new data set opens the panel again, so the next tap collapses it.
            expanded = true;
            expandIcon.setImageResource(R.drawable.mini_icon_pk_group_expand);
            // Posted so the animation runs after layout, when contentArea.getWidth() returns a
            // measured width rather than 0.
            post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationX",
                            0, contentArea.getWidth());
                    animator.start();
                }
            });

            // A new bind restarts the timeout from the beginning.
            scheduleHide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hidePendingOnDetach) {
            hidePendingOnDetach = false;
            scheduleHide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before cancelHide, because disposing the timer would make it look finished.
        hidePendingOnDetach = hideDisposable != null && !hideDisposable.isDisposed();
        cancelHide();
        super.onDetachedFromWindow();
    }

    protected void cancelHide() {
        if(hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
    }

    /**
     * Any earlier timer is disposed first, so at most one hide is pending.
     */
    private void scheduleHide() {
        cancelHide();
        // The timer runs on Schedulers.io(), but results are observed on the main thread because
        // hideView animates views.
        hideDisposable = io.reactivex.Observable.timer(ClassroomSession.getGroupPkTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {}

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error only ends the timer and does not hide, so the panel stays until
                        // the next bind or a direct hideView call.
                        cancelHide();
                    }

                    @Override
                    public void onComplete() {
                        // Runs once, after the single timer tick.
                        hideView();
                    }
                });
    }

    /**
     * Can be called directly or by the timer; it cancels any pending timer first, so a direct hide
     * is not followed by a second one.
     */
    public void hideView() {
        cancelHide();
        ObjectAnimator animator;
        // Starts from the position that matches expanded, so the slide out does not jump, and ends
        // at 0, the hidden position.
        if (expanded) {
            animator = ObjectAnimator.ofFloat(contentArea, "translationX", contentArea.getWidth(), 0);
        } else {
            animator = ObjectAnimator.ofFloat(contentArea, "translationX", expandArea.getWidth() + leftOffset, 0);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is applied only after the slide ends; bindData sets VISIBLE again.
                PkGroupRankView.this.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


    /**
     * Reuses existing MarginLayoutParams so the other margins survive; otherwise it copies width
     * and height into new MarginLayoutParams, which the caller must set back on the view.
     */
    private ViewGroup.MarginLayoutParams toMarginParams(ViewGroup.LayoutParams paramsIn) {
        ViewGroup.MarginLayoutParams params;
        if (paramsIn instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) paramsIn;
        } else {
            params = new ViewGroup.MarginLayoutParams(paramsIn);
        }
        return params;
    }

}
