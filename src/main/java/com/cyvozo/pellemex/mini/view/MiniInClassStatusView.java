/*
 * Overlay for the in-class screen that maps each MiniUserStatusEnum passed to
 * setCurrentInStatusEnum onto child views. Those views are the not-started image, an error group
 * with refresh and reconnect buttons, a loading group with an SVGA animation, and transient
 * prompts inside llVideoSocket. There are also a draggable micro list and a drill room apply view.
 * Show paths make the whole view visible through showSelf. Hide paths finish with
 * hideSelfIfNothingShown or hideSelfIfOthersHidden, which hide the view only when no other tracked
 * child remains visible. Most prompts animate in and out, and their cleanup runs in
 * onAnimationEnd. Skin colours come from SkinManager, which the view observes while it is
 * attached.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.norrotia.base.imageload.ImageLoaderUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.MiniClassroomHelper;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.drillroom.view.DrillRoomApplyView;
import com.cyvozo.pellemex.mini.listener.MiniStatusClickListener;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeExecutor;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeExecutorFactory;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description 上课状态view
 */
public class MiniInClassStatusView extends ConstraintLayout implements SkinObserver {
    // 课件切换状态
    private MiniUserStatusEnum cwSwitchStatus;
    /**
     * Checked and reset to null when a courseware switch status arrives. If it equals
     * LESSON_START_IN at that point, loading and the not-started image are hidden.
     */
    private MiniUserStatusEnum pendingStatus;
    // 通知未开课
    private ImageView ivStateNoStarted;
    // 抽离error相关控件 start
    private FrameLayout flStateErrorBg;
    private ImageView ivStateError;
    private TextView tvStateDepict;
    private TextView tvStatePrompt;
    private Group groupStateError;
    // 抽离error相关控件 end
    // 抽离loading相关控件 start
    private FrameLayout flLoadingBg;
    private SVGAImageView sivLoading;
    private TextView tvLoading;
    private Group groupLoading;
    // 抽离loading相关控件 end
    // 上课时稳定性提示视图 start
    private ConstraintLayout clVideoPrompt;
    private TextView tvAbnormalPrompt;
    private TextView tvStartTimerPrompt;
    private TextView tvAnswerPrompt;
    private RelativeLayout rlPbLoading;
    // 上课时稳定性提示视图 end
    // 视频流重新连接提示
    private LinearLayout llVideoSocket;
    private ConstraintLayout clVideoHelp;
    private TextView tvMicroPrompt;
    private LinearLayout llMicroList;
    private DrillRoomApplyView drillRoomApplyView;
    // 动态设置麦序列表位置
    private ConstraintSet constraintSet;

    /**
     * Optional; every use checks it for null, so clicks on the not-started image or the apply
     * button do nothing until it is set.
     */
    private MiniStatusClickListener clickListener;
    // 视图降级策略
    private ViewDegradeExecutor degradeExecutor;

    /**
     * Created lazily by addDisposable and set back to null by clearDisposables.
     * isCompositeDisposed treats null as disposed.
     */
    private CompositeDisposable compositeDisposable;


    public MiniInClassStatusView(@NonNull Context context) {
        this(context, null);
    }

