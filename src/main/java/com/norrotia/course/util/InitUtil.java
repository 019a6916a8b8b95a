package com.norrotia.course.util;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvozo.track.event.DataRepositoryWrapper;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.apm.ApmAgent;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrotia.base.InitBaseApplication;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.http.interceptor.LoginInterceptor;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.report.ReportConfig;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.mycourse.LessonDetailActivity;
import com.norrotia.course.push.UmengPushManager;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.channelgraysdk.callbacks.ProxyPubFunctionsAdapter;
import com.norrotia.logmansdk.LogManager;
import com.norrotia.logmansdk.config.DefaultSdkConfigProvider;
import com.norrotia.logmansdk.logging.LogConfig;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.services.interfaces.ILiveService;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.env.EnvConfig;
import okhttp3.OkHttpClient;

/**
 * Start-up of the app. The Application runs it when privacy consent was given earlier; the splash
 * runs initEntry right after the user agrees.
 */
public class InitUtil {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    private static final String TRACK_APP_ID = "1001";

    /**
     * Request headers saved by initStub, put back by initReserved.
     */
    private static HashMap<String, String> savedHeaders;

    /**
     * Main process: routing, the API hosts of the current environment, downloads, tracking,
     * WeChat and the live module (which also subscribes the Application to EventBus).
     */
    public static void initApplication(Application application) {
        ARouter.init(application);
        initLoginRedirect();
        // The environment that the switch saved (only one other than the build's) takes effect now.
        if (!AppPrefs.getCurrentEnvironment().equals(com.norrotia.base.constants.EnvConfig.currentEnv)) {
            EnvConfig.setEnvironment(AppPrefs.getCurrentEnvironment());
        }
        ApiClient.getInstance().init(application, EnvConfig.getEnvironment());
        ApiClient.getInstance().initHosts(buildHosts());
        ReportConfig.init(application, application.getPackageName(), ReportConfig.getTag());
        FileDownloader.setup(application);
        InitBaseApplication.initDownloader(application);
        DataRepositoryWrapper.changeDataRepository(true);
        InitBaseApplication.initTracker(application, ApiClient.getInstance().getOkHttpClient(), TRACK_APP_ID,
                getChannel(), EnvConfig.isReleaseEnv() ? ZMTrackAgent.SERVER_PRD : ZMTrackAgent.SERVER_FAT,
                EnvConfig.isDebugBuild());
        ApmAgent.startApmJob();
        initChannelGray(application);
        initLogManager(application);
        PelleMexApplication.wxApi = WXAPIFactory.createWXAPI(application, WX_APP_ID, true);
        PelleMexApplication.wxApi.registerApp(WX_APP_ID);
        LiveFacade.initLiveApp(application);
        LiveFacade.initLiveSdk(application);
        ILiveService liveService = LiveFacade.getLiveService();
        if (liveService != null) {
            liveService.initLive(application);
        }
    }

    /**
     * The middleware's context, which its env (SparkEnvImpl) serves: set when the user store takes
     * a user (a start with one logged in, a log-in) or is cleared (log-out). Its arguments go by
     * position as SparkInit takes them: user id, app id, version name and code, role, channel.
     */
    public static void initLiveConfig(Application application) {
        ILiveService liveService = LiveFacade.getLiveService();
        if (liveService != null) {
            PellemexDaoAppLib user = PellemexDaoAppLib.instance();
            liveService.initLiveWithConfig(application, String.valueOf(user.getUserId()), SelectedValues.getCurrentValue(),
                    AppInfoUtils.getVersionName(application), AppInfoUtils.getVersionCode(application), "student", getChannel());
            SparkProvider.instance().getSparkParams().token = user.getAccessToken();
        }
    }

    /**
     * Loads the user stored in the database into memory.
     */
    public static void initUserInfo2() {
        PellemexDaoAppLib.instance().initUserInfo();
    }

    /**
     * Every process: its own WebView data directory (other than the main process) and push.
     */
    public static void initByProcess(String processName, Application application, boolean webDebug) {
        if (processName != null && !processName.equals(application.getPackageName())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(processName);
        }
        WebView.setWebContentsDebuggingEnabled(webDebug);
        UmengPushManager.getInstance().init(application, UMENG_APP_KEY, UMENG_MESSAGE_SECRET, getChannel());
    }

