/*
 * Overlay that turns classroom status values into one of several panels: a loading animation with
 * a progress bar and text, an internal-error panel with exit and reload buttons, a network panel
 * and a lesson-unavailable panel. setCurrentStatus drives it: each branch shows one group, hides
 * the others, then shows or hides the whole view. A two-value stage, moved from pre-loading to
 * loading only on API_LOAD_SUCCESS, decides whether loading runs a timed progress bar or the beat
 * effect, and whether a restored network hides the overlay. At most one RxJava interval timer runs
 * at a time, held in a CompositeDisposable that disposeTimer clears, and it feeds both the entry
 * progress and the drill-room countdown. Colours and icons come from SkinManager, which calls back
 * through applySkin.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.cyvozo.pellemex.mini.value.DrillRoomExitEvent;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.TextViewBgAlpha;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 课堂非真实加载表现视图
 */

public class MiniOutClassStatusView extends ConstraintLayout implements SkinObserver {

    /** 默认静默表现策略 */
    private SvgaDegradeStrategy degradeStrategy;
    /** 定时器事件 */
    private CompositeDisposable disposables;

    /** 进度条背景 */
    private FrameLayout progressBackground;
    /** 动画表现 */
    private SVGAImageView loadingAnimation;
    /** 进度条 */
    private ProgressBar progressBar;
    /** 文本 */
    private TextView loadingText;
    /** 分组 */
    private Group progressGroup;

    /** 错误背景 */
    private FrameLayout stateBackground;
    /** 错误图标 */
    private ImageView stateErrorIcon;
    /** 错误描述 */
    private TextView stateDepictText;
    /** 错误提示 */
    private TextView statePromptText;
    /** 退出按钮 */
    private TextViewBgAlpha stateExitButton;
    /** 刷新按钮 */
    private TextViewBgAlpha stateReloadButton;
    /** 帮助提示 */
    private TextViewBgAlpha helpTipText;
    /** 错误分组 */
    private Group stateErrorGroup;

    /** 网络背景 */
    private FrameLayout networkBackground;
    /** 网络图标 */
    private ImageView networkIcon;
    /** 网络问题 */
    private TextView networkCauseText;
    /** 网络提示 */
    private TextView networkSuggestText;
    /** 退出按钮 */
    private TextViewBgAlpha networkQuitButton;
    /** 网络分组 */
    private Group networkGroup;

    /** 不可上课背景 */
    private FrameLayout lessonBackground;
    /** 不可上课图标 */
    private ImageView lessonIcon;
    /** 不可上课问题 */
    private TextView lessonCauseText;
    /** 不可上课提示 */
    private TextView lessonSuggestText;
    /** 退出按钮 */
    private TextViewBgAlpha lessonQuitButton;
    /** 不可上课分组 */
    private Group lessonGroup;

    /** 动画约束 */
    private ConstraintSet constraintSet;
    /** 当前显示阶段 */
    private LoadingStage currentStage = LoadingStage.STATUS_PRO_LOADING;
    /** 是否有网 */
    private volatile boolean networkOk = true;


    public MiniOutClassStatusView(@NonNull Context context) {
        this(context, null, 0);
    }

    public MiniOutClassStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so the layout is inflated, the child views are bound and
     * the skin is applied during construction, before any status can arrive.
     */
    public MiniOutClassStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the skin manager while attached and reapplies the theme, so a skin change
        // made while the view was detached and unregistered still takes effect.
        SkinManager.getInstance().addObserver(this);
        applySkinTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering and stopping the animation here keeps neither the skin callback nor the
        // interval timer running after the view leaves its window.
        SkinManager.getInstance().removeObserver(this);
        stopLoadingAnimation();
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

