/*
 * Main tabbed screen of the app: it hosts three tab fragments in a CommonTabLayout, turns push
 * payloads and deep links into navigation, and runs a one-tap login flow whenever no user is
 * logged in. It can also download and unpack a theme zip that reskins the tab bar, and it shows
 * two floating views (an advertisement and a questionnaire entry) that the user can drag and that
 * slide away while the page scrolls. A countdown tied to the nearest live lesson shows or hides a
 * dot on the third tab. EventBus subscribers deliver jump requests, login results and tab
 * switches, and MainModel reports back through the MainView methods. onCreate builds the fragments
 * and handles the launch intent first, then posts the startup requests; a successful login arrives
 * later as a sticky TrackEvent2 that refreshes every fragment.
 */
package com.norrotia.course.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;
import com.tordalia.downloadsdk.downloads.DownLoadTaskBuilder;
import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.geetest.onelogin.OneLoginHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.pellemex.exercises.examination.bean.UserInfoReqEvent;
import com.pellemex.exercises.examination.bean.UserInfoResEvent;
import com.pellemex.exercises.questionnaire.QuestionnaireCallback;
import com.pellemex.exercises.questionnaire.QuestionnaireManager;
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.graysync.GrayCallback;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.report.ReportConfig;
import com.norrotia.base.service.ImageDownloadLauncher;
import com.norrotia.base.service.ReportJobService;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ZipUtils;
import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.base.widget.tablayout.listener.CustomTabEntity;
import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;
import com.norrotia.base.widget.tablayout.utils.UnreadMsgUtils;
import com.norrotia.base.widget.tablayout.widget.MsgView;
import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.HomeConfigBean;
import com.norrotia.course.framework.bean.LongDistanceLoginBean;
import com.norrotia.course.framework.holder.TextHolder;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.framework.tab.TabItem;
import com.norrotia.course.homepage.CoursePromoteActivity;
import com.norrotia.course.homepage.HomeFragment;
import com.norrotia.course.homepage.PayOrderNotifyDialog;
import com.norrotia.course.homepage.ReSetPasswordDialog;
import com.norrotia.course.homepage.TaskPrizeCouponsDialog;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.HomeResourceBean;
import com.norrotia.course.homepage.bean.SwitchTabBean;
import com.norrotia.course.homepage.bean.response.ClassDegradeConfigBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.fragment.NewHomeFragment;
import com.norrotia.course.homepage.fragment.StudyFragment;
import com.norrotia.course.login.CompleteInfoActivity;
import com.norrotia.course.login.NewCompleteInfoActivity;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.m.OneLoginCallback;
import com.norrotia.course.login.m.OneLoginManager;
import com.norrotia.course.mycourse.ClassFragment;
import com.norrotia.course.mycourse.bean.response.ResponseRecentLesson;
import com.norrotia.course.operationaction.DialogQueueManager;
import com.norrotia.course.operationaction.DialogRequest;
import com.norrotia.course.payment.holder.CountHolder;
import com.norrotia.course.push.UmengPushManager;
import com.norrotia.course.usercenter.UserCenterFragment;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserPhoneBean;
import com.norrotia.course.usercenter.bean.UserServiceIdBean;
import com.norrotia.course.usercenter.fragment.MineFragment;
import com.norrotia.course.userorder.bean.OrderListBeanResp;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libpro.request.RequestParams;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.view.PlayerLifecycle;
import com.dorlario.engine.open.DorlarioProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path. As CourseDataRequester it lets fragments load category and
 * grade data off the main thread; as PlayerLifecycle it receives release() from the player side.
 */
@Route(path = "/framework/MainActivity")
public class MainActivity extends BaseActivity implements CourseDataRequester, PlayerLifecycle, MainContract.MainView {

    /**
     * Key used both for the saved instance state and as an optional intent extra read in
     * onNewIntent to choose the starting tab.
     */
    public static final String KEY_CURRENT_POSITION = "current_position";

    /**
     * Only compared in onRequestPermissionsResult, where a matching result re-applies the last
     * recorded open source.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1011;

    /**
     * Set to true in onCreate and false in onDestroy only, so it follows the activity's lifetime
     * rather than onResume/onPause.
     */
    public static volatile boolean isForeground;

    /**
     * Intent captured in setupOnCreate; jumpPushPage blanks its push_YK_Message extra once a jump
     * has been routed.
     */
    protected Intent launchIntent;
    /**
     * Raw Y of the last ACTION_DOWN; dispatchTouchEvent compares later moves against it and the
     * touch slop to tell a scroll from a tap.
     */
    private float touchDownRawY;

    /**
     * Background half of theme installation. It runs on the thread pool, unzips and parses the
     * theme, and then hands the UI work to the main thread through ThemeApplyTask. It holds the
     * activity directly, so the alive check before posting is what keeps a finished screen from
     * being reskinned.
     */
    private static class ThemeLoadTask implements Runnable {
        final MainActivity activity;
        final String themePath;
        final long themeId;

        ThemeLoadTask(MainActivity activity, String themePath, long themeId) {
            this.activity = activity;
            this.themePath = themePath;
            this.themeId = themeId;
        }

        @Override
        public void run() {
            // extractTheme deletes the old unpacked directory, unzips and fills
            // activity.homeResource, all on this pool thread.
            boolean success = activity.extractTheme(themePath, themeId);
            if (activity.mainHandler != null && success) {
                // A destroyed or finishing activity gets no apply task, but the unpacked files
                // stay on disk.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                activity.mainHandler.post(new ThemeApplyTask(this));
            }
            // On any extraction failure the stored home config is cleared, so applyCachedTheme and
            // clearOldThemeCache stop pointing at a zip that cannot be unpacked.
            if (!success) {
                AppPrefs.setHomeResourceConfig(null);
            }
        }

        /**
         * Runs on the main looper. homeResource was written on the pool thread before the post,
         * and this task reads it afterwards to restyle the tabs and pass the theme to the home
         * fragment.
         */
        private static class ThemeApplyTask implements Runnable {
            final ThemeLoadTask loadTask;

            ThemeApplyTask(ThemeLoadTask task) {
                this.loadTask = task;
            }

            @Override
            public void run() {
                loadTask.activity.applyThemeTabs(loadTask.themeId);
                if (loadTask.activity.homeFragment != null) {
                    loadTask.activity.homeFragment.setHomeResource(loadTask.activity.homeResource, loadTask.themeId);
                }
            }
        }
    }

    /**
     * Main-looper handler used for deferred startup work and for the theme hand-off from the pool
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Parsed config.json of the active theme, written by loadThemeConfig. It stays null, or keeps
     * the previous theme, when no config file exists.
     */
    HomeResourceBean homeResource;
    HomeFragment homeFragment;
    @BindView(R.id.iv_float_advertise)
    SVGAImageView advertisementImage;
    @BindView(R.id.fl_float_advertise)
    FrameLayout advertisementLayout;
    /**
     * Floating advertisement data: set by showOperations, cleared by showOperationError, and read
     * by clickEvent and updateFloatingAdvertisement.
     */
    private OperationBean floatingOperation;
    /**
     * Created first in onCreate because setupOnCreate and loadQuestionnaire call it. Each request
     * method returns a Disposable that is added to getSubscription().
     */
    private MainModel mainPresenter;
    @BindView(R.id.iv_float_questionnaire)
    ImageView ivFloatQuestionnaire;
    /**
     * Questionnaire for the current tab, refreshed in refreshQuestionnaireEntry; the click handler
     * opens its URL.
     */
    private QuestionnaireBean questionnaire;
    /**
     * 拖动后，填写问卷按钮距离顶部的高度
     */
    private SparseIntArray questionnaireOffsets = new SparseIntArray(5);
    /**
     * Default Y in pixels for the questionnaire button, computed once the view is laid out in
     * initFragments. It is used for any tab that has no entry in questionnaireOffsets, a
     * SparseIntArray keyed by tab index.
     */
    private int questionnaireDefaultY;
    /**
     * Set when the questionnaire is opened; onResume clears it and reloads questionnaires so a
     * submitted one can disappear.
     */
    private boolean returnFromQuestionnaire = false;

    private NewHomeFragment newHomeFragment;
    private MineFragment mineFragment;
    private StudyFragment studyFragment;
    private UserCenterFragment userCenterFragment;
    @BindView(R.id.fragment_tab)
    CommonTabLayout mTabLayout;
    // 恢复页面后切回首页时是否需要刷新首页
    private boolean needRefreshHome;

    /**
     * These three arrays are parallel and indexed by tab position: 0 is home, 1 is study, 2 is
     * mine. tabFragments is filled in the same order.
     */
    private final String[] tabTitles = new String[]{"首页", "学习", "我的"};
    private final int[] tabNormalIcons = new int[]{R.drawable.ic_home_normal, R.drawable.ic_class_normal, R.drawable.ic_mine_normal};
    private final int[] tabSelectedIcons = new int[]{R.drawable.ic_home_sel, R.drawable.ic_class_selected, R.drawable.ic_mine_sel};

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Selected tab index 0..2. It is restored from saved state, taken from intents and CountHolder
     * events, and also changed by deep-link callbacks.
     */
    private int currentTab = 0;
    private boolean pendingPushJumpFlag;
    /**
     * NormalLoginEvent captured for the login flow. Its payload, either a UserSourceType or a
     * Bundle carrying routerUrl, decides where the user goes after login or when falling back to
     * code login.
     */
    private MessageEvent pendingEvent;