    public MiniInClassStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors funnel here with null attrs and a defStyleAttr of 0, so init always
     * runs exactly once per instance.
     */
    public MiniInClassStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters. The layout must be inflated before initViews can find children, and
     * updateSkin dereferences ivStateError, flStateErrorBg and other fields without null checks,
     * so it must follow initViews. The observer is registered again in onAttachedToWindow.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_in_class_status, this, true);
        initViews();
        SkinManager.getInstance().addObserver(this);
        updateSkin();
    }

    /**
     * 初始化视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // 未开课视图
        ivStateNoStarted = findViewById(R.id.iv_state_no_started);
        // Forwards the tap only when a MiniStatusClickListener has been set.
        ivStateNoStarted.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) clickListener.onHuaBanClick();
            }
        });
        // 异常错误视图
        flStateErrorBg = findViewById(R.id.fl_state_error_bg);
        ivStateError = findViewById(R.id.iv_state_error);
        tvStateDepict = findViewById(R.id.tv_state_depict);
        tvStatePrompt = findViewById(R.id.tv_state_prompt);
        TextViewBgAlpha tvStateRefreshApi = findViewById(R.id.tv_state_refresh_api);
        // The refresh and reconnect listeners keep a reference to this view and call back into it
        // from their onClickBody.
        tvStateRefreshApi.setOnClickListener(new RefreshApiClickListener(this));
        TextViewBgAlpha tvStateReloadSocket = findViewById(R.id.tv_state_reload_socket);
        tvStateReloadSocket.setOnClickListener(new ReconnectClickListener(this));
        groupStateError = findViewById(R.id.group_state_error);
        // loading视图
        flLoadingBg = findViewById(R.id.fl_loading_bg);
        sivLoading = findViewById(R.id.siv_loading);
        tvLoading = findViewById(R.id.tv_loading);
        groupLoading = findViewById(R.id.group_loading);
        // 视频流重连视图
        llVideoSocket = findViewById(R.id.ll_video_socket);
        // 终端异常(可刷新)
        clVideoPrompt = findViewById(R.id.cl_video_prompt);
        TextView video_tip_title = findViewById(R.id.tv_video_title);
        View iv_video_close = findViewById(R.id.iv_video_close);
        // Closing the refreshable prompt calls hideVideoPrompt; the refresh button below hides it
        // and also posts VIDEO_REFRESH_API.
        iv_video_close.setOnClickListener(new CloseVideoPromptClickListener(this));
        TextView tv_video_tip = findViewById(R.id.tv_video_tip);
        TextViewBgAlpha tv_video_refresh = findViewById(R.id.tv_video_refresh);
        tv_video_refresh.setOnClickListener(new RefreshVideoClickListener(this));
        // 网络质量提示
        tvAbnormalPrompt = findViewById(R.id.tv_abnormal_prompt);
        // 开课计时提示
        tvStartTimerPrompt = findViewById(R.id.tv_start_timer_prompt);
        // 答案提示
        tvAnswerPrompt = findViewById(R.id.tv_answer_prompt);
        // 连接中转圈
        rlPbLoading = findViewById(R.id.rl_pb_loading);

        clVideoHelp = findViewById(R.id.cl_video_help);
        ImageViewBgAlpha iv_video_help_close = findViewById(R.id.iv_video_help_close);
        // The close icon and the help text both end in hideVideoHelp; only the text also posts
        // VIEW_HELP.
        iv_video_help_close.setOnClickListener(new CloseVideoHelpClickListener(this));
        TextView tv_video_help = findViewById(R.id.tv_video_help);
        tv_video_help.setOnClickListener(new VideoHelpClickListener(this));

        // 连麦提示
        tvMicroPrompt = findViewById(R.id.tv_micro_prompt);
        llMicroList = findViewById(R.id.ll_micro_list);
        // The click and touch listeners share the view. The touch listener returns true on release
        // after a drag, which stops this click from firing.
        llMicroList.setOnClickListener(new MicroListClickListener(this));
        //移动
        llMicroList.setOnTouchListener(microListTouchListener);

        //applyView
        drillRoomApplyView = findViewById(R.id.group_classroom_apply_view);
        // Gives the apply view this layout as its parent; its apply button forwards to
        // clickListener.onApplyClick when a listener is set.
        drillRoomApplyView.setParentLayout(this);
        drillRoomApplyView.setOnApplyClickListener(view -> {
            if (null != clickListener) clickListener.onApplyClick();
        });
    }

    //麦序列表ontouch拖动
    private View.OnTouchListener microListTouchListener = new View.OnTouchListener() {
        // Raw screen coordinates at press and release, truncated to whole pixels, used only to
        // tell a tap from a drag.
        private float downX;
        private float upX;
        private float downY;
        private float upY;
        // 按下时在控件内的y坐标
        private float downTouchY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false on press and move, so the LinearLayout's own touch handling still
            // runs; that keeps the gesture and allows the click on release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTouchY = event.getY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (llMicroList != null) {
                        // Position is expressed as a bottom margin. Example: layoutHeight 600,
                        // height 84, margin 18 gives maxTop 498. A moveY of 300 gives a bottom
                        // margin of 600-300-84=216. Below 18, the margin becomes 498, so the top
                        // sits at 18. Above 498, the margin becomes 18.
                        int layoutHeight = getMovableHeight();
                        int height = llMicroList.getHeight();//先计算出控件的高度
                        int margin = ScreenUtils.dp2px(6);

                        // 只允许在布局中拖动
                        int maxTop = layoutHeight - margin - height;
                        int minBottom = margin;
                        // downTouchY is relative to the view, and event.getY is relative to the
                        // view's current position, so the difference is the finger's travel since
                        // the last layout.
                        float moveY = llMicroList.getY() + (event.getY() - downTouchY);
                        if (moveY < margin) {
                            updateMicroListMargins(maxTop, minBottom);
                        } else if (moveY > maxTop) {
                            updateMicroListMargins(minBottom, minBottom);
                        } else {
                            // The right margin is always the 6dp margin, so dragging only changes
                            // the vertical position.
                            updateMicroListMargins((int) (layoutHeight - moveY - height), minBottom); // 设置控件的拖动后的位置 , 都是按照底部的margin来考虑
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                    // 移动距离较大时消费事件，不触发点击
                    double distance = Math.sqrt(Math.abs(downX - upX) * Math.abs(downX - upX) + Math.abs(downY
                            - upY) * Math.abs(downY - upY));
                    return !(distance < 20);
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * One-shot listener. It removes itself at once if the micro list is not shown. It also removes
     * itself after the first layout pass that gives the list a non-zero width, and then clamps the
     * position. While the list is shown but still zero-width, it stays registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener microListLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (null != llMicroList && !llMicroList.isShown()) {
                llMicroList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else if (null != llMicroList && llMicroList.getWidth() > 0) {
                llMicroList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustMicroListPosition();
            }
        }
    };

    /**
     * 获取可移动区域的高度
     */
    private int getMovableHeight() {
        // The whole overlay height is the drag range; both the drag and adjustMicroListPosition
        // use it.
        return getHeight();
    }

    public void setClickListener(MiniStatusClickListener action) {
        this.clickListener = action;
    }

    /**
     * Statuses not listed here, and SOCKET_CONN_END, leave the view unchanged. Most branches both
     * change children and decide whether the overlay itself is shown.
     */
    @UiThread
    public void setCurrentInStatusEnum(MiniUserStatusEnum status) {
        if (MiniUserStatusEnum.API_LOAD_SUCCESS == status) {
            showLoading();
        } else if (MiniUserStatusEnum.LESSON_NOT_START == status) {
            showLessonNotStart();
        } else if (MiniUserStatusEnum.LESSON_START_IN == status) {
            hideLoadingAndNotStarted();
        } else if (MiniUserStatusEnum.LESSON_START_AFTER == status) {
            hideLoadingAndNotStarted();
        } else if (MiniUserStatusEnum.LESSON_START_CLOSE == status) {
            onLessonClosed();
        } else if (MiniUserStatusEnum.SOCKET_CONN_SUCCESS == status) {
            // Success hides the error group instantly and the spinner through its 300ms slide-out
            // animation.
            setErrorGroupGone();
            hideSocketLoading();
        } else if (MiniUserStatusEnum.SOCKET_CONN_FAIL == status) {
            // Failure shows the error group and stops the loading animation before removing the
            // spinner.
            showError();
            hideSocketLoading();
        } else if (MiniUserStatusEnum.SOCKET_CONN_START == status) {
            showSocketLoading();
        } else if (MiniUserStatusEnum.SOCKET_CONN_END == status) {
            // 结束连接时不处理
        } else if (MiniUserStatusEnum.VIDEO_NET_GENERAL == status || MiniUserStatusEnum.VIDEO_NET_POOR == status) {
            showNetQuality(status);
        } else if (MiniUserStatusEnum.TIMER_START == status) {
            showTimerPrompt(status);
        } else if (MiniUserStatusEnum.VIDEO_ERROR_REFRESHABLE_DISPLAY == status) {
            showVideoPrompt();
        } else if (MiniUserStatusEnum.VIDEO_ERROR_REFRESHABLE_HIDE == status) {
            hideVideoPrompt();
        } else if (MiniUserStatusEnum.VIDEO_ERROR_BLOCK_DISPLAY == status) {
            showVideoHelp();
        } else if (MiniUserStatusEnum.VIDEO_ERROR_BLOCK_HIDE == status) {
            hideVideoHelp();
        } else if (MiniUserStatusEnum.CW_SWITCH_DISPLAY == status || MiniUserStatusEnum.CW_SWITCH_HIDE == status) {
            // Display and hide are both stored; the stored value is not read elsewhere in this
            // class.
            this.cwSwitchStatus = status;
            if (MiniUserStatusEnum.LESSON_START_IN == pendingStatus) {
                hideLoadingAndNotStarted();
                this.pendingStatus = null;
            }
        } else if (MiniUserStatusEnum.MICRO_CONNECT_ME == status) {
            showMicroPrompt();
        } else if (MiniUserStatusEnum.MICRO_CONNECT_OPEN == status) {
            showMicroList();
        } else if (MiniUserStatusEnum.MICRO_CONNECT_CLOSE == status) {
            hideMicroList();
        } else if (MiniUserStatusEnum.PUBLISH_QUESTION_ANSWER == status) {
            // The answer prompt shares one TextView, so publish and hide only change its text.
            showAnswerPrompt("老师已公布答案");
        } else if (MiniUserStatusEnum.END_QUESTION_ANSWER == status) {
            showAnswerPrompt("老师已隐藏答案");
        } else if (MiniUserStatusEnum.CURR_DRILL_ROOM_CLOSE == status) {
            hideDrillRoomApplyView();
        } else if (MiniUserStatusEnum.CURR_DRILL_ROOM_OPEN == status) {
            // When apply is disabled, the view is not touched at all, including any apply view
            // already on screen.
            if (MiniClassroomHelper.isDrillRoomApplyDisabled()) {
                return;
            }
            showDrillRoomApply(true);
        } else if (MiniUserStatusEnum.CURR_DRILL_ROOM_HAS_APPLIED == status) {
            // HAS_APPLIED shows the apply view with its submit button disabled, or only disables
            // the button if the view is already shown.
            showDrillRoomApply(false);
        }
    }

    @Override
    public void applySkin(String skinInUse) {
        updateSkin();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers because onDetachedFromWindow removes the observer, so a view that is
        // detached and then reattached keeps receiving skin changes.
        SkinManager.getInstance().addObserver(this);
        updateSkin();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also drops a pending micro list layout listener and stops the SVGA animation, so nothing
        // runs after detach.
        SkinManager.getInstance().removeObserver(this);
        if (null != llMicroList)
            llMicroList.getViewTreeObserver().removeOnGlobalLayoutListener(microListLayoutListener);
        //去掉动画
        releaseLoadingAnimation();

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**************************************************** Start 集合动画相关 start ****************************************************/
    // 左移消失动画
    private void animateOutToLeft(View v, Animator.AnimatorListener listener) {
        // Fades from 1 to 0 while sliding left by width plus 6dp over 300ms, so the view fully
        // clears its left edge. It does not set GONE; the caller's listener does that in
        // onAnimationEnd.
        if (null == v) return;

        int width = v.getWidth();
        int margin = ScreenUtils.dp2px(6);
        // 出场，从右向左移动
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(v, "translationX", 0f, (float) (width + margin) * -1);
        set.setDuration(300);
        set.addListener(listener);
        set.playTogether(fadeAnimator, translationAnimator);
        set.start();
    }

    // 左侧入场，停留后左移消失
    private void animateShowAndHide(View v, Animator.AnimatorListener listener) {
        // Plays three steps in order: 400ms fade-in and slide from the left, 3000ms wait, 400ms
        // fade-out and slide left. That is 3.8s in total. The listener is on the outer set, so
        // onAnimationEnd fires after the exit step, and the view stays VISIBLE at alpha 0 until
        // the callback hides it.
        if (null == v) return;
        v.setVisibility(View.VISIBLE);
        // Read after setVisibility. If the view has not been laid out yet, this is 0 and the
        // entrance is a pure fade.
        int width = v.getWidth();

        // 入场，从左向右移动
        AnimatorSet set_in = new AnimatorSet();
        ObjectAnimator fadeAnimator_in = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator translationAnimator_in = ObjectAnimator.ofFloat(v, "translationX", (float) width * -1, 0f);
        set_in.setDuration(400);
        set_in.playTogether(fadeAnimator_in, translationAnimator_in);

        // 等待
        ValueAnimator set_wait = ValueAnimator.ofFloat(0f, 1f);
        set_wait.setDuration(3000);

        int margin = ScreenUtils.dp2px(6);
        // 出场，从右向左移动
        AnimatorSet set_out = new AnimatorSet();
        ObjectAnimator fadeAnimator_out = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        ObjectAnimator translationAnimator_out = ObjectAnimator.ofFloat(v, "translationX", 0f, (float) (width + margin) * -1);
        set_out.setDuration(400);
        set_out.playTogether(fadeAnimator_out, translationAnimator_out);

        // 整体
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(set_in, set_wait, set_out);
        set.addListener(listener);
        set.start();
    }

    // 入场，从左向右移动
    private void animateInFromLeft(View v) {
        // Makes the view visible first, then fades it in over 300ms while sliding from one width
        // to the left. No listener is attached, so nothing runs when it finishes.
        if (null == v) return;
        v.setVisibility(View.VISIBLE);
        int width = v.getWidth();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(v, "translationX", (float) width * -1, 0f);
        set.setDuration(300);
        set.playTogether(fadeAnimator, translationAnimator);
        set.start();
    }

    // 入场，右向左移动
    private void animateInFromRight(View v) {
        // Uses a fixed 87dp offset rather than the view's width, so it also works before the first
        // layout.
        if (null == v) return;
        v.setVisibility(View.VISIBLE);
        // 入场，从右向左移动
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(v, "translationX", ScreenUtils.dp2px(87), 0f);
        set.setDuration(300);
        set.playTogether(fadeAnimator, translationAnimator);
        set.start();
    }

    private void animateOutToRight(View v, Animator.AnimatorListener listener) {
        // Mirror of animateInFromRight. It ends at alpha 0 and 87dp to the right, and leaves
        // setting GONE to the listener.
        if (null == v) return;
        // 出场，从左向右移动
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(v, "translationX", 0f, ScreenUtils.dp2px(87));
        set.setDuration(300);
        set.addListener(listener);
        set.playTogether(fadeAnimator, translationAnimator);
        set.start();
    }

    // 布局完成后校正麦序列表位置
    public void listenMicroListLayout() {
        // Removing before adding keeps repeated calls from registering the listener twice.
        // Exceptions from the tree observer are only printed.
        if (null != llMicroList) {
            try {
                llMicroList.getViewTreeObserver().removeOnGlobalLayoutListener(microListLayoutListener);
                llMicroList.getViewTreeObserver().addOnGlobalLayoutListener(microListLayoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**************************************************** End 集合动画相关 end ****************************************************/
    /**************************************************** Start 控件显隐、设置、重置 相关 start ****************************************************/
    // 显示未开课图标
    private void showNotStarted() {
        // Loads the image only when the view becomes visible, so repeated LESSON_NOT_START
        // statuses do not reload it.
        if (null != ivStateNoStarted) {
            if (ivStateNoStarted.getVisibility() != View.VISIBLE) {
                ImageLoaderUtils.loadResourcePic(R.mipmap.ic_not_start_class, ivStateNoStarted);
                ivStateNoStarted.setVisibility(View.VISIBLE);
            }
        }
    }

    // 隐藏未开课图标
    private void setNotStartedGone() {
        if (null != ivStateNoStarted) {
            if (ivStateNoStarted.getVisibility() != View.GONE) {
                ivStateNoStarted.setVisibility(View.GONE);
            }
        }
    }

    private void showDrillRoomApply(boolean isSubmitBtnEnable) {
        if (null == drillRoomApplyView) return;
        // isShown also checks ancestors. If this overlay is hidden, the apply view counts as not
        // shown and is animated in again.
        if (drillRoomApplyView.isShown()) {
            drillRoomApplyView.setBtnSubmitEnable(isSubmitBtnEnable); //如果申请框已显示了，修改提交按钮样式即可
        } else {
            drillRoomApplyView.setBtnSubmitEnable(isSubmitBtnEnable);
            showSelf();
            animateInFromRight(drillRoomApplyView);
            // Registered only on the first show path, not when just the button state changes.
            drillRoomApplyView.registerLayoutListener();
        }
    }

    // 隐藏麦序列表控件
    private void hideMicroList() {
        // Returns early only when the list is already GONE. A null list falls through, but then
        // the animation returns early and the cleanup never runs.
        if (null != llMicroList && llMicroList.getVisibility() == View.GONE) {
            return;
        }
        animateOutToRight(llMicroList, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The list is set GONE before the check, so hideSelfIfOthersHidden no longer sees
                // it as visible.
                setMicroListGone();
                hideSelfIfOthersHidden(llMicroList);
            }
        });
    }

    // 连麦提示结束
    private void onMicroPromptEnd() {
        setMicroPromptGone();
        hideSelfIfOthersHidden(tvMicroPrompt);
    }

    // 隐藏加载和未开课
    private void hideLoadingAndNotStarted() {
        // Both views are hidden before the check, since hideSelfIfNothingShown does not look at
        // the not-started image.
        hideLoadingGroup();
        setNotStartedGone();
        hideSelfIfNothingShown();
    }

    // 隐藏连接中转圈
    private void hideSocketLoading() {
        // The spinner becomes GONE only after its 300ms exit; until then it still counts as
        // visible for other checks that do not exclude it.
        if (null != rlPbLoading && rlPbLoading.getVisibility() == View.GONE) {
            return;
        }
        animateOutToLeft(rlPbLoading, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != rlPbLoading)
                    rlPbLoading.setVisibility(View.GONE);
                hideSelfIfOthersHidden(rlPbLoading);
            }
        });
    }

    // 课堂关闭
    private void onLessonClosed() {
        // Hides loading, error and not-started instantly and then re-checks. Transient prompts and
        // the micro list can keep the overlay visible.
        hideLoadingGroup();
        setErrorGroupGone();
        setNotStartedGone();
        hideSelfIfNothingShown();
    }

    // 点击刷新
    final void onStateRefreshClick() {
        // Called by the refresh button before it posts CLASSROOM_REFRESH. The early return keeps
        // the overlay while the not-started image is visible, because hideSelfIfNothingShown does
        // not check that image.
        setErrorGroupGone();
        if (ivStateNoStarted != null && ivStateNoStarted.getVisibility() == View.VISIBLE)
            return;
        hideSelfIfNothingShown();
    }

    // 开课计时提示结束
    private void onTimerPromptEnd() {
        setTimerPromptGone();
        hideSelfIfOthersHidden(tvStartTimerPrompt);
    }

    // 隐藏 终端异常(不可刷新)
    final void hideVideoHelp() {
        // Hides both video prompts, not only the help panel, so the refreshable prompt cannot stay
        // behind.
        setVideoPromptGone();
        setVideoHelpGone();
        hideSelfIfOthersHidden(clVideoHelp);
    }

    // 网络质量提示结束
    private void onNetQualityPromptEnd() {
        setAbnormalPromptGone();
        hideSelfIfOthersHidden(tvAbnormalPrompt);
    }

    // 隐藏 终端异常(可刷新)
    final void hideVideoPrompt() {
        // Used by the prompt's close and refresh buttons and by VIDEO_ERROR_REFRESHABLE_HIDE.
        setVideoPromptGone();
        hideSelfIfOthersHidden(clVideoPrompt);
    }

    // 校正麦序列表位置
    private void adjustMicroListPosition() {
        // Uses the same clamping as dragging but only corrects out-of-range positions. A list
        // above the 6dp margin moves to the top edge, and one below maxTop moves to the bottom
        // edge. In-range positions are left alone.
        if (null != llMicroList && llMicroList.getVisibility() == View.VISIBLE) {
            int layoutHeight = getMovableHeight();
            int height = llMicroList.getHeight();//先计算出控件的高度
            // 只允许在布局中拖动
            int margin = ScreenUtils.dp2px(6);
            int maxTop = layoutHeight - margin - height;
            int minBottom = margin;
            float top = llMicroList.getY();

            if (top < margin) {
                updateMicroListMargins(maxTop, minBottom);
            } else if (top > maxTop) {
                updateMicroListMargins(minBottom, minBottom);
            }

        }
    }

    protected boolean isCompositeDisposed() {
        // A null composite counts as disposed, so "no tasks yet" and "cleared" look the same to
        // callers.
        if (null != compositeDisposable) {
            return compositeDisposable.isDisposed();
        }
        return true;
    }

    protected void clearDisposables() {
        if (null != compositeDisposable) {
            // Disposes every tracked task and drops the instance, so the next addDisposable starts
            // a fresh composite.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    // 加载动画释放
    private void releaseLoadingAnimation() {
        if (null != sivLoading) {
            sivLoading.stopAnimation(true);
        }
    }

    private void cloneConstraintSet() {
        if (null == constraintSet) {
            constraintSet = new ConstraintSet();
        }
        // Copies the current constraints of every child of this layout into the shared set.
        constraintSet.clone(this);
    }

    // 隐藏申请弹窗
    private void setApplyViewGone() {
        if (null != drillRoomApplyView && drillRoomApplyView.getVisibility() != View.GONE) {
            drillRoomApplyView.setVisibility(View.GONE);
        }
    }

    // 显示错误视图
    private void setErrorGroupVisible() {
        // Like the other set-visibility helpers, it only calls setVisibility when the value
        // changes.
        if (null != groupStateError && groupStateError.getVisibility() != View.VISIBLE) {
            groupStateError.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏错误视图
    private void setErrorGroupGone() {
        if (null != groupStateError && groupStateError.getVisibility() != View.GONE) {
            groupStateError.setVisibility(View.GONE);
        }
    }

    // 显示加载
    private void showLoadingGroup() {
        if (null != groupLoading) {
            if (groupLoading.getVisibility() != View.VISIBLE) {
                groupLoading.setVisibility(View.VISIBLE);
            }
            // Starts the SVGA animation even when the group was already visible.
            playLoadingAnimation();
        }
    }

    // 隐藏加载
    private void hideLoadingGroup() {
        if (null != groupLoading) {
            if (groupLoading.getVisibility() != View.GONE) {
                groupLoading.setVisibility(View.GONE);
            }
            haltLoadingAnimation();
        }
    }

    // 隐藏麦序列表控件
    private void setMicroListGone() {
        if (null != llMicroList && llMicroList.getVisibility() != View.GONE) {
            llMicroList.setVisibility(View.GONE);
        }
    }

    // 显示答案提示
    private void showAnswerPrompt(final String msg) {
        if (null != tvAnswerPrompt) {
            // The text is updated even while a prompt is already animating, so a second event
            // changes the text without restarting the 3.8s cycle.
            tvAnswerPrompt.setText(msg);
        }
        if (null != tvAnswerPrompt && tvAnswerPrompt.getVisibility() != View.VISIBLE) {
            animateShowAndHide(tvAnswerPrompt, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onAnswerPromptEnd();
                }
            });
            setVideoSocketVisible();
            showSelf();
        }
    }

    // 隐藏连麦提示控件
    private void setMicroPromptGone() {
        if (null != tvMicroPrompt && tvMicroPrompt.getVisibility() != View.GONE) {
            tvMicroPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * 错误视图、重连视图、麦序列表和加载都不显示时隐藏自身
     */
    private void hideSelfIfNothingShown() {
        // Hides the overlay only when the error group and llVideoSocket are not visible and both
        // the micro list and the loading group are not visible. If llMicroList is null, the nested
        // check never runs and the overlay stays. The not-started image and the apply view are not
        // checked here.
        if (null != groupStateError && groupStateError.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != llVideoSocket && llVideoSocket.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != llMicroList && llMicroList.getVisibility() != View.VISIBLE) {
            if (null != groupLoading && groupLoading.getVisibility() != View.VISIBLE) {
                hideSelf();
            }
        }
    }

    // 隐藏网络质量提示
    private void setAbnormalPromptGone() {
        if (null != tvAbnormalPrompt && tvAbnormalPrompt.getVisibility() != View.GONE) {
            tvAbnormalPrompt.setVisibility(View.GONE);
        }
    }

    // 除v以外的视图都不显示时隐藏自身
    private void hideSelfIfOthersHidden(View v) {
        // Works in two stages. First, if none of the transient children inside llVideoSocket is
        // visible (ignoring v), the container is set GONE. Then the overlay is hidden only if the
        // apply view (ignoring v), micro list, loading, error and not-started image are also not
        // visible. Example: the answer prompt ends while the micro list is visible, so the
        // container goes but the overlay stays.
        if (null != clVideoHelp && clVideoHelp != v && clVideoHelp.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != clVideoPrompt && clVideoPrompt != v && clVideoPrompt.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != tvAbnormalPrompt && tvAbnormalPrompt != v && tvAbnormalPrompt.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != rlPbLoading && rlPbLoading != v && rlPbLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != tvMicroPrompt && tvMicroPrompt != v && tvMicroPrompt.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != tvStartTimerPrompt && tvStartTimerPrompt != v && tvStartTimerPrompt.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != tvAnswerPrompt && tvAnswerPrompt != v && tvAnswerPrompt.getVisibility() == View.VISIBLE) {
            return;
        }
        // Reached only when no transient prompt except v is visible, so the container is emptied
        // even when the checks below keep the overlay.
        setVideoSocketGone();
        if (null != drillRoomApplyView && drillRoomApplyView != v && drillRoomApplyView.isShown()) {
            return;
        }
        // v is not excluded here; callers that pass the micro list set it GONE first.
        if (null != llMicroList && llMicroList.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != groupLoading && groupLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != groupStateError && groupStateError.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != ivStateNoStarted && ivStateNoStarted.getVisibility() == View.VISIBLE) {
            return;
        }
        hideSelf();
    }

    // 答案提示结束
    private void onAnswerPromptEnd() {
        setAnswerPromptGone();
        hideSelfIfOthersHidden(tvAnswerPrompt);
    }

    private void hideDrillRoomApplyView() {
        // An apply view that is already GONE is not animated again. The GONE state and the overlay
        // check happen after the 300ms slide-out.
        if (null != drillRoomApplyView && drillRoomApplyView.getVisibility() == View.GONE) {
            return;
        }
        animateOutToRight(drillRoomApplyView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setApplyViewGone();
                hideSelfIfOthersHidden(drillRoomApplyView);

            }
        });
    }

    private void setAnswerPromptGone() {
        if (null != tvAnswerPrompt && tvAnswerPrompt.getVisibility() != View.GONE) {
            tvAnswerPrompt.setVisibility(View.GONE);
        }
    }

    private void showSelf() {
        // Skips the call when already visible, as does hideSelf.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }

    }

    private void hideSelf() {
        if (View.GONE != getVisibility()) {
            setVisibility(View.GONE);
        }

    }

    private void playLoadingAnimation() {
        if (null != sivLoading) sivLoading.startAnimation();
    }

    private void startIntervalTimer() {
        // Emits 99 values, 0 to 98, the first after 60ms and then every 20ms, which ends about
        // 2020ms later. Work runs on the io scheduler and delivery on the main thread. onNext does
        // nothing.
        Observable.intervalRange(0L, 99L, 60L, 20L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Tracking the subscription lets clearDisposables cancel it early.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error or completion, clearDisposables disposes the whole composite,
                        // not just this subscription.
                        clearDisposables();
                    }

                    @Override
                    public void onComplete() {
                        clearDisposables();
                    }
                });
    }

    private void haltLoadingAnimation() {
        if (null != sivLoading) sivLoading.stopAnimation();
    }

    // 显示麦序列表
    private void showMicroList() {
        if (null != llMicroList && llMicroList.getVisibility() != View.VISIBLE) {
            // Shows the overlay before the entrance animation and then waits for a layout pass
            // with a non-zero width, after which adjustMicroListPosition clamps the list.
            showSelf();
            animateInFromRight(llMicroList);
            listenMicroListLayout();
        }
    }

    // 显示连麦提示控件
    private void showMicroPrompt() {
        if (null != tvMicroPrompt && tvMicroPrompt.getVisibility() != View.VISIBLE) {
            // Skipped while the prompt is visible, including during its 3.8s show-and-hide cycle.
            animateShowAndHide(tvMicroPrompt, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onMicroPromptEnd();
                }
            });
            setVideoSocketVisible();
            showSelf();
        }
    }

    // 显示连接中转圈
    private void showSocketLoading() {
        // If rlPbLoading is null, the animation returns at once, but the socket container and the
        // overlay are still shown.
        if (null != rlPbLoading && rlPbLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        animateInFromLeft(rlPbLoading);
        setVideoSocketVisible();
        showSelf();
    }

    // 显示错误视图
    private void showError() {
        // Error replaces loading. hideLoadingGroup also stops the SVGA animation.
        setErrorGroupVisible();
        hideLoadingGroup();
        showSelf();
    }

    // 显示加载
    final void showLoading() {
        // The early return means the degrade task is not applied again while loading is already
        // visible. It runs before the group becomes visible and is given the loading image view.
        if (null != groupLoading && groupLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        applyDegrade(ViewDegradeEnum.CLASS_GLOBAL_BEAT);
        showLoadingGroup();
        showSelf();
    }

    // 显示未开课
    private void showLessonNotStart() {
        // The not-started state replaces loading. The error group, if visible, is left as it is.
        showNotStarted();
        hideLoadingGroup(); // 隐藏加载框
        showSelf();
    }

    // 显示 终端异常(不可刷新)
    private void showVideoHelp() {
        // The help panel and the refreshable prompt exclude each other: the one not shown is set
        // GONE at once. The network prompt is hidden at once too, and its pending animation end
        // only repeats that hide and re-checks.
        if (null != clVideoHelp && clVideoHelp.getVisibility() != View.VISIBLE) {
            animateInFromLeft(clVideoHelp);
            setVideoPromptGone();
            setAbnormalPromptGone();
            setVideoSocketVisible();
            showSelf();
        }
    }

    // 显示 终端异常(可刷新)
    private void showVideoPrompt() {
        // The refreshable prompt and the help panel replace each other.
        if (null != clVideoPrompt && clVideoPrompt.getVisibility() != View.VISIBLE) {
            animateInFromLeft(clVideoPrompt);
            setVideoHelpGone();
            setAbnormalPromptGone();
            setVideoSocketVisible();
            showSelf();
        }
    }

    // 隐藏开课计时提示
    private void setTimerPromptGone() {
        // Hides the view without stopping its animation. The later onAnimationEnd only hides it
        // again and re-checks.
        if (null != tvStartTimerPrompt && tvStartTimerPrompt.getVisibility() != View.GONE) {
            tvStartTimerPrompt.setVisibility(View.GONE);
        }
    }

    // 皮肤加载
    private void updateSkin() {
        // 错误视图背景
        flStateErrorBg.setBackgroundColor(SkinManager.getInstance().getMainColor());
        // 错误的大图
        ivStateError.setImageResource(SkinManager.getInstance().resolveColor(100));
        // 错误描述
        tvStateDepict.setTextColor(SkinManager.getInstance().getTextColor());
        // 错误提示
        tvStatePrompt.setTextColor(SkinManager.getInstance().getSubTextColor());
        // 加载 父布局背景
        flLoadingBg.setBackgroundColor(SkinManager.getInstance().getMainColor());
        // 加载 提示文字
        tvLoading.setTextColor(SkinManager.getInstance().getTextColor());
    }

    private void setVideoHelpGone() {
        // The remaining helpers on the video views also change visibility only when the value
        // differs. llVideoSocket holds the transient prompts, so it is shown whenever one of them
        // starts.
        if (null != clVideoHelp && clVideoHelp.getVisibility() != View.GONE) {
            clVideoHelp.setVisibility(View.GONE);
        }
    }

    private void setVideoPromptGone() {
        if (null != clVideoPrompt && clVideoPrompt.getVisibility() != View.GONE) {
            clVideoPrompt.setVisibility(View.GONE);
        }
    }

    private void setVideoSocketVisible() {
        if (null != llVideoSocket && llVideoSocket.getVisibility() != View.VISIBLE) {
            llVideoSocket.setVisibility(View.VISIBLE);
        }
    }

    private void setVideoSocketGone() {
        if (null != llVideoSocket && llVideoSocket.getVisibility() != View.GONE) {
            llVideoSocket.setVisibility(View.GONE);
        }
    }


    // 显示网络质量提示
    private void showNetQuality(MiniUserStatusEnum type) {
        // The text is updated even when the prompt stays hidden. Only the two network statuses
        // reach this method, so the prefix always gets a coloured suffix that Html.fromHtml
        // renders.
        if (null != tvAbnormalPrompt) {
            String content = "当前网络质量";
            if (MiniUserStatusEnum.VIDEO_NET_GENERAL == type) {
                content += "<font color=\"#FF9B1A\">一般</font>，可能会有卡顿";
            } else if (MiniUserStatusEnum.VIDEO_NET_POOR == type) {
                content += "<font color=\"#EF4C4F\">较差</font>，建议更换网络";
            }
            tvAbnormalPrompt.setText(Html.fromHtml(content));
        }

        // Either video error panel suppresses the network prompt entirely; only the text above is
        // updated.
        if (null != clVideoPrompt && clVideoPrompt.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != clVideoHelp && clVideoHelp.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null != tvAbnormalPrompt && tvAbnormalPrompt.getVisibility() != View.VISIBLE) {

            animateShowAndHide(tvAbnormalPrompt, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onNetQualityPromptEnd();
                }
            });
            setVideoPromptGone();
            setVideoHelpGone();
            setVideoSocketVisible();
            showSelf();
        }
    }

    // 显示开课计时提示
    private void showTimerPrompt(MiniUserStatusEnum type) {
        // The status argument is not used; the prompt shows whatever text the layout gives it.
        if (null != tvStartTimerPrompt && tvStartTimerPrompt.getVisibility() != View.VISIBLE) {
            animateShowAndHide(tvStartTimerPrompt, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onTimerPromptEnd();
                }
            });
            setVideoSocketVisible();
            showSelf();
        }
    }

    /**************************************************** End 控件显隐、设置、重置 相关 end ****************************************************/

    /**
     * @Description 执行视图降级策略
     */
    private void applyDegrade(ViewDegradeEnum degradeEnum) {
        // The executor is obtained once and kept. If the factory returns null, the task is built
        // but skipped, and the next call tries the factory again.
        if (null == degradeExecutor) {
            degradeExecutor = ViewDegradeExecutorFactory.obtain();
        }
        ViewDegradeTask degradeTask = new ViewDegradeTask(sivLoading, degradeEnum);
        if (null != degradeExecutor)
            degradeExecutor.handle(degradeTask);
    }

    /**
     * Builds constraints for the micro list only, reusing one ConstraintSet so each call
     * overwrites the previous margins. The list is fixed at 75x28dp and anchored to the parent's
     * right and bottom. Despite the names, callers pass the bottom margin first and the right
     * margin second. The list is forced visible both in the set and on the view before the set is
     * applied.
     */
    private void updateMicroListMargins(int marginbottom, int marginright) {
        if (null == constraintSet) {
            constraintSet = new ConstraintSet();
        }
        constraintSet.constrainWidth(R.id.ll_micro_list, ScreenUtils.dp2px(75));
        constraintSet.constrainHeight(R.id.ll_micro_list, ScreenUtils.dp2px(28));
        constraintSet.connect(R.id.ll_micro_list, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, marginright);
        constraintSet.connect(R.id.ll_micro_list, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginbottom);
        constraintSet.setVisibility(R.id.ll_micro_list, VISIBLE);
        if (null != llMicroList && llMicroList.getVisibility() != View.VISIBLE) {
            llMicroList.setVisibility(View.VISIBLE);
        }
        constraintSet.applyTo(this);

    }


    /**
     * @Description 添加任务
     */
    protected void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // made when the old one is null or disposed.
        if (null == compositeDisposable || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