    /**
     * 获取状态事件
     *
     * @param status 状态事件
     */
    @UiThread
    public void setCurrentStatus(MiniUserStatusEnum status) {
        // Must run on the main thread because every branch touches views. Example: SOCKET_UNOPENED
        // takes the BAN_ENTER_LESSON branch and shows the too-early texts, while a status not
        // listed below leaves the view unchanged.
        if (MiniUserStatusEnum.API_LOAD_REQUEST == status) {
            startLoading();
        } else if (
                // API错误
                MiniUserStatusEnum.API_LOAD_ERROR == status ||
                // Socket错误
                        MiniUserStatusEnum.SOCKET_TOKEN_ERROR == status) {
            showErrorState();
        } else if (MiniUserStatusEnum.API_LOAD_SUCCESS == status) {
            // This is the only place the stage advances, and nothing sets it back, so every later
            // API_LOAD_REQUEST takes the beat-effect path in startLoading.
            currentStage = LoadingStage.STATUS_LOADING;
            showLoadingState();
        } else if (MiniUserStatusEnum.NETWORK_NO == status) {
            // networkOk keeps the latest network status and is written only here and in the
            // NETWORK_OK branch.
            networkOk = false;
            showNetworkError();
        } else if (MiniUserStatusEnum.NETWORK_OK == status) {
            // 网络恢复
            networkOk = true;
            onNetworkRestored();
        } else if (MiniUserStatusEnum.BAN_ENTER_LESSON == status ||
                // Socket未开启
                MiniUserStatusEnum.SOCKET_UNOPENED == status) {
            // 太早了
            showLessonUnavailable(MiniUserStatusEnum.BAN_ENTER_LESSON);
        } else if (MiniUserStatusEnum.ENDED_ENTER_LESSON == status ||
                // Socket已经完课
                MiniUserStatusEnum.SOCKET_COMPLETED == status) {
            // 课程已经结束
            showLessonUnavailable(MiniUserStatusEnum.ENDED_ENTER_LESSON);
        } else if (MiniUserStatusEnum.ENTER_DRILL_ROOM == status) {
            showDrillRoom(true);
        } else if (MiniUserStatusEnum.LEAVE_DRILL_ROOM == status) {
            showDrillRoom(false);
        }
    }

    /**
     * 课堂内部出现了问题
     */
    private void showErrorState() {
        // Hiding the loading animation also calls stopLoadingAnimation, so the timer is disposed
        // in pre-loading and the progress group is removed in the loading stage.
        showStateError();
        hideLoadingAnimation();
        hideLessonGroup();
        hideNetworkGroup();
        showSelf();
    }

    /**
     * 加载状态
     */
    private void showLoadingState() {
        // Hides every panel and then the view itself; it runs after API_LOAD_SUCCESS and when the
        // drill-room countdown reaches its last value.
        hideLoadingAnimation();
        hideNetworkGroup();
        hideStateError();
        hideSelf();
    }