    private boolean floatingVisible = true;// 首页底部悬浮窗是否可见的标志
    private boolean floatingDragged = false;// 首页底部悬浮窗是否被用户拖拽滑动过的标志

    /**
     * Guards fetchPendingMessages against overlapping requests; showTMallInfo and showTMallError
     * reset it.
     */
    private boolean isMessageFetching = false;

    /**
     * Shared by both floating views. It returns false on DOWN and MOVE so the view's click
     * handling still sees the gesture, and on UP it consumes the event only when the finger moved
     * at least 15 px, which suppresses the OnClick after a drag.
     */
    private View.OnTouchListener floatTouchListener = new View.OnTouchListener() {
        private float downRawX;
        private float upRawX;
        private float downRawY;
        private float upRawY;
        private float downY;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            int id = view.getId();
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: down at (100, 500) and up at (109, 512) gives sqrt(81 + 144) = 15,
                    // which is not below 15, so the event is consumed and no click fires.
                    upRawX = event.getRawX();
                    upRawY = event.getRawY();
                    // 移动距离不足 15 时不消费事件，当作点击处理
                    return !(Math.sqrt(Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX)
                            + Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY)) < 15.0);
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    // The allowed vertical band runs from the home title's bottom (0 without a
                    // home fragment) to the screen height minus the tab bar and the view's own
                    // height. Moves outside the band are ignored rather than clamped.
                    int tabBarHeight = getTabBarHeight();
                    int topBoundary;
                    if (homeFragment != null) {
                        topBoundary = homeFragment.getTitleBottom();
                    } else {
                        topBoundary = 0;
                    }
                    if (id == R.id.fl_float_advertise) {
                        if (advertisementLayout != null) {
                            // event.getY() is relative to the view, so once the view follows the
                            // finger the delta against downY stays small and is applied step by
                            // step.
                            float y = advertisementLayout.getY() + (event.getY() - downY);
                            if (y > topBoundary
                                    && y < ScreenUtils.getScreenHeight() - tabBarHeight - advertisementLayout.getHeight()) {
                                advertisementLayout.setTranslationY(y);
                            }
                        }
                    } else if (id == R.id.iv_float_questionnaire) {
                        if (ivFloatQuestionnaire != null) {
                            float y = ivFloatQuestionnaire.getY() + (event.getY() - downY);
                            if (y > topBoundary
                                    && y < ScreenUtils.getScreenHeight() - tabBarHeight - ivFloatQuestionnaire.getHeight()) {
                                ivFloatQuestionnaire.setTranslationY(y);
                                if (mTabLayout != null) {
                                    // Remembers the dragged position per tab, so
                                    // refreshQuestionnaireEntry puts the button back there after a
                                    // tab switch.
                                    questionnaireOffsets.put(mTabLayout.getCurrentTab(), (int) y);
                                }
                            }
                        }
                    }
                }
            } else {
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
            }
            return false;
        }
    };

    /**
     * Callback from OneLoginManager. Code 1 also dismisses the loading dialog. Every failure ends
     * in showLoginErrors, which routes to code login and finishes this screen; choosing another
     * login method goes straight to code login on the main thread.
     */
    private OneLoginCallback loginCallback = new OneLoginCallback() {
        @Override
        public void onFailure(String msg, int code) {
            if (code == 1) {
                MainThreadUtils2.runOnMainThread(() -> dismissLoadingDialog());
            }
            showLoginErrors(msg);
        }

        @Override
        public void onSuccess(String result, String requestId, String mobile) {
            loginWithOneClick(result, requestId, mobile);
        }

        @Override
        public void onOtherLoginClick() {
            MainThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    routeToCodeLogin();
                }
            });
        }
    };

    /**
     * Scans up to 100 running tasks and reports whether any of them has the named class as its top
     * activity.
     */
    private static boolean isActivityRunning(Context context, String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
            if (info.topActivity != null && className.equals(info.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back from one-tap login to the code-login screen and then finishes this activity. It
     * does nothing if code login is already on top or a user is logged in, which prevents opening
     * the page twice. The pending event's payload is forwarded: a UserSourceType as
     * "userSourceType", or a whole Bundle together with its routerUrl.
     */
    private void routeToCodeLogin() {
        if (isActivityRunning(this, "com.norrotia.course.login.CodeLoginActivity") || PellemexDaoAppLib.instance().isLogin()) {
            return;
        }
        if (pendingEvent != null) {
            Object object = pendingEvent.getPayload();
            if (object != null) {
                if (object instanceof UserSourceType) {
                    UserSourceType type = (UserSourceType) object;
                    ARouter.getInstance()
                            .build("/login/CodeLoginActivity")
                            .withSerializable("userSourceType", type)
                            .navigation();
                } else if (object instanceof Bundle) {
                    Bundle bundle = (Bundle) object;
                    ARouter.getInstance()
                            .build("/login/CodeLoginActivity")
                            .with(bundle)
                            .withString("routerUrl", bundle.getString("routerUrl"))
                            .navigation();
                }
            } else {
                ARouter.getInstance()
                        .build("/login/CodeLoginActivity")
                        .navigation();
            }
        } else {
            ARouter.getInstance()
                    .build("/login/CodeLoginActivity")
                    .navigation();
        }
        finish();
    }

    private String lastOpenSource = "OPEN_APP";
    private String pendingLinkUrl;
    private boolean pendingNeedLogin;

    private OneLoginManager loginPresenter;
    private boolean pendingTabSwitch;
    private boolean pendingPushJump = false;

    private DownLoadTaskBuilder themeDownloadBuilder;
    private String pendingTarget;
    String themeZipPath = null;

    /**
     * Returns 0 once the activity is finishing or destroyed, so drag bounds computed during
     * teardown do not touch the tab layout.
     */
    public int getTabBarHeight() {
        if (isFinishing() || isDestroyed()) {
            return 0;
        }
        return mTabLayout.getHeight();
    }

    public void onGradeChanged(GradeBean bean) {

    }

    /**
     * Themes live in the cache directory as "androidtheme-<id>.zip" with an unpacked
     * "androidtheme-<id>" folder beside them.
     */
    public String getThemeRootDir() {
        return this.getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * Both timers are cancelled first, so only one lesson schedule is ever running. When logged
     * out the dot is hidden and no request is made.
     */
    public void loadRecentLesson() {
        stopTimer();
        if (!PellemexDaoAppLib.instance()
                .isLogin()) {
            showMessageDot(false);
            return;
        }
        Disposable disposable = CourseApi.getRecentLessons(this,
                new ApiObserver<ResponseRecentLesson>() {
                    @Override
                    public void doNext(ResponseRecentLesson mine) {
                        scheduleRecentLesson(mine);
                    }

                    @Override
                    public void doError(Throwable e) {
                        showMessageDot(false);
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * Sticky login-result event, posted as TrackEvent2(true) by reportLoginSuccess. When visible,
     * it queues the post-login dialogs; codes 1 and 2 skip the password-reset prompt. It is
     * removed as sticky after handling, so re-registration does not replay it. If a mobile number
     * exists, a routerUrl from the pending login bundle takes priority; otherwise a push jump that
     * was waiting on login fetches its target.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterLoginUserRefresh(TrackEvent2 event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AgentConstant.onEventNormal("yk_all_login-0099");

        if (event.isVisible()) {
            checkPayOrderNotify();
            int preStatus = event.getCode();
            if (preStatus != 1 && preStatus != 2) {
                showPasswordResetOperation();
            }
            showTaskPrizeOperation();
            checkLongDistanceLogin();
            registerPushAlias();
        }

        refreshUserData();
        dismissLoginUi();

        EventBusHelper.removeStickyEvent(TrackEvent2.class);

        if (CoreApplication.hasMobile()) {
            // 登录后跳转
            if (pendingEvent != null) {
                Object object = pendingEvent.getPayload();
                if (object instanceof Bundle) {
                    Bundle bundle = (Bundle) object;
                    String routerUrl = bundle.getString("routerUrl");
                    if (!TextUtils.isEmpty(routerUrl)) {
                        ARouter.getInstance()
                                .build(routerUrl)
                                .with(bundle)
                                .navigation();
                    }
                }
            } else {
                if (pendingPushJump) {
                    fetchPendingMessages();
                }
            }
        }
    }

    /**
     * SingleClick guards against rapid double taps. A drag does not reach here, because
     * floatTouchListener consumes the UP after moves of 15 px or more.
     */
    @SingleClick
    @OnClick({R.id.fl_float_advertise, R.id.iv_float_questionnaire})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.fl_float_advertise: {
                if (floatingOperation != null) {
                    AgentConstant.onEventNormal("click_home_fuchuang", CourseViewUtils.buildActivityParams(String.valueOf(floatingOperation.getActivityId())));
                    CourseViewUtils.handleAdJump(floatingOperation.getForwardUrl(),
                            floatingOperation.getForwardType(),
                            floatingOperation.isForceLogin(),
                            null,
                            UserSourceType.HOME_FLOATING_WINDOW);
                }
                break;
            }
            case R.id.iv_float_questionnaire: {
                if (questionnaire != null) {
                    // Marks that the questionnaire page is being opened, so onResume reloads
                    // questionnaires on return.
                    returnFromQuestionnaire = true;
                    AdJumpBean adJumpBean = new AdJumpBean(questionnaire.getQuestionnaireUrl(),
                            false,
                            true,
                            "0");
                    jumpPushPage(adJumpBean);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Slides the floating views away while the page scrolls and brings them back on release. A
     * move inside the right-hand 50 dp strip, within the vertical span of a visible floating view,
     * counts as dragging that view and does not slide anything. Other moves beyond the touch slop
     * slide the views out. UP or CANCEL after a drag only resets the flag; otherwise it slides
     * them back in. Every event still goes on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
                    if (ev.getRawX() > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50.0F) && ev.getRawY() > ivFloatQuestionnaire.getTranslationY()
                            && ev.getRawY() < ivFloatQuestionnaire.getTranslationY() + ivFloatQuestionnaire.getHeight()) {
                        // 用户操作的是拖动按钮
                        floatingDragged = true;
                        break;
                    }
                }
                if (advertisementLayout != null && advertisementLayout.getVisibility() == View.VISIBLE) {
                    if (ev.getRawX() > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50.0F) && ev.getRawY() > advertisementLayout.getTranslationY()
                            && ev.getRawY() < advertisementLayout.getTranslationY() + advertisementLayout.getHeight()) {
                        // 用户操作的是拖动按钮
                        floatingDragged = true;
                        break;
                    }
                }
                if (!floatingDragged) {
                    int touchSlop = ViewConfiguration.get(MainActivity.this).getScaledTouchSlop();
                    if (Math.abs(touchDownRawY - ev.getRawY()) < touchSlop) {
                        break;
                    }
                    slideFloatViews(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (floatingDragged) {
                    floatingDragged = false;
                    break;
                }
                slideFloatViews(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Entry point for push and advertisement jumps, either as a sticky event or by direct call.
     * Async beans are only stored and replayed from onResume. Otherwise the link goes through
     * DeepLinkRouter, whose callbacks cover the course-promotion page, a course-list tab switch
     * that waits for a SwitchTabBean, and login-gated targets.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void jumpPushPage(AdJumpBean adJumpBean) {
        EventBusHelper.unregisterEvent(adJumpBean);
        if (adJumpBean == null || isFinishing()) {
            return;
        }
        String linkUrl = adJumpBean.getLinkUrl();
        if (adJumpBean.isAsyncShow()) {
            // 延迟到 onResume 时再跳转
            pendingLinkUrl = linkUrl;
            pendingNeedLogin = adJumpBean.getNeedLogin();
            return;
        }
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        // Blanks the push payload on the launch intent, so later reads of that intent find an
        // empty message.
        if (launchIntent != null) {
            launchIntent.putExtra("push_YK_Message", "");
        }
        // 调用路由方法
        DeepLinkRouter.getInstance()
                .routeUriWithBean(linkUrl, adJumpBean, this, new DeepLinkRouter.DeepLinkCallback() {
                    @Override
                    public void onCoursePromote(String termId) {
                        openCoursePromoteWithTerm(termId);
                    }

                    @Override
                    public void onCourseList(String target) {
                        // The tab switch is not applied here; onEventUpdateTab applies it when the
                        // SwitchTabBean arrives and pendingTabSwitch is set.
                        currentTab = 2;
                        pendingTabSwitch = true;
                    }

                    @Override
                    public void onIntegralMall(String target) {
                        handlePushLoginRequired(target);
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }


    /**
     * EventBus is registered before setupOnCreate, so sticky events can reach the subscribers
     * during startup. Without a logged-in user the flow fetches a background URL and then starts
     * one-tap login through showBackgroundUrl. With a user, any leftover authorization page is
     * dismissed and the access token is refreshed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainPresenter = new MainModel(this);
        EventBusHelper.registerIfNotRegistered(this);
        setupOnCreate();
        isForeground = true;
        ChannelGrayApp.instance().startCheckService(1L, TimeUnit.HOURS, null);

        if (!PellemexDaoAppLib.instance().isLogin()) {
            requestOneLogin();
        } else {
            OneLoginHelper.with().dismissAuthActivity();
            getSubscription().add(mainPresenter.requestAccessToken());
        }
    }

    /**
     * Re-tags the pending event as OneLoginEvent. oneLoginEvent only acts on NormalLoginEvent, so
     * a redelivered sticky event cannot restart this flow.
     */
    private void requestOneLogin() {
        if (pendingEvent != null) {
            pendingEvent.setType(MessageType.OneLoginEvent);
        }
        getSubscription().add(mainPresenter.requestBackgroundUrl());
    }

    /**
     * Tears down everything started in this screen: the theme download, the EventBus registration,
     * both lesson timers, the tab lists and the dialog queue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
        cancelThemeDownload();
        EventBusHelper.unregisterIfRegistered(this);
        stopTimer();
        if (!tabEntities.isEmpty()) {
            tabEntities.clear();
        }
        if (!tabFragments.isEmpty()) {
            tabFragments.clear();
        }
        DialogQueueManager.getInstance()
                .release();
        SelfCheck.reset();
    }

    /**
     * Gray rules are fetched first so the httpdns switch is stored early. The fragments are built
     * from the intent extras, not from savedInstanceState. Network-heavy startup work is posted,
     * so it runs after the current main-thread message; the posted task re-checks that the
     * activity is alive.
     */
    private void setupOnCreate() {
        // 重新获取httpdns开关
        GrayManager.getInstance()
                .fetchRules(PellemexDaoAppLib.instance()
                                .getAccessToken(),
                        PellemexDaoAppLib.instance()
                                .getUserId(),
                        new GrayCallback() {

                            @Override
                            public void onResult(boolean success, String message) {
                                setHttpDnsSwitch(success);
                            }
                        });
        launchIntent = getIntent();
        initFragments(launchIntent != null ? launchIntent.getExtras() : null);
        // 初始化无需联网的数据
        initData();
        handlePushIntent(launchIntent);

        mainHandler.post(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            loadStartupData();
        });
    }

    /**
     * 清空旧的主题数据
     */
    private void clearOldThemeCache() {
        try {
            HomeConfigBean cacheConfig = JsonUtils.fromJson(AppPrefs.getHomeResourceConfig(), HomeConfigBean.class);
            if (cacheConfig != null) {
                String zipPath = getThemeRootDir() + "androidtheme-" + cacheConfig.getId() + ".zip";
                String unzipDir = getThemeRootDir() + "androidtheme-" + cacheConfig.getId();
                FileUtils.deleteRecursively(zipPath);
                FileUtils.deleteRecursively(unzipDir);
            }
            AppPrefs.setHomeResourceConfig(null);
        } catch (Exception e) {

        }
    }

    /**
     * Posted to the main handler. It requests the floating operation image, records the open
     * source as an app open, and attaches the live module; exceptions are only printed.
     */
    private void reportAppOpen() {
        mainHandler.post(() -> {
            try {
                if (mainPresenter != null) {
                    getSubscription().add(mainPresenter.requestOperationImage(this));
                }

                openSource("OPEN_APP");
                LiveFacade.attachLive(PelleMexApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The prize-token request is sent whether or not anyone is logged in. Logged-in users get
     * their questionnaires fetched and the entry redrawn for the current tab; a failed fetch, or a
     * logged-out state, hides the button and clears any leftover slide animation.
     */
    private void loadQuestionnaire() {
        if (mainPresenter != null) {
            getSubscription().add(mainPresenter.requestPrizeToken());
        }
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            QuestionnaireManager.getInstance()
                    .fetchQuestionnaires(PellemexDaoAppLib.instance()
                                    .getAccessToken(),
                            new QuestionnaireCallback() {
                                @Override
                                public void onResult(boolean success, String message) {
                                    if (success) {
                                        refreshQuestionnaireEntry();
                                    } else if (ivFloatQuestionnaire != null) {
                                        ivFloatQuestionnaire.clearAnimation();
                                        ivFloatQuestionnaire.setVisibility(View.GONE);
                                    }
                                }
                            });
        } else {
            QuestionnaireManager.getInstance()
                    .clearQuestionnaires();
            if (ivFloatQuestionnaire != null) {
                ivFloatQuestionnaire.clearAnimation();
                ivFloatQuestionnaire.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取有效期内的首页配置
     */
    private void loadHomeConfig() {
        // A response with data goes through handleHomeConfig, which either installs or downloads
        // the theme. A response without data deletes the cached theme and restores the default tab
        // style. Errors are only logged.
        Disposable disposable = CourseApi.getHomeConfig(this,
                new io.reactivex.observers.DisposableObserver<PelleMexBaseResponseBean<HomeConfigBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        YKLogger.e("mainActivity", "onError:" + e.getMessage());
                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<HomeConfigBean> pelleMexBaseResponse) {
                        if (null != pelleMexBaseResponse.getData()) {
                            HomeConfigBean beanTp = pelleMexBaseResponse.getData();
                            handleHomeConfig(beanTp);
                        } else {
                            clearOldThemeCache();
                            initTabLayout();
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * 获取用户业务ID
     */
    private void fetchUserServiceId() {
        // Only asks the server when a user is logged in and no service id is stored yet. An empty
        // account number from the server is not saved.
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            String userServiceId = PellemexDaoAppLib.instance()
                    .getUserServiceId();
            if (TextUtils.isEmpty(userServiceId)) {
                Disposable disposable = CourseApi.getUserServiceId2(this, new ApiObserver<UserServiceIdBean>() {
                    @Override
                    public void doNext(UserServiceIdBean bean) {
                        if (bean != null && bean.getData() != null) {
                            String serviceId = bean.getData()
                                    .getAccountNumber();
                            if (!TextUtils.isEmpty(serviceId)) {
                                PellemexDaoAppLib.instance()
                                        .setUserServiceId(serviceId);
                            }
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable e) {

                    }
                });
                getSubscription().add(disposable);
            }
        }
    }

    private void resetCoreApplication() {
        CoreApplication.postNormalLoginEvent(null);
    }

    /**
     * Sets the report token, starts a new report session, and enqueues the report job and default
     * ad image downloads. Failures are logged and do not stop startup.
     */
    private void registerDeviceToken() {
        try {
            ReportConfig.setToken(PellemexDaoAppLib.instance()
                    .getAccessToken());
            ReportConfig.generateSessionId();
            ReportJobService.enqueueReport(this, new Intent());
            ImageDownloadLauncher.enqueueDefaultAdImages(this, PellemexDaoAppLib.instance().getAccessToken());
        } catch (Exception e) {
            YKLogger.exc(e);
        }
    }

    /**
     * Runs once, after onCreate's posted delay. Most steps check the login state themselves and do
     * nothing for a logged-out user.
     */
    private void loadStartupData() {
        checkPayOrderNotify();
        // 获取最近直播课程
        loadRecentLesson();
        showPasswordResetOperation();
        showTaskPrizeOperation();
        checkLongDistanceLogin();
        registerDeviceToken();
        reportAppOpen();
        loadDegradeConfig();
    }

    /**
     * Re-extracts the cached theme only when its zip still matches the stored MD5 and the current
     * time lies inside the theme's date window. Parse errors are swallowed.
     */
    private void applyCachedTheme() {
        try {
            HomeConfigBean cacheConfig = JsonUtils.fromJson(AppPrefs.getHomeResourceConfig(), HomeConfigBean.class);
            if (isThemeActive(cacheConfig)) {
                installThemeAsync(themeConfigPath(cacheConfig.getId()), cacheConfig.getId());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 初始化无需联网的数据
     */
    private void initData() {
        // Touches the dialog-queue singleton so it exists before any dialog request is posted.
        DialogQueueManager.getInstance();
        // 获取UserServiceId
        fetchUserServiceId();
        // 问卷调查浮层
        loadQuestionnaire();
    }

    /**
     * At most one TMall request is in flight. The result arrives in showTMallInfo or
     * showTMallError, and both reset the flag.
     */
    private void fetchPendingMessages() {
        if (isMessageFetching) {
            return;
        }
        isMessageFetching = true;
        if (mainPresenter != null) {
            getSubscription().add(mainPresenter.requestTMallInfo());
        }
    }

    /**
     * Sends the login result and mobile number to the state check; the reply is only logged.
     */
    private void submitDeviceCode(String result, String mobile) {
        Disposable disposable = CourseApi.checkState(this,
                result,
                mobile,
                new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {

                    @Override
                    public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponse) {
                        YKLogger.i("MainActivity", "result:" + booleanPelleMexBaseResponse.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable e) {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * 加载熔断配置信息
     */
    private void loadDegradeConfig() {
        if (!PellemexDaoAppLib.instance()
                .isLogin()) {
            return;
        }
        final int level;
        int v = Build.VERSION.SDK_INT;
        if (v <= Build.VERSION_CODES.M) {
            level = 1;
        } else if (v < Build.VERSION_CODES.O) {
            level = 2;
        } else if (v <= Build.VERSION_CODES.P) {
            level = 3;
        } else {
            level = 4;
        }

        CourseApi.getClassDegradeConfig(level,
                new io.reactivex.observers.DisposableObserver<ClassDegradeConfigBean>() {
                    @Override
                    public void onNext(ClassDegradeConfigBean classDegradeConfigBean) {
                        applyDegradeConfig(classDegradeConfigBean, level);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Builds keys such as "performanceLevel3.cpuLimit" and "performanceLevel3.memoryLimit". A
     * missing key passes null to LiveFacade, while a missing config map passes empty strings.
     */
    private void applyDegradeConfig(ClassDegradeConfigBean bean, int level) {
        if (bean == null) {
            return;
        }
        ClassDegradeConfigBean.DataBean data = bean.getData();
        if (data != null && data.getConfig() != null && data.getConfig()
                .getItems() != null) {
            Map<String, String> items = data.getConfig()
                    .getItems();

            try {
                String keyCpu = String.format(Locale.US, "performanceLevel%d.cpuLimit", level);
                String keyMemory = String.format(Locale.US, "performanceLevel%d.memoryLimit", level);
                String valueCpu = items.get(keyCpu);
                String valueMemory = items.get(keyMemory);
                LiveFacade.setLiveInfo(valueCpu, valueMemory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LiveFacade.setLiveInfo("", "");
        }

    }

    /**
     * Logged-in users get the password-reset dialog placed in the queue's highest slot, and the
     * request is also posted on EventBus.
     */
    private void showPasswordResetOperation() {
        // 登录情况下才获取账号重置密码的运营位
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            DialogRequest request = new DialogRequest(ReSetPasswordDialog.tag, null);
            DialogQueueManager.getInstance()
                    .setHighestRequest(request);
            EventBusHelper.postEvent(request);
        }
    }

    /**
     * Runs after each login. With a mobile number it re-fetches gray rules, the operation image
     * and the access token. It then reloads questionnaires and every created fragment. The class
     * list sits inside the study fragment's child manager under R.id.fragment_class, so it can
     * only be reached once that fragment is added.
     */
    private void refreshUserData() {
        if (CoreApplication.hasMobile()) {
            GrayManager.getInstance()
                    .fetchRules(PellemexDaoAppLib.instance()
                                    .getAccessToken(),
                            PellemexDaoAppLib.instance()
                                    .getUserId(),
                            new GrayCallback() {

                                @Override
                                public void onResult(boolean success, String message) {
                                    setHttpDnsSwitch(success);
                                }
                            });
            if (mainPresenter != null) {
                getSubscription().add(mainPresenter.requestOperationImage(this));
                getSubscription().add(mainPresenter.requestAccessToken());
            }
        }

        loadQuestionnaire();

        if (newHomeFragment != null) {
            newHomeFragment.reloadData();
        }

        if (studyFragment != null && studyFragment.isAdded()) {
            Fragment classFragment = studyFragment.getChildFragmentManager().findFragmentById(R.id.fragment_class);
            if (classFragment instanceof ClassFragment) {
                ((ClassFragment) classFragment).reloadData();
            }
        }

        if (mineFragment != null) {
            mineFragment.refreshUserInfo();
        }

        if (userCenterFragment != null) {
            userCenterFragment.refreshData();
        }

        if (homeFragment != null) {
            homeFragment.refreshHomeOnResume();
        }

        LiveFacade.openLive(this, PellemexDaoAppLib.instance()
                .getAccessToken());

        DorlarioProvider.init();

        // 熔断上报
        loadDegradeConfig();

    }

    /**
     * Reports the login. A response with code "0" and data.normal equal to 0 builds a notice
     * dialog. A non-numeric code or missing data throws inside the try and is only printed.
     */
    private void checkLongDistanceLogin() {
        if (PellemexDaoAppLib.instance().isLogin()) {
            Disposable disposable = CourseApi.reportLoginEvent(new ApiObserver<LongDistanceLoginBean>() {
                @Override
                public void doNext(LongDistanceLoginBean bean) {
                    try {
                        if (bean != null && Integer.parseInt(bean.getCode()) == 0 && bean.getData().getNormal() == 0) {
                            new BaseDialogFragment.Builder(MainActivity.this)
                                    .setCancelable(true)
                                    .setMessage("本次操作已纳入异常，如果为本人操作，请忽略")
                                    .setLeftButton("确认", null)
                                    .build();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void doCompleted() {

                }

                @Override
                public void doError(Throwable e) {

                }
            });
            getSubscription().add(disposable);
        }
    }

    /**
     * Sticky request to open a WeChat mini program. The server returns a path template: "$(uuid)"
     * is replaced with the device UUID, then each param key is replaced literally by its value.
     * Example: "p?u=$(uuid)&g=GRADE" with {GRADE: "3"} becomes "p?u=<uuid>&g=3". The result is
     * passed straight to the launch handler rather than posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMiniProgram(final RequestParams event) {
        EventBusHelper.unregisterEvent(event);
        Disposable disposable = CourseApi.queryMiniInfo(this,
                event.getKey(),
                new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {
                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> responseMiniInfo) {
                        if (!ActivityUtils.isActivityAlive(MainActivity.this)) {
                            return;
                        }
                        ResponseMiniInfo mini = responseMiniInfo.getData();
                        if (mini == null || TextUtils.isEmpty(mini.getPath())) {
                            return;
                        }
                        String path = mini.getPath();
                        // 处理占位符
                        String uuid = DeviceUtils.getUuid(MainActivity.this);
                        path = path.replace("$(uuid)", uuid);

                        if (event.getParams() != null) {
                            for (String k : event.getParams()
                                    .keySet()) {
                                if (k != null) {
                                    String v = event.getParams()
                                            .get(k);
                                    if (v != null) {
                                        path = path.replace(k, v);
                                    }
                                }
                            }
                        }
                        onEventMainThread(new LaunchMiniProgramEvent(mini.getUserName(),
                                path,
                                mini.getMiniprogramType()));
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * 解决切换皮肤后fragment重叠问题
     */
    private void removeAllFragments() {
        // Each added fragment is removed with commitNow so the removal finishes before new
        // fragments are attached to the same container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isAdded()) {
                fragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Restores the default tab look: built-in icons, fixed text colours and no background. Invalid
     * colour strings are ignored. The home fragment is told to drop its theme too.
     */
    private void initTabLayout() {
        tabEntities.clear();
        int count = tabTitles.length;
        for (int i = 0; i < count; i++) {
            tabEntities.add(new TabItem(tabTitles[i], tabSelectedIcons[i], tabNormalIcons[i]));
        }
        if (mTabLayout != null) {
            try {
                mTabLayout.setTextSelectColor(Color.parseColor("#fb5156"));
                mTabLayout.setTextUnselectColor(Color.parseColor("#999999"));
            } catch (Exception ignored) {
            }
            mTabLayout.setTabData(tabEntities);
            mTabLayout.setCurrentTab(currentTab);
            mTabLayout.setBackground(null);
        }
        if (homeFragment != null) {
            homeFragment.resetHomeTheme();
        }
    }

    /**
     * setIntent comes first so later getIntent calls see the new intent. If the fragment manager
     * is empty the tabs are rebuilt; otherwise only the tab from KEY_CURRENT_POSITION is applied,
     * falling back to the current one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        handlePushIntent(intent);
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            initTabsAndFragments();
        } else {
            if (intent.hasExtra(KEY_CURRENT_POSITION)) {
                currentTab = intent.getIntExtra(KEY_CURRENT_POSITION, 0);
            }
            mTabLayout.setCurrentTab(currentTab);
        }
    }

    /**
     * FragmentFactory ids 2, 1 and 3 produce the home, study and mine fragments in tab order.
     * Existing instances are reused. Old fragments are removed before setTabData attaches the
     * list, so a rebuild does not stack duplicates.
     */
    private void initTabsAndFragments() {
        if (!tabEntities.isEmpty()) {
            tabEntities.clear();
        }
        int count = tabTitles.length;
        for (int i = 0; i < count; i++) {
            tabEntities.add(new TabItem(tabTitles[i], tabSelectedIcons[i], tabNormalIcons[i]));
        }
        if (newHomeFragment == null) {
            newHomeFragment = (NewHomeFragment) FragmentFactory.create(2);
        }

        if (studyFragment == null) {
            studyFragment = (StudyFragment) FragmentFactory.create(1);
        }

        if (mineFragment == null) {
            mineFragment = (MineFragment) FragmentFactory.create(3);
        }

        if (!tabFragments.isEmpty()) {
            tabFragments.clear();
        }
        tabFragments.add(newHomeFragment);
        tabFragments.add(studyFragment);
        tabFragments.add(mineFragment);

        if (mTabLayout == null) {
            return;
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 1 updates currentTab only after the home-refresh check, so that check still
                // sees the previous tab. Example: on tab 0 with needRefreshHome set, tapping tab 1
                // still refreshes home.
                if (position != 1) {
                    currentTab = position;
                }
                if (currentTab == 0 && homeFragment != null && needRefreshHome) {
                    needRefreshHome = false;
                    homeFragment.refreshHomeOnResume();
                }
                // 刷新弹框队列中的数据
                DialogQueueManager.getInstance()
                        .setDisplayState(position);
                if (position == 0) {
                    AgentConstant.onEventNormal("app_home");
                } else if (position == 1) {
                    currentTab = position;
                }
                refreshFloatingViews();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        removeAllFragments();
        mTabLayout.setTabData(tabEntities, this, R.id.fragment_container, tabFragments);
        mTabLayout.setCurrentTab(currentTab);
    }

    /**
     * The advertisement is shown only on tab 0, and its SVGA/PNG source is reloaded on every call
     * while an operation is present.
     */
    private void updateFloatingAdvertisement() {
        if (advertisementLayout != null) {
            advertisementLayout.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        }
        if (advertisementImage != null) {
            advertisementImage.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        }
        if (floatingOperation != null && currentTab == 0) {
            String url = floatingOperation.getBackgroundSource();
            ImageLoaderUtils.loadSVGAPngUrl(this, url, advertisementImage);
        }
    }

    private void refreshFloatingViews() {
        updateFloatingAdvertisement();
        refreshQuestionnaireEntry();
    }

    /**
     * Questionnaire pages are numbered from 1, so tab 0 asks for page 1. The button appears only
     * if that page has an entry image, and it is placed at the tab's saved drag offset or at the
     * default Y.
     */
    private void refreshQuestionnaireEntry() {
        if (ivFloatQuestionnaire == null) {
            return;
        }
        int type = currentTab + 1;
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(type);
        if (questionnaire != null && !TextUtils.isEmpty(questionnaire.getEntryImgUrl())) {
            ivFloatQuestionnaire.setVisibility(View.VISIBLE);
            ivFloatQuestionnaire.setTranslationY(questionnaireOffsets.get(currentTab, questionnaireDefaultY));
            ImageLoaderUtils.loadBottomTabPng(this, questionnaire.getEntryImgUrl(), ivFloatQuestionnaire);
        } else {
            ivFloatQuestionnaire.clearAnimation();
            ivFloatQuestionnaire.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            onOpenSourceSet(lastOpenSource);
        }
    }

    /**
     * Logged-in users with at least one order get the first order passed to PayOrderNotifyDialog
     * through the queue's second slot.
     */
    private void checkPayOrderNotify() {
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            Disposable disposable = CourseApi.getOrderList(this, new ApiObserver<OrderListBeanResp>() {
                @Override
                public void doNext(OrderListBeanResp bean) {
                    if (bean != null && bean.getData() != null
                            && ((OrderListBeanResp.DataBeanX) bean.getData()).getList() != null
                            && ((OrderListBeanResp.DataBeanX) bean.getData()).getList().size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",
                                (Serializable) ((OrderListBeanResp.DataBeanX) bean.getData()).getList().get(0));
                        DialogRequest request = new DialogRequest(PayOrderNotifyDialog.tag, bundle);
                        DialogQueueManager.getInstance()
                                .setSecondRequest(request);
                        EventBusHelper.postEvent(request);
                    }
                }

                @Override
                public void doCompleted() {

                }

                @Override
                public void doError(Throwable e) {

                }
            });
            getSubscription().add(disposable);
        }
    }

    /**
     * The task-prize dialog takes the queue's third slot, below password reset and pay notify.
     */
    private void showTaskPrizeOperation() {
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            DialogRequest request = new DialogRequest(TaskPrizeCouponsDialog.TAG, null);
            DialogQueueManager.getInstance()
                    .setThirdRequest(request);
            EventBusHelper.postEvent(request);
        }
    }

    private void stopTimer() {
        if (reminderTimer != null) {
            reminderTimer.cancel();
        }
        if (lessonTimer != null) {
            lessonTimer.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // With no saved value, getInt returns 0, which is the home tab.
        currentTab = savedInstanceState.getInt(KEY_CURRENT_POSITION);
    }

    /**
     * Replays a jump stored by an async AdJumpBean and clears the stored values first so it runs
     * once. Returning from the questionnaire reloads it. Logged out, the tab layout is re-synced
     * to currentTab; logged in, the floating operation is requested again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReportConfig.setToken(PellemexDaoAppLib.instance()
                .getAccessToken());
        if (!StringUtils.isEmpty(pendingLinkUrl)) {
            AdJumpBean adJumpBean = new AdJumpBean(pendingLinkUrl, "", false, pendingNeedLogin);
            pendingLinkUrl = "";
            pendingNeedLogin = false;
            jumpPushPage(adJumpBean);
        }
        if (returnFromQuestionnaire) {
            returnFromQuestionnaire = false;
            loadQuestionnaire();
        }
        if (!PellemexDaoAppLib.instance()
                .isLogin()) {
            mTabLayout.setCurrentTab(currentTab);
        } else {
            getSubscription().add(mainPresenter.requestOperations());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_POSITION, currentTab);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * A normal-login request is turned into one-tap login, and its event is kept so
     * routeToCodeLogin and afterLoginUserRefresh can use its payload. Clearing pendingPushJump
     * means a later login follows the event's routerUrl rather than a push jump.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void oneLoginEvent(MessageEvent event) {
        // 如果收到普通登录的事件，则改走一键登录
        if (event.getType() == MessageType.NormalLoginEvent) {
            pendingEvent = event;
            pendingPushJump = false;
            requestOneLogin();
        }
        EventBusHelper.unregisterEvent(event);
    }

    /**
     * fillAfter keeps each view at the animation's end position. The visibility flag flips even
     * when no view is visible, so it always records which direction was played last.
     */
    private void playFloatAnimation(int animRes) {
        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, animRes);
        anim.setFillAfter(true);
        if (advertisementLayout != null && advertisementLayout.getVisibility() == View.VISIBLE) {
            advertisementLayout.startAnimation(anim);
        }
        if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
            ivFloatQuestionnaire.startAnimation(anim);
        }
        floatingVisible = !floatingVisible;
    }

    /**
     * Plays an animation only when the state actually changes, so repeated move events do not
     * restart the slide.
     */
    private void slideFloatViews(boolean isDown) {
        if (isDown) {// 移出悬浮窗
            if (floatingVisible) {
                playFloatAnimation(R.anim.bottom_slide_out);
            }
        } else {// 恢复悬浮窗
            if (!floatingVisible) {
                playFloatAnimation(R.anim.bottom_slide_in);
            }
        }
    }

    /**
     * A failed gray-rule fetch always stores the switch as off; a successful fetch stores the
     * result of rule "1004".
     */
    private void setHttpDnsSwitch(boolean success) {
        if (success) {
            SharedPrefsUtils.setBoolean("httpdns_switch", GrayManager.getInstance().checkRule("1004"));
        } else {
            SharedPrefsUtils.setBoolean("httpdns_switch", false);
        }
    }

    /**
     * Posts the sticky TrackEvent2(true) that drives afterLoginUserRefresh. The login entry comes
     * from "source_login_register_type" in the pending bundle, with an empty string if it is
     * absent. A HOME_CAPSULE entry also posts a sticky FetchFreeCourse event.
     */
    private void reportLoginSuccess(boolean success) {
        EventBusHelper.postStickyEvent(new TrackEvent2(true));
        String loginEnter = null;
        if (pendingEvent != null) {
            Object object = pendingEvent.getPayload();
            if (object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                UserSourceType loginType = (UserSourceType) bundle.getSerializable("userSourceType");
                if (loginType != null) {
                    if (loginType == UserSourceType.EXERCISE_REGISTER_USER) {
                        AgentConstant.onEvent("new_shuati_log");
                    } else if (loginType == UserSourceType.COURSE_COMMEND_DIALOG) {
                        AgentConstant.onEvent("unlog_classpop_log");
                    }
                }
                loginType = (UserSourceType) bundle.getSerializable("source_login_register_type");
                if (loginType != null) {
                    loginEnter = loginType.getValue();
                    if (UserSourceType.HOME_CAPSULE == loginType) {
                        EventBusHelper.postStickyEvent(new MessageEvent(MessageType.FetchFreeCourse, null));
                    }
                }
            }
        }
        if (loginEnter == null) {
            loginEnter = "";
        }
        HashMap paramMap = new HashMap<>();
        paramMap.put("login_enter", loginEnter);
        AgentConstant.onEventNormal("yk_app_login", paramMap);
        AgentConstant.onEvent("new_log");
        AgentConstant.onEvent("all_login");
    }

    /**
     * Each call shows the loading dialog and builds a new OneLoginManager around the background
     * URL from showBackgroundUrl.
     */
    private void startOneLogin(String param) {
        showLoadingDialog();
        loginPresenter = new OneLoginManager(this, loginCallback, param);
        loginPresenter.start();
    }

    /**
     * The verification result decides the next step. A null code type means an existing account,
     * which is saved; an empty nickname then opens the new info-completion page. "DIRECT_LOGIN"
     * opens registration completion with type 2, the access token and the phone number. Any other
     * code does nothing beyond closing the loading dialog.
     */
    private void loginWithOneClick(String result, String requestId, String mobile) {
        Disposable disposable = CourseApi.verifyAuthCode(getApplicationContext(),
                result,
                requestId,
                mobile,
                new ApiObserver<ResponseCodeLoginBean>() {
                    @Override
                    public void doNext(ResponseCodeLoginBean loginBean) {
                        MainThreadUtils2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                        String codeType = loginBean.getData()
                                .getCodeX();

                        if (codeType == null) {
                            saveLoginUser(loginBean.getData());
                            if (TextUtils.isEmpty(loginBean.getData()
                                    .getUsersVo()
                                    .getNickname())) {
                                NewCompleteInfoActivity.Companion.start(MainActivity.this);
                            }
                        } else if ("DIRECT_LOGIN".equals(codeType)) {
                            final Bundle bundle = new Bundle();
                            bundle.putInt(CompleteInfoActivity.REGISTER_TYPE_KEY, 2);
                            bundle.putString(CompleteInfoActivity.ACCESS_TOKEN_KEY,
                                    loginBean.getData()
                                            .getAccessToken());
                            bundle.putString("phone",
                                    loginBean.getData()
                                            .getUsersVo()
                                            .getMobileNo());
                            CompleteInfoActivity.start(MainActivity.this, bundle);
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        showLoginErrors("一键登录失败:", e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * The cached user is initialised before reportLoginSuccess, so handlers of the sticky login
     * event already see the logged-in user.
     */
    private void saveLoginUser(ResponseCodeLoginBean.DataBean dataBean) {
        PellemexDaoAppLib.instance()
                .saveUserToDao(dataBean.getAccessToken(),
                        dataBean.getUsersVo(),
                        new ApiObserver<UserInfoDTO>() {
                            @Override
                            public void doError(Throwable e) {
                                ToastUtils.showShortToast("登陆异常请重新登陆");
                                AgentConstant.onEvent("quik_login_N");
                            }

                            @Override
                            public void doNext(UserInfoDTO userInfoDTO) {
                                PellemexDaoAppLib.instance()
                                        .initCacheUser(userInfoDTO);
                                reportLoginSuccess(true);
                                AgentConstant.onEvent("quik_login_Y");
                            }

                            @Override
                            public void doCompleted() {

                            }
                        });
    }

    /**
     * Every login error ends on the code-login screen, which then finishes this activity. Messages
     * are shown line by line.
     */
    private void showLoginErrors(final String... messages) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                if (messages != null && messages.length > 0) {
                    ToastUtils.showShortLines(messages);
                }
                routeToCodeLogin();
            }
        });
    }

    private void dismissLoginUi() {
        dismissLoadingDialog();
        OneLoginHelper.with().dismissAuthActivity();
    }

    /**
     * Counts down to the end of the current or imminent lesson and hides the dot when it fires.
     */
    private CountDownTimer lessonTimer;

    /**
     * Times are server milliseconds. Example: timestamp 10:00 and start 10:50 give a 50-minute
     * gap, which is more than 20, so the dot is hidden and a refresh runs after 30 minutes. With a
     * 15-minute gap the dot shows until the lesson ends, since endTime minus timestamp is passed.
     * Once the end has passed, the dot is hidden.
     */
    private void scheduleRecentLesson(ResponseRecentLesson mine) {
        if (mine.getData() == null || mine.getData()
                .getTimeStamp() == null || mine.getData()
                .getStartTime() == null
                || mine.getData()
                .getEndTime() == null) {
            showMessageDot(false);
            return;
        }
        long startTime = mine.getData()
                .getStartTime();
        long endTime = mine.getData()
                .getEndTime();
        long timeStamp = mine.getData()
                .getTimeStamp();
        if (timeStamp < startTime) {
            long timeGap = startTime - timeStamp;
            if (timeGap > 20 * 60 * 1000) {
                showMessageDot(false);
                // 开课前20分钟再刷新
                long duration = timeGap - 20 * 60 * 1000;
                scheduleLessonRefresh(duration);
            } else {
                startLessonCountdown(endTime - timeStamp, endTime - startTime);
            }
        } else if (timeStamp >= startTime && timeStamp < endTime) {
            // 上课中
            startLessonCountdown(endTime - timeStamp, endTime - startTime);
        } else {
            // 下课
            showMessageDot(false);
        }
    }

    /**
     * The first argument is the remaining time until the lesson ends. The dot shows immediately,
     * and the one-second ticks do nothing.
     */
    private void startLessonCountdown(long pastTime, long totalTime) {
        if (lessonTimer != null) {
            lessonTimer.cancel();
        }

        showMessageDot(true);
        lessonTimer = new CountDownTimer(pastTime, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                cancel();
                showMessageDot(false);
            }
        };
        lessonTimer.start();
    }

    private CountDownTimer reminderTimer;

    /**
     * When it fires, loadRecentLesson runs again, refetches and reschedules, so a lesson is
     * re-checked 20 minutes before it starts.
     */
    private void scheduleLessonRefresh(long duration) {

        if (reminderTimer != null) {
            reminderTimer.cancel();
        }

        reminderTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                cancel();
                loadRecentLesson();
            }
        };
        reminderTimer.start();
    }

    /**
     * Needs at least three tabs. The dot sits on tab 2 at 4 dp with a -8 margin and stays hidden
     * while tab 2 is selected.
     */
    public void showMessageDot(boolean show) {
        if (mTabLayout == null || mTabLayout.getTabCount() <= 2) {
            return;
        }
        mTabLayout.showDot(2);
        MsgView tipView = mTabLayout.getMsgView(2);
        if (tipView != null) {
            UnreadMsgUtils.setSize(tipView, ScreenUtils.dp2px(4.0F));
            int visibility = show && currentTab != 2 ? View.VISIBLE : View.GONE;
            tipView.setVisibility(visibility);
        }
        mTabLayout.setMsgMargin(2, -8.0F, 0.0F);
    }

    /**
     * The phone parameter is stored and registered as the push alias along with the user's grade
     * and id. An empty parameter skips both.
     */
    private void registerPushAlias() {
        // 友盟推送 alias
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            Disposable disposable = CourseApi.getUserPhone(this, new ApiObserver<UserPhoneBean>() {
                @Override
                public void doNext(UserPhoneBean bean) {
                    if (bean != null && bean.getData() != null) {
                        String phoneTp = bean.getData()
                                .getSendParam();
                        if (!TextUtils.isEmpty(phoneTp)) {
                            AppPrefs.setUserPhoneNum(phoneTp);
                            long userId = PellemexDaoAppLib.instance()
                                    .getUserId();
                            int gradeId = PellemexDaoAppLib.instance()
                                    .getUserGradeId();
                            UmengPushManager.getInstance()
                                    .registerAlias(phoneTp, gradeId, userId, true);
                        }
                    }
                }

                @Override
                public void doCompleted() {

                }

                @Override
                public void doError(Throwable e) {

                }
            });
            getSubscription().add(disposable);
        }
    }

    /**
     * Reads the cached category JSON from internal storage on an io thread and falls back to the
     * bundled grade_subject.json asset. It emits DataBean.EMPTY instead of null. The fragment
     * travels as a WeakReference, so the consumer must check it on the main thread.
     */
    @Override
    public Disposable requestCategory(Fragment target, Consumer<Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean>> consumer) {
        return Observable.just(new WeakReference<>(target))
                .map(new Function<WeakReference<Fragment>, Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean>>() {
                    @Override
                    public Pair<WeakReference<Fragment>, ResponseCategoryBean.DataBean> apply(WeakReference<Fragment> fragmentWeakReference) throws Exception {
                        ResponseCategoryBean.DataBean category = JsonUtils.fromJson(FileUtils.readStringFromInternalFile(ActivityTracker.getAppContext(),
                                        "docs_cache.txt",
                                        "utf-8"),
                                ResponseCategoryBean.DataBean.class);
                        if (category == null) {
                            category = CourseViewUtils.parseJson(CourseViewUtils.readAssetText(ActivityTracker.getAppContext(),
                                            "grade_subject.json"),
                                    ResponseCategoryBean.class)
                                    .getData();
                        }
                        return Pair.create(fragmentWeakReference, category == null ? ResponseCategoryBean.DataBean.EMPTY : category);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Type 0 reads the home grade selection and any other type reads the course one. Without a
     * stored selection it builds one from the user's grade when the id is positive and the name is
     * non-empty; otherwise it emits GradeBean.EMPTY.
     */
    @Override
    public Disposable requestGrade(Fragment target, final int type, Consumer<Pair<WeakReference<Fragment>, GradeBean>> success, Consumer<? super Throwable> error) {
        return Observable.just(new WeakReference<>(target))
                .map(new Function<WeakReference<Fragment>, Pair<WeakReference<Fragment>, GradeBean>>() {
                    @Override
                    public Pair<WeakReference<Fragment>, GradeBean> apply(WeakReference<Fragment> fragmentWeakReference) throws Exception {
                        String gradeStr;
                        if (type == 0) {
                            gradeStr = AppPrefs.getSelectedGradeHome();
                        } else {
                            gradeStr = AppPrefs.getSelectedGradeCourse();
                        }

                        GradeBean grade = null;
                        if (gradeStr != null) {
                            grade = JsonUtils.fromJson(gradeStr, GradeBean.class);
                        }

                        if (grade == null) {
                            int userGradeId = PellemexDaoAppLib.instance()
                                    .getUserGradeId();
                            String userGrade = PellemexDaoAppLib.instance()
                                    .getUserGrade();
                            if (userGradeId > 0 && !TextUtils.isEmpty(userGrade)) {
                                grade = new GradeBean(userGradeId, userGrade);
                            }
                        }
                        return Pair.create(fragmentWeakReference, grade == null ? GradeBean.EMPTY : grade);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * Player callback: stops any theme download and reloads questionnaires.
     */
    @Override
    public void release() {
        cancelThemeDownload();
        loadQuestionnaire();
    }

    /**
     * The holder's count is used directly as the tab index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CountHolder holder) {
        if (holder == null) {
            return;
        }
        currentTab = holder.getCount();
        if (mTabLayout != null) {
            mTabLayout.setCurrentTab(currentTab);
        }
    }

    /**
     * Acts only after a course-list deep link set pendingTabSwitch. Logged-out users also get
     * resetCoreApplication.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUpdateTab(SwitchTabBean bean) {
        EventBusHelper.unregisterEvent(bean);
        if (pendingTabSwitch) {
            pendingTabSwitch = false;
            mTabLayout.setCurrentTab(currentTab);
            if (!PellemexDaoAppLib.instance().isLogin()) {
                resetCoreApplication();
            }
        }
    }

    /**
     * Stops with a toast when WeChat is missing. The app id comes from AppUrlConfig only when
     * debug is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LaunchMiniProgramEvent event) {
        if (!ActivityTracker.isWeChatInstalled(this)) {
            ToastUtils.showShortToast("请先安装微信客户端");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this,
                CourseConstants.isDebugEnabled() ? AppUrlConfig.getWxMiniAppId() : "YOUR_WECHAT_APP_ID");
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = event.getUserName();
        req.path = event.getPath();
        req.miniprogramType = event.getMiniprogramType();
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TextHolder holder) {
        if (userCenterFragment != null && holder != null) {
            userCenterFragment.loadHeadImage(holder.getText());
        }
    }

    /**
     * On a failed operation request both advertisement views are hidden and the data is cleared,
     * so a later click does nothing.
     */
    @Override
    public void showOperationError(String error) {
        if (advertisementLayout != null) {
            advertisementLayout.setVisibility(View.GONE);
        }
        if (advertisementImage != null) {
            advertisementImage.setVisibility(View.GONE);
        }
        floatingOperation = null;
    }

    /**
     * A null bean clears the data but leaves the views as they were.
     */
    @Override
    public void showOperations(OperationBean bean) {
        floatingOperation = bean;
        if (bean != null) {
            updateFloatingAdvertisement();
        }
    }

    /**
     * Answers with the stored user name and avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoReqEvent event) {
        String userName = PellemexDaoAppLib.instance()
                .getUserName();
        String avatar = PellemexDaoAppLib.instance()
                .getUserAvatar();
        EventBusHelper.postEvent(new UserInfoResEvent(userName, avatar));
    }

    /**
     * Reads <theme dir>/config.json on the pool thread. A missing file leaves homeResource
     * unchanged, and a parse error is only printed.
     */
    private void loadThemeConfig(long themeId) {
        File jsonFile = new File(themeDirFor(themeId) + "config.json");
        if (!jsonFile.exists()) {
            return;
        }
        try {
            homeResource = JsonUtils.fromJson(FileUtils.readFileToString(jsonFile.getAbsolutePath(), "utf-8"), HomeResourceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local zip counts as valid only when its MD5 equals the one in the config; a null config
     * MD5 is invalid.
     */
    private boolean isThemeValid(long themeId, String zipFileMd5) {
        if (zipFileMd5 == null) {
            return false;
        }
        return zipFileMd5.equals(EncryptUtils.md5File(themeConfigPath(themeId)));
    }

    /**
     * The date window is exclusive at both ends.
     */
    private boolean isThemeActive(HomeConfigBean config) {
        long current = System.currentTimeMillis();
        return config != null && isThemeValid(config.getId(), config.getZipFileMd5())
                && current > config.getStartDateStamp() && current < config.getEndDateStamp();
    }

    /**
     * A valid local zip inside its date window is extracted straight away. Any other config,
     * including one outside its window, is downloaded again.
     */
    private void handleHomeConfig(HomeConfigBean config) {
        if (config != null) {
            if (isThemeActive(config)) {
                installThemeAsync(themeConfigPath(config.getId()), config.getId());
            } else {
                downloadTheme(config);
            }
        }
    }

    private void installThemeAsync(final String themeConfigPath, final long themeId) {
        ThreadUtils.executeOnThreadPool(new ThemeLoadTask(this, themeConfigPath, themeId));
    }

    private String themeDirFor(long themeId) {
        return getThemeRootDir() + "androidtheme-" + themeId + File.separator;
    }

    private String themeConfigPath(long themeId) {
        return getThemeRootDir() + "androidtheme-" + themeId + ".zip";
    }

    /**
     * 下载并切换主题皮肤
     */
    private void downloadTheme(final HomeConfigBean bean) {

        // The URL is also the key used by cancelThemeDownload.
        themeZipPath = bean.getZipPath();
        if (TextUtils.isEmpty(themeZipPath)) {
            // 无效的下载链接地址
            return;
        }

        String fileName = "androidtheme-" + bean.getId() + ".zip";
        // The builder is created once, so the file name and URL of the first config are kept for
        // later calls.
        if (themeDownloadBuilder == null) {
            themeDownloadBuilder = new DownLoadTaskBuilder()
                    .setFilePath(getThemeRootDir())
                    .setFileName(fileName)
                    .setEnableForMobileData(true)
                    .setLowStorage(1)
                    .setRetryTimes(2)
                    .setUrl(themeZipPath);
        }

        themeDownloadBuilder.clear();
        themeDownloadBuilder.setCallback(new DownLoadCallBackAdapter() {
            @Override
            public void onError(String url, String fileName, int code, String message) {
                YKLogger.e("mainActivity", "download error:" + message);
            }

            // The config is stored only after a successful download, then extraction reuses the
            // same pool task as a cached theme.
            @Override
            public void onFinish(String url, String fileName, File saveFile) {
                AppPrefs.setHomeResourceConfig(JsonUtils.toJson(bean));
                installThemeAsync(saveFile.getAbsolutePath(), bean.getId());
            }
        }).build();
    }

    /**
     * 解压获取主题的配置数据
     */
    final boolean extractTheme(String targetZipPath, long themeId) {
        String targetUnZipDir = getThemeRootDir() + "androidtheme-" + themeId;
        //删除已存在的目录，避免目录已经存在导致解压失败
        FileUtils.deleteRecursively(targetUnZipDir);
        File file = new File(targetZipPath);
        if (file.exists()) {
            try {
                ZipUtils.unzip(targetZipPath, targetUnZipDir);
                loadThemeConfig(themeId);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing before the first download, because the builder and URL are only set by
     * downloadTheme.
     */
    private void cancelThemeDownload() {
        if (themeDownloadBuilder != null) {
            themeDownloadBuilder.clear();
            DownloadManger.getInstance()
                    .cancelTask(themeZipPath);
        }
    }

    /***
     * 动态更换tab样式
     */
    private void applyThemeTabs(long themeId) {
        String themeMenuPath = themeDirFor(themeId);
        if (homeResource == null) {
            return;
        }
        if (mTabLayout == null) {
            return;
        }
        try {
            mTabLayout.setTextSelectColor(Color.parseColor(homeResource.getTabSelectedColor()));
            mTabLayout.setTextUnselectColor(Color.parseColor(homeResource.getTabNormalColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabEntities.clear();
        tabEntities.add(new TabItem(tabTitles[0],
                tabSelectedIcons[0],
                tabNormalIcons[0],
                themeMenuPath + homeResource.getHomepage()
                        .getSelected(),
                themeMenuPath + homeResource.getHomepage()
                        .getNormal(),
                homeResource.getTabSelectedColor(),
                homeResource.getTabNormalColor()));

        tabEntities.add(new TabItem(tabTitles[1],
                tabSelectedIcons[1],
                tabNormalIcons[1],
                themeMenuPath + homeResource.getCourse()
                        .getSelected(),
                themeMenuPath + homeResource.getCourse()
                        .getNormal(),
                homeResource.getTabSelectedColor(),
                homeResource.getTabNormalColor()));

        tabEntities.add(new TabItem(tabTitles[2],
                tabSelectedIcons[2],
                tabNormalIcons[2],
                themeMenuPath + homeResource.getProfile()
                        .getSelected(),
                themeMenuPath + homeResource.getProfile()
                        .getNormal(),
                homeResource.getTabSelectedColor(),
                homeResource.getTabNormalColor()));

        mTabLayout.setTabData(tabEntities);
        mTabLayout.setCurrentTab(currentTab);
        String background = themeMenuPath + homeResource.getTabBackground();
        Glide.with(this)
                .load(background)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (mTabLayout != null) {
                            mTabLayout.setBackground(resource);
                        }
                    }
                });
    }

    /**
     * Opens the TMall web page with its URL and sign as "web_parm"; a null bean only clears the
     * in-flight flag.
     */
    @Override
    public void showTMallInfo(TMallInfoBean tmallBean) {
        isMessageFetching = false;
        if (tmallBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", tmallBean.getUrl());
            bundle.putString("web_parm", tmallBean.getSign());
            ARouter.getInstance()
                    .build("/usercenter/TMallWebViewActivity")
                    .with(bundle)
                    .navigation();
        }
    }

    @Override
    public void showTMallError(String message) {
        isMessageFetching = false;
        ToastUtils.showShortToast(message);
    }

    /**
     * Result of requestBackgroundUrl; the URL is handed to one-tap login.
     */
    @Override
    public void showBackgroundUrl(String backgroundUrl) {
        startOneLogin(backgroundUrl);
    }

    /**
     * A non-numeric message id is only printed, and the request is then sent without a messageId.
     */
    private void markMessageRead(String messageId) {
        Map<String, Object> paramMap = new HashMap<>();
        try {
            paramMap.put("messageId", Integer.parseInt(messageId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Disposable disposable = RequestHelper.request(paramMap,
                new ApiObserver<MessageStatusBean>() {
                    @Override
                    public void doNext(final MessageStatusBean messageStatusBean) {

                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable t) {

                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> params) {

                        return ApiClient.getInstance()
                                .createMobileService(CourseApiService.class)
                                .changeMessageViewStatus(PellemexDaoAppLib.instance()
                                        .getAccessToken(), params);
                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * Without extras, or with extras but no existing fragments, the tabs are built fresh. If
     * fragments exist, they are removed and rebuilt, and home is flagged for a refresh on its next
     * selection. The floating views are positioned in post callbacks because their heights are
     * known only after layout. Example: a 2000 px screen at density 3 puts the advertisement at
     * 2000 − 600 = 1400.
     */
    private void initFragments(Bundle bundle) {
        if (bundle == null) {
            initTabsAndFragments();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getFragments().isEmpty()) {
                initTabsAndFragments();
            } else {
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment.isAdded()) {
                        fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                    }
                }
                initTabsAndFragments();
                needRefreshHome = true;
            }
        }
        advertisementLayout.setOnTouchListener(floatTouchListener);
        advertisementLayout.post(() -> {
            if (advertisementLayout != null) {
                int y = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(200.0F);
                advertisementLayout.setTranslationY(y);
            }
        });
        ivFloatQuestionnaire.setOnTouchListener(floatTouchListener);
        ivFloatQuestionnaire.post(() -> {
            if (ivFloatQuestionnaire != null) {
                questionnaireDefaultY = ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight() - ScreenUtils.dp2px(262.0F);
                ivFloatQuestionnaire.setTranslationY(questionnaireDefaultY);
            }
        });
    }

    /**
     * 处理推送来源相关逻辑
     */
    private void handlePushIntent(Intent intent) {
        if (intent != null) {
            String pellemexMessageJsonStr = intent.getStringExtra("push_YK_Message");
            if (!StringUtils.isEmpty(pellemexMessageJsonStr)) {
                String linkUrl = JsonUtils2.getString(pellemexMessageJsonStr, "link_url", "");
                String jumpLinkUrl = JsonUtils2.getString(linkUrl, "link_url", "");
                String messageId = JsonUtils2.getString(linkUrl, "messageId", "");
                boolean needCheckLoginTp = JsonUtils2.getBoolean(linkUrl, "check_login", false);
                String exchangeTokenType = JsonUtils2.getString(linkUrl, "exchange_token_type", "");
                if (!TextUtils.isEmpty(messageId)) {
                    markMessageRead(messageId);
                }
                jumpPushPage(new AdJumpBean(jumpLinkUrl, false, needCheckLoginTp, exchangeTokenType));
                openSource("PUSH_MESSAGE");
            }
        }
    }

    /**
     * Records the source so onRequestPermissionsResult can apply it again later.
     */
    private void openSource(String url) {
        lastOpenSource = url;
        onOpenSourceSet(url);
    }

    private void onOpenSourceSet(String openSource) {
    }

    /**
     * Replaces the custom scheme with https so the query can be parsed for termId. The category
     * and then the grade are fetched asynchronously through the home fragment, and the activity is
     * reached through a weak reference, so a closed screen starts nothing. Any exception is
     * printed.
     */
    private void openCoursePromoteWithTerm(String linkUrl) {
        try {
            linkUrl = linkUrl.replace("zmyuke://", "https://");
            String termId = DeepLinkRouter.getInstance()
                    .parseQueryParams(linkUrl)
                    .get("termId");
            if (!TextUtils.isEmpty(termId) && homeFragment != null) {
                final WeakReference<Context> ref = new WeakReference<Context>(this);
                homeFragment.withCategory(new Consumer<ResponseCategoryBean.DataBean>() {
                    @Override
                    public void accept(ResponseCategoryBean.DataBean categoryBean) throws Exception {
                        MainActivity activity = (MainActivity) ref.get();
                        if (activity != null && activity.homeFragment != null) {
                            activity.homeFragment.withGrade(new Consumer<GradeBean>() {
                                @Override
                                public void accept(GradeBean gradeBean) throws Exception {
                                    Context c = ref.get();
                                    if (c == null) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("termId", termId);
                                    bundle.putParcelable("gradeDataBean", categoryBean);
                                    bundle.putParcelable("selectedGradeBean", gradeBean);
                                    Intent intent = new Intent(c, CoursePromoteActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }, null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user goes straight to the TMall fetch. Otherwise the jump is remembered and
     * one-tap login starts; afterLoginUserRefresh later performs the fetch.
     */
    private void handlePushLoginRequired(String target) {
        if (PellemexDaoAppLib.instance()
                .isLogin()) {
            fetchPendingMessages();
        } else {
            pendingPushJump = true;
            requestOneLogin();
        }
    }
}