    /**
     * What the Application skips until consent: run once the user agrees on the splash.
     */
    public static void initEntry(Application application, boolean mainProcess) {
        if (mainProcess) {
            InitBaseApplication.setAppContext(application);
            initApplication(application);
            PelleMexApplication.initAgent(application);
            initUserInfo2();
        }
        initByProcess(application.getPackageName(), application, false);
    }

    /**
     * Keeps the current request headers; a request with its own headers follows.
     */
    public static void initStub() {
        savedHeaders = new HashMap<>(ApiClient.getInstance().getHeaders());
    }

    /**
     * Puts back the headers kept by initStub.
     */
    public static void initReserved() {
        if (savedHeaders != null) {
            ApiClient.getInstance().replaceHeaders(savedHeaders);
            savedHeaders = null;
        }
    }

    /**
     * The gray release check that MainActivity starts needs the SDK set up and these callbacks.
     */
    private static void initChannelGray(final Application application) {
        ChannelGrayApp.instance().init(application);
        ChannelGrayApp.instance().setProxyPubFunctions(new ProxyPubFunctionsAdapter() {
            @Override
            public String getVersion() {
                return AppInfoUtils.getVersionName(application);
            }

            @Override
            public String getChannel() {
                return InitUtil.getChannel();
            }

            @Override
            public String getToken() {
                return PellemexDaoAppLib.instance().getAccessToken();
            }

            @Override
            public boolean isIngray() {
                return true;
            }

            @Override
            public Map<String, Object> getSignParames(Map<String, Object> params) {
                return RequestParams.buildParams(application, params);
            }

            @Override
            public OkHttpClient getOkHttpClient() {
                return ApiClient.getInstance().getOkHttpClient();
            }
        });
    }

    /**
     * LoginRedirectManager's jumps: the user store says who is logged in; pages whose routes ask
     * for login (LessonDetailActivity, CouponListActivity) lead a logged-out user to code login.
     */
    private static void initLoginRedirect() {
        LoginRedirectManager.getInstance().setLoginProvider(new LoginRedirectManager.LoginProvider() {
            @Override
            public List<Class> getInterceptedPages() {
                return Arrays.asList(LessonDetailActivity.class, CouponListActivity.class);
            }

            @Override
            public boolean isLoggedIn() {
                return PellemexDaoAppLib.instance().isLogin();
            }

            @Override
            public Class getLoginPage() {
                Postcard postcard = ARouter.getInstance().build(LoginInterceptor.PATH_CODE_LOGIN);
                LogisticsCenter.completion(postcard);
                return postcard.getDestination();
            }
        });
    }

    /**
     * Log collection: the user, token, signing and client of the app, then writing starts.
     */
    private static void initLogManager(final Application application) {
        LogManager.getInstance().init(application);
        LogManager.getInstance().setConfigProvider(new DefaultSdkConfigProvider() {
            @Override
            public String getToken() {
                return PellemexDaoAppLib.instance().getAccessToken();
            }

            @Override
            public String getUserId() {
                return String.valueOf(PellemexDaoAppLib.instance().getUserId());
            }

            @Override
            public Map<String, Object> getSignParames(Map<String, Object> params) {
                return RequestParams.buildParams(application, params);
            }

            @Override
            public OkHttpClient getOkHttpClient() {
                return ApiClient.getInstance().getOkHttpClient();
            }
        });
        LogConfig logConfig = new LogConfig();
        // With the storage permission the logs go here: the app's files dir, which also holds its Logan logs
        logConfig.setUploadDir(application.getFilesDir().getAbsolutePath());
        LogManager.getInstance().start(logConfig);
    }

    public static String getChannel() {
        return AppInfoUtils.getChannelId(ActivityTracker.getContext(), "UMENG_CHANNEL");
    }

    private static HashMap<String, String> buildHosts() {
        HashMap<String, String> hosts = new HashMap<>();
        hosts.put("host_url", EnvConfig.getRoomUrl() + "uke-api/");
        hosts.put("mobile_less_url", EnvConfig.getRoomUrl() + "uke-api/");
        hosts.put("report_url", EnvConfig.getPortalUrl());
        hosts.put(ApiClient.MONITOR_URL_KEY, EnvConfig.getPortalUrl());
        return hosts;
    }
}