    /**
     * 显示课程不可用
     *
     * @param status 课堂状态
     */
    private void showLessonUnavailable(MiniUserStatusEnum status) {
        showLessonGroup();
        if (null != lessonCauseText) {
            // Only BAN_ENTER_LESSON selects the too-early cause and suggestion; any other value
            // gets the lesson-ended texts. The callers pass only BAN_ENTER_LESSON or
            // ENDED_ENTER_LESSON.
            String cause = MiniUserStatusEnum.BAN_ENTER_LESSON == status ?
                    "太早了，老师还没来" : "课程已经结束";
            lessonCauseText.setText(cause);
        }
        if (null != lessonSuggestText) {
            String suggest = MiniUserStatusEnum.BAN_ENTER_LESSON == status ?
                    "先去预习下吧" : "下次记得准时上课哦";
            lessonSuggestText.setText(suggest);
        }
        hideStateError();
        hideLoadingAnimation();
        hideNetworkGroup();
        showSelf();
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError() {
        // The network panel replaces whatever was shown, including a running progress bar, whose
        // timer is disposed through hideLoadingAnimation in pre-loading.
        showNetworkGroup();
        hideLoadingAnimation();
        hideLessonGroup();
        hideStateError();
        showSelf();
    }

    /**
     * 网络恢复
     */
    private void onNetworkRestored() {
        // In pre-loading the overlay stays up so the entry progress remains visible and only the
        // network panel goes. In the loading stage the whole overlay is hidden.
        if (LoadingStage.STATUS_PRO_LOADING == currentStage) {
            // 进度表现时不关闭视图
            hideNetworkGroup();
        } else if (LoadingStage.STATUS_LOADING == currentStage) {
            // 加载时关闭视图
            hideNetworkGroup();
            hideSelf();
        }
    }

    /**
     * 初始化布局
     *
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 默认值
     */
    private void initLayout(Context context, AttributeSet attrs, int defStyle) {
        // Inflates straight into this view with attachToRoot true. bindViews must run before
        // applySkinTheme, which dereferences the bound views without null checks.
        LayoutInflater.from(context).inflate(R.layout.custom_view_out_class_status, this, true);

        // 绑定视图
        bindViews();
        SkinManager.getInstance().addObserver(this);
        applySkinTheme();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // 绑定视图
        progressBackground = findViewById(R.id.fl_progress_bg);
        loadingAnimation = findViewById(R.id.siv_loading);
        progressBar = findViewById(R.id.pb_loading);
        loadingText = findViewById(R.id.tv_loading);
        progressGroup = findViewById(R.id.group_progress);

        stateBackground = findViewById(R.id.fl_state_bg);
        stateErrorIcon = findViewById(R.id.iv_state_error);
        stateDepictText = findViewById(R.id.tv_state_depict);
        statePromptText = findViewById(R.id.tv_state_prompt);
        stateExitButton = findViewById(R.id.tv_state_exit);
        // The buttons get their listeners without null checks, so the inflated layout must contain
        // these ids. Each listener keeps this view to call quitClassroom.
        stateExitButton.setOnClickListener(new ExitClickListener(this));
        stateReloadButton = findViewById(R.id.tv_state_reload);
        stateReloadButton.setOnClickListener(new RefreshClickListener(this));
        helpTipText = findViewById(R.id.tv_help_tip);
        stateErrorGroup = findViewById(R.id.group_state_error);

        networkBackground = findViewById(R.id.fl_network_bg);
        networkIcon = findViewById(R.id.iv_network);
        networkCauseText = findViewById(R.id.tv_network_cause);
        networkSuggestText = findViewById(R.id.tv_network_suggest);
        networkQuitButton = findViewById(R.id.tv_network_quit);
        networkQuitButton.setOnClickListener(new NetworkQuitClickListener(this));
        networkGroup = findViewById(R.id.group_state_network);

        lessonBackground = findViewById(R.id.fl_lesson_bg);
        lessonIcon = findViewById(R.id.iv_lesson);
        lessonCauseText = findViewById(R.id.tv_lesson_cause);
        lessonSuggestText = findViewById(R.id.tv_lesson_suggest);
        lessonQuitButton = findViewById(R.id.tv_lesson_quit);
        lessonQuitButton.setOnClickListener(new LessonQuitClickListener(this));
        lessonGroup = findViewById(R.id.group_state_lesson);
    }

    /**
     * 开始加载
     */
    private void startLoading() {
        // Pre-loading plays the running effect and, through resetLoading, starts a timed progress
        // bar. The loading stage plays the beat effect and removes the progress group instead.
        if (LoadingStage.STATUS_PRO_LOADING == currentStage) {
            startDegradeStrategy(ViewDegradeEnum.CLASS_GLOBAL_RUNNING);
        } else if (LoadingStage.STATUS_LOADING == currentStage) {
            // 约束视图尺寸
            if (null == constraintSet) {
                // Built and applied only once: it pins all four sides of the animation to the
                // parent, which centres it, at 120dp square. Later loading calls skip this block
                // and reuse the applied constraints.
                constraintSet = new ConstraintSet();

                // 宽度
                constraintSet.constrainWidth(R.id.siv_loading, ScreenUtils.dp2px(120f));
                // 高度
                constraintSet.constrainHeight(R.id.siv_loading, ScreenUtils.dp2px(120f));
                // 左边距
                constraintSet.connect(R.id.siv_loading, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                // 上边距
                constraintSet.connect(R.id.siv_loading, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
                // 右边距
                constraintSet.connect(R.id.siv_loading, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                // 底边距
                constraintSet.connect(R.id.siv_loading, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                // 应用样式
                constraintSet.applyTo(this);
            }
            startDegradeStrategy(ViewDegradeEnum.CLASS_GLOBAL_BEAT);
        }
        // Resizes the animation to the non-drill-room size, restarts it, sets up the progress
        // state for the current stage and hides the other panels before the view is shown.
        resetLoading();
        // 显示布局
        showSelf();
    }

    /**
     * 隐藏动画并回收
     */
    private void hideLoadingAnimation() {
        if (null != loadingAnimation) {
            if (View.GONE != loadingAnimation.getVisibility()) {
                loadingAnimation.setVisibility(View.GONE);
            }
            stopLoadingAnimation();
        }
    }

    /**
     * 回收动画
     */
    private void stopLoadingAnimation() {
        if (null != loadingAnimation) {
            loadingAnimation.stopAnimation(true);
        }
        // Ending the pre-loading stage stops the timer and leaves the bar where it is. In the
        // loading stage the progress group is removed instead.
        if (LoadingStage.STATUS_PRO_LOADING == currentStage) {
            disposeTimer();
        } else if (LoadingStage.STATUS_LOADING == currentStage) {
            stopLoading();
        }
    }

    /**
     * 重置加载效果
     */
    private void resetLoading() {
        setLoadingSize(false);
        resumeLoading();
        hideNetworkGroup();
        hideLessonGroup();
        hideStateError();
    }

    /**
     * 设置加载大小
     */
    private void setLoadingSize(boolean drillRoom) {
        // Also makes the animation visible, since earlier states may have set it to GONE. The
        // existing layout params are changed in place and set back so the new size is laid out.
        if (null != loadingAnimation) {
            if (View.VISIBLE != loadingAnimation.getVisibility()) {
                loadingAnimation.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams params = loadingAnimation.getLayoutParams();
            // The two sizes share the ratio 240:142 = 120:71, so the drill-room animation is
            // exactly twice the normal width and height.
            if (drillRoom) {
                params.width = ScreenUtils.dp2px(240f);
                params.height = ScreenUtils.dp2px(142f);
            } else {
                params.width = ScreenUtils.dp2px(120f);
                params.height = ScreenUtils.dp2px(71f);
            }
            loadingAnimation.setLayoutParams(params);
        }
    }

    /**
     * 还原播放
     */
    private void resumeLoading() {
        if (null != loadingAnimation) {
            loadingAnimation.startAnimation();
        }
        // In pre-loading the bar restarts at 0 and a fresh timer counts it up to 98. In the
        // loading stage the timer is disposed and the bar is hidden.
        if (LoadingStage.STATUS_PRO_LOADING == currentStage) {
            showProgressGroup();
            setProgressBar(0);
            // 启动进度条
            startLoadingTimer();
        } else if (LoadingStage.STATUS_LOADING == currentStage) {
            stopLoading();
        }
    }

    /**
     * 启动定时器
     */
    private void startLoadingTimer() {
        // Passing false for countdown puts the timer in progress-bar mode, so each tick goes to
        // setProgressBar and the entry text instead of the countdown text.
        startProgressCountdown(false, false);
    }

    /**
     * 显示课前准备状态
     */
    private void showProgressGroup() {
        if (null != progressGroup && View.VISIBLE != progressGroup.getVisibility()) {
            progressGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏课前准备状态
     */
    private void hideProgressGroup() {
        if (null != progressGroup && View.GONE != progressGroup.getVisibility()) {
            progressGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 停止课堂加载
     */
    private void stopLoading() {
        // Cancels any pending ticks first, so no later onNext can write progress into the group
        // that is being hidden.
        disposeTimer();
        hideProgressGroup();
    }

    /**
     * 显示帮助分组
     */
    private void showStateError() {
        if (null != stateErrorGroup) {
            if (View.VISIBLE != stateErrorGroup.getVisibility()) {
                stateErrorGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏帮助分组
     */
    private void hideStateError() {
        if (null != stateErrorGroup) {
            if (View.GONE != stateErrorGroup.getVisibility()) {
                stateErrorGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示网络
     */
    private void showNetworkGroup() {
        if (null != networkGroup && View.VISIBLE != networkGroup.getVisibility()) {
            networkGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏网络
     */
    private void hideNetworkGroup() {
        if (null != networkGroup && View.GONE != networkGroup.getVisibility()) {
            networkGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 显示不可进入课堂
     */
    private void showLessonGroup() {
        if (null != lessonGroup && View.VISIBLE != lessonGroup.getVisibility()) {
            lessonGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏不可进入课堂
     */
    private void hideLessonGroup() {
        if (null != lessonGroup && View.GONE != lessonGroup.getVisibility()) {
            lessonGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 显示视图
     */
    private void showView() {
        if (View.VISIBLE != getVisibility()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示教学
     */
    private void showSelf() {
        if (View.VISIBLE != getVisibility()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏布局
     */
    private void hideSelf() {
        if (View.GONE != getVisibility()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 退出课堂
     */
    final void quitClassroom() {
        // Shared by the three quit listeners. The view only posts USER_QUIT_CLASS and leaves the
        // actual exit to whatever handles that event on the bus.
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.USER_QUIT_CLASS));
    }

    /**
     * 启动进度条
     *
     * @param countdown 进度条还是倒计时
     */
    private void startProgressCountdown(boolean countdown, boolean enterDrillRoom) {
        // Disposing any running timer first keeps at most one interval alive, so a drill-room
        // countdown replaces the entry progress and a restart does not double the ticks.
        disposeTimer();
        // Emits 99 values, 0 through 98: the first after 60ms and then one every 20ms, so 98
        // arrives at about 60 + 98 × 20 = 2020ms. Ticks are handled on the main thread, where
        // views may be touched.
        Observable.intervalRange(0, 99, 60, 20, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Adding the subscription to the composite is what lets disposeTimer
                        // cancel this interval from elsewhere.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Long progress) {
                        if (countdown) {
                            updateCountdownText(enterDrillRoom, progress.intValue());
                            // 98 is the last value emitted, so this runs once, at the end. Leaving
                            // the drill room also posts DrillRoomExitEvent, and entering it does
                            // not.
                            if (progress >= 98) {
                                showLoadingState();
                                if (!enterDrillRoom) {
                                    EventBusHelper.postEvent(new DrillRoomExitEvent());
                                }
                            }
                        } else {
                            setProgressBar(progress.intValue());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        disposeTimer();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after all 99 values have been delivered and clears the composite,
                        // so isTimerDisposed reports true afterwards.
                        disposeTimer();
                    }
                });
    }

    /**
     * 开始显示进行三方库降级视图处理
     *
     * @param vde 播放效果
     */
    private void startDegradeStrategy(ViewDegradeEnum vde) {
        // The strategy is created lazily on first use and then reused. If the factory returns
        // null, the task is still built but is not executed.
        if (null == degradeStrategy) {
            degradeStrategy = DegradeConfig.createSvgaStrategy();
        }
        // Each call builds a new task that pairs the animation view with the requested effect.
        ViewDegradeTask task = new ViewDegradeTask(loadingAnimation, vde);
        if (null != degradeStrategy) {
            degradeStrategy.execute(task);
        }
    }

    /**
     * 进入小组教室
     */
    private void showDrillRoom(boolean enterDrillRoom) {
        // 开启播放
        startDegradeStrategy(ViewDegradeEnum.CLASS_GLOBAL_DRILL_ROOM);
        // 显示进度
        showDrillRoomProgress(enterDrillRoom);
    }

    /**
     * 倒数
     *
     * @param enterDrillRoom 是否进入小教室
     * @param progress       进度
     */
    private void updateCountdownText(boolean enterDrillRoom, int progress) {
        // 刷新进度
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        // 刷新文本
        if (loadingText != null) {
            if (enterDrillRoom) {
                // Locale.CHINA fixes how the digits are formatted, and %% prints a literal percent
                // sign, so progress 45 ends the text with "45%".
                loadingText.setText(String.format(Locale.CHINA, "正在前往小组教室 %d%%", progress));
            } else {
                loadingText.setText(String.format(Locale.CHINA, "正在退出小组教室 %d%%", progress));
            }
        }
    }

    /**
     * 显示进度
     *
     * @param enterDrillRoom 是否进入小教室
     */
    private void showDrillRoomProgress(boolean enterDrillRoom) {
        // 设置大小
        setLoadingSize(true);
        // 开启播放
        if (null != loadingAnimation) {
            // Restarts the animation directly, so the countdown shows movement at once, whatever
            // the degrade strategy does.
            loadingAnimation.startAnimation();
        }
        // 显示进度
        showProgressGroup();
        // 刷新倒数
        updateCountdownText(enterDrillRoom, 0);
        // 启动进度
        startProgressCountdown(true, enterDrillRoom);

        // Hiding the other panels and showing the view makes the countdown the only visible panel,
        // whatever status came before it.
        hideNetworkGroup();
        hideLessonGroup();
        hideStateError();
        showSelf();
    }

    /**
     * 设置进度条
     *
     * @param progress 单位(0 - 100)
     */
    private void setProgressBar(int progress) {
        if (null != progressBar) {
            progressBar.setProgress(progress);
        }
        if (null != loadingText) {
            // For example, 37 gives "正在进入课堂 37%". The pre-loading timer passes values 0..98.
            loadingText.setText(String.format(Locale.CHINA, "正在进入课堂 %d%%", progress));
        }
    }

    /**
     * 回收定时器
     */
    protected void disposeTimer() {
        // Disposing cancels every registered interval, and nulling the field makes the next
        // addDisposable start a new composite.
        if (null != disposables) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 是否没有回收事件
     */
    protected boolean isTimerDisposed() {
        // True when no timer has been registered or the composite has already been disposed.
        return null == disposables || disposables.isDisposed();
    }

    /**
     * 添加定时器事件
     *
     * @param disposable 事件
     */
    protected void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable would immediately dispose anything added to it, so a
        // fresh composite replaces it before the new subscription is added.
        if (null == disposables || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void applySkin(String skinName) {
        // SkinManager calls this when the skin changes; the whole theme is reapplied, not just the
        // part that changed.
        applySkinTheme();
    }

    /**
     * 应用皮肤
     */
    private void applySkinTheme() {
        // Every panel's background, text colours and icon are read from SkinManager on each call,
        // so one call brings all four panels in line with the current skin.
        progressBackground.setBackgroundColor(SkinManager.getInstance().getMainColor());
        loadingText.setTextColor(SkinManager.getInstance().getSubTextColor());
        stateBackground.setBackgroundColor(SkinManager.getInstance().getMainColor());
        stateErrorIcon.setImageResource(SkinManager.getInstance().resolveColor(100));
        stateDepictText.setTextColor(SkinManager.getInstance().getSubTextColor());
        statePromptText.setTextColor(SkinManager.getInstance().getTextColor());
        helpTipText.setTextColor(SkinManager.getInstance().getTextColor());
        networkBackground.setBackgroundColor(SkinManager.getInstance().getMainColor());
        networkIcon.setImageResource(SkinManager.getInstance().resolveColor(101));
        networkCauseText.setTextColor(SkinManager.getInstance().getSubTextColor());
        networkSuggestText.setTextColor(SkinManager.getInstance().getTextColor());
        lessonBackground.setBackgroundColor(SkinManager.getInstance().getMainColor());
        lessonIcon.setImageResource(SkinManager.getInstance().resolveColor(102));
        lessonCauseText.setTextColor(SkinManager.getInstance().getSubTextColor());
        lessonSuggestText.setTextColor(SkinManager.getInstance().getTextColor());
    }

    /**
     * 加载阶段
     */
    private enum LoadingStage {
        /** 课前准备 */
        STATUS_PRO_LOADING,
        /** 加载课堂 */
        STATUS_LOADING
    }
}
