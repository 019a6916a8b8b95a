/*
 * Wraps a push SDK in a lazily created singleton, and routes its callbacks into aliases, tags,
 * server binding and screen launches. init must run first: it stores the application context in
 * mContext, which later calls read, and it registers a PushCallback before starting PushManager.
 * When registration succeeds, the callback saves the device token, binds the logged-in user's
 * aliases and tags, and asks the server to bind the device. Incoming messages are sorted by
 * msgType. Notification and transparent messages become JSON strings that a main-looper handler
 * passes to dealMsg to open MainActivity. The third type opens MainActivity directly or launches
 * the app. A shared-preferences flag under BIND_USER records whether the server binding is in
 * place, so binding and unbinding each run only from the opposite state.
 */
package com.norrotia.course.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.push.bean.BindUserDeviceBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.router.SelfCheckFacade;
import com.norrotia.pushsdk.PushManager;
import com.norrotia.pushsdk.PushMessage;
import com.norrotia.pushsdk.callback.PushCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reached only through getInstance. Most methods reach the push SDK through
 * PushManager.getPushClient().
 */
public class UmengPushManager {
    private static final String TAG = "UmengPushManager";

    /**
     * Serves as both the shared-preferences key for the saved token and the request parameter name
     * sent when binding or unbinding.
     */
    public static final String DEVICE_TOKEN = "deviceToken";
    /**
     * Shared-preferences boolean that is set true after a successful bind and false after a
     * successful unbind.
     */
    public static final String BIND_USER = "bindUser";
    public static final String KEY_TASK_ID = "task_id";
    public static final String KEY_LINK_URL = "link_url";

    // 带title
    public static final String KEY_LINK_TITLE = "link_title";
    public static final String KEY_IMAGE = "image_url";
    public static final String GRADE_ID = "gradeId";
    // 未激活账号注册标识
    public static final String FIRST_UNREGISTER_USER = "nonactivatedUser";
    //已支付标签
    public static final String PAY_USER = "payUser01";
    //未支付标签
    public static final String UNPAY_USER = "unPayuser01";

    /**
     * Stays null until init runs with a non-null Application. The callbacks, the message handlers
     * and the bind requests all read it.
     */
    private Context mContext;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UmengPushManager mInstance;

    /**
     * Key names passed to bindTag and unbindTag in registerAlias. The mobile, gradeId and OS or
     * version strings are used elsewhere only as plain values.
     */
    final String aliasAccount = "account";
    final String aliasMobile = "mobile";
    final String aliasUserId = "userId";
    static final String aliasGradeId = "gradeId";
    private final String OS_ANDROID = "OS_Android";
    private final String APP_VERSION = "App_Version_";

    /**
     * Makes init run its setup only once. Later calls return at once, even with different keys or
     * channel.
     */
    private boolean hasInit = false;

    private UmengPushManager() {
    }

    /**
     * Checks once without a lock and again inside the class lock, so only one instance is built
     * even when threads race on the first call.
     */
    public static UmengPushManager getInstance() {
        if (mInstance == null) {
            synchronized (UmengPushManager.class) {
                if (mInstance == null) {
                    mInstance = new UmengPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null app or a repeat call returns without doing anything. mContext is set before
     * initPushSDK, because the callback installed there reads it.
     */
    public void init(Application app, String appKey, String umengAppSecret, String channel) {
        if (app == null || hasInit) {
            return;
        }
        mContext = app.getApplicationContext();
        initPushSDK(app, appKey, umengAppSecret, channel);
        YKLogger.i("initAppForPushProcess");
        hasInit = true;
    }

    /**
     * The callback is set before PushManager.init, so registration results and messages that
     * arrive during init already have a handler.
     */
    private void initPushSDK(Application app, String appKey, String umengAppSecret, String channel) {
        PushManager.getInstance().setCallback(new PushCallback() {
            // Only a successful registration does anything. On failure nothing is saved and no
            // tags are sent, so bindUserDevice waits for a later success or an explicit call.
            @Override
            public void handRegisterStatus(boolean isSuccess, String deviceToken) {
                if (isSuccess) {
                    YKLogger.d(TAG, "PushProcess umeng push device_token:=" + deviceToken);
                    SharedPrefsUtils.applyString(mContext, DEVICE_TOKEN, deviceToken);

                    // Read from the local user store before the login check. The grade tag below
                    // is added whether or not a user is logged in.
                    long userId = PellemexDaoAppLib.instance().getUserId();
                    int gradeId = PellemexDaoAppLib.instance().getUserGradeId();

                    // registerAlias checks the client's own device token, not the one just saved
                    // to preferences, so it depends on the SDK already holding the token at this
                    // point.
                    if (PellemexDaoAppLib.instance().isLogin()) {
                        registerAlias(PellemexDaoAppLib.instance().getUserPhone(), gradeId, userId, true);
                    }
                    // A negative grade id skips the grade tag. For example, gradeId 3 gives the
                    // tag "gradeId_3".
                    if (gradeId >= 0) {
                        editTag(true, GRADE_ID + "_" + gradeId);
                    }
                    //添加系统
                    editTag(true, OS_ANDROID);
                    //添加版本
                    editTag(true, APP_VERSION + AppInfoUtils.getVersionName(mContext));
                    // Runs last, after the token is known. It sends a request only if no binding
                    // is recorded and an access token exists, so a user who is not logged in gets
                    // no server call.
                    bindUserDevice();
                }
            }

            // The msgType values in the first two cases match the handler constants
            // MSG_UM_HANDLE_NOTIF_CUSTOM and MSG_UM_HANDLE_TRANS_CUSTOM declared further down. Any
            // other type is ignored.
            @Override
            public void handMesage(PushMessage message) {
                if (message != null) {
                    switch (message.msgType) {
                        case 1048577: {
                            handleNotifyCustomAction(mContext, message);
                        }
                        break;
                        case 1048578: {
                            handleTransCustomAction(mContext, message);
                        }
                        break;
                        case 1048579: {
                            handChangshangMessage(mContext, message);
                        }
                        break;
                    }
                }
            }

            @Override
            public void collectUsage(String usage, HashMap<String, Object> map) {
            }

            // Reads message.extra without a null check on message. An image URL is picked up only
            // when the extras map holds KEY_IMAGE.
            @Override
            public Notification getNotifycation(Context context, PushMessage message) {
                Map<String, String> extras = message.extra;
                String imageUrl = null;
                if (extras != null && extras.containsKey(KEY_IMAGE)) {
                    imageUrl = extras.get(KEY_IMAGE);
                }

                // Only builderId 1 gets the custom layout with title, text, day-precision date and
                // image. Every other builder id returns null from this callback.
                if (message.builderId == 1) {
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notify_view);
                    myNotificationView.setTextViewText(R.id.title, message.title);
                    myNotificationView.setTextViewText(R.id.description, message.text);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                    Long currentTime=new Long(System.currentTimeMillis());
                    String time = formatter.format(new Date(currentTime));
                    myNotificationView.setTextViewText(R.id.time, time);
                    // When the URL is null or no bitmap comes back, the launcher icon fills the
                    // image slot instead.
                    Bitmap bitmap = UmPushIntentService.getBitmap(imageUrl); //把图片url转换成bitMap
                    if (bitmap != null) {
                        myNotificationView.setImageViewBitmap(R.id.image, bitmap);
                    } else {
                        myNotificationView.setImageViewResource(R.id.image, R.mipmap.ic_pellemex_launcher);
                    }
                    builder.setContent(myNotificationView).setSmallIcon(R.mipmap.ic_pellemex_launcher)
                            .setTicker(message.ticker)
                            .setAutoCancel(true);

                    // Builds with the older no-channel Builder constructor and getNotification.
                    // Auto-cancel removes the notification once it is tapped.
                    return builder.getNotification();
                }

                return null;
            }
        });

        PushManager.getInstance().init(app, appKey, umengAppSecret, channel, false);
    }

    public void clearTags() {
        if (PushManager.getPushClient() != null) {
            PushManager.getPushClient().start();
        }
    }

    /**
     * Exceptions from the push client, including a null client, are caught and dropped, so callers
     * never see a failure.
     */
    public void editTag(boolean isAdd, String tag) {
        try {
            if (isAdd) {
                PushManager.getPushClient().unbindAlias(tag);
            } else {
                PushManager.getPushClient().deleteAlias(tag);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty array returns at once. Otherwise each tag goes to editTag in array order
     * with the same isAdd flag.
     */
    public void editTags(boolean isAdd, String[] tags) {
        if (tags == null || tags.length <= 0) {
            return;
        }
        for (String tag : tags) {
            try {
                editTag(isAdd, tag);
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Calls editTag with false for the opposite pay label first, then with true for the matching
     * one, so the two labels always change as a pair.
     */
    public void editUserPayTypeTag(boolean success) {
        if (success) {
            editTag(false, UNPAY_USER);
            editTag(true, PAY_USER);
        } else {
            editTag(false, PAY_USER);
            editTag(true, UNPAY_USER);
        }
    }

    /**
     * Aliases are added at login (isLogin) and removed at logout, only once a device token exists;
     * before registration this does nothing, and handRegisterStatus repeats it after a successful
     * registration. userId 0 is valid and gives alias "0".
     */
    public void registerAlias(String mobile, int gradeId, long userId, boolean isLogin) {
        if (PushManager.getPushClient() != null) {
            if (!TextUtils.isEmpty(PushManager.getPushClient().getDeviceToken())) {
                if (!TextUtils.isEmpty(mobile) && PushManager.getPushClient() != null) {
                    if (isLogin) {
                        PushManager.getPushClient().unbindTag(aliasAccount, mobile + "");
                    } else {
                        PushManager.getPushClient().bindTag(aliasAccount, mobile + "");
                    }
                }
                // A negative id such as -1 skips the userId key, so a missing user only affects
                // the mobile binding.
                if (userId >= 0) {
                    if (isLogin) {
                        PushManager.getPushClient().unbindTag(aliasUserId, userId + "");
                    } else {
                        PushManager.getPushClient().bindTag(aliasUserId, userId + "");
                    }
                }
            }
        }
    }

    /**
     * Needs the SDK's device token, a stored access token and no recorded binding. If any is
     * missing, nothing is sent.
     */
    public void bindUserDevice() {
        if (PushManager.getPushClient() != null) {
            if (!TextUtils.isEmpty(PushManager.getPushClient().getDeviceToken())) {
                String deviceToken = PushManager.getPushClient().getDeviceToken();
                // The stored flag keeps repeated calls, for example from every registration
                // callback, from binding the same device again.
                boolean isBind = SharedPrefsUtils.getBoolean(BIND_USER);
                String accessToken = PellemexDaoAppLib.instance().getAccessToken();
                if (!isBind && !TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(accessToken)) {
                    Map<String, Object> params = CourseApi.createBaseParams();
                    params.put(DEVICE_TOKEN, deviceToken);
                    // Runs on the io scheduler and delivers on the main thread. retry(3)
                    // resubscribes after an error up to three more times, so one call makes at
                    // most four requests.
                    ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .bindDeviceToken(accessToken, ApiRequestSigner.buildRequestParams(mContext, params))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(3).debounce(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new ApiObserver<PelleMexBaseResponseBean<BindUserDeviceBean>>() {
                                @Override
                                public void doNext(PelleMexBaseResponseBean<BindUserDeviceBean> data) {
                                    // The flag is set only on a delivered response. A failed
                                    // request leaves it false, so the next call tries again.
                                    SharedPrefsUtils.setBoolean(BIND_USER, true);
                                }

                                // Errors are dropped on purpose here, and the next bindUserDevice
                                // call retries because the flag was not set.
                                @Override
                                public void doError(Throwable e) {
                                }

                                @Override
                                public boolean hookCodeHandle(String code, PelleMexBaseResponseBean data) {
                                    return true;
                                }

                                @Override
                                public void doCompleted() {

                                }
                            });
                }
            }
        }

    }

    /**
     * Mirrors bindUserDevice, but runs only when a binding is recorded. The access token must also
     * be present, although the request itself sends only the signed parameters.
     */
    public void unBindUserDevice() {
        if (PushManager.getPushClient() != null) {
            if (!TextUtils.isEmpty(PushManager.getPushClient().getDeviceToken())) {
                String deviceToken = PushManager.getPushClient().getDeviceToken();
                boolean isBind = SharedPrefsUtils.getBoolean(BIND_USER);
                String accessToken = PellemexDaoAppLib.instance().getAccessToken();
                if (isBind && !TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(accessToken)) {
                    YKLogger.e(TAG, "unBindUserDevice", new Object[0]);
                    // Starts from an empty map instead of CourseApi.createBaseParams, so only the
                    // device token goes in before signing.
                    Map<String, Object> params = new HashMap<>();
                    params.put(DEVICE_TOKEN, deviceToken);
                    ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .unbindDeviceToken(ApiRequestSigner.buildRequestParams(mContext, params))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(3).debounce(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new ApiObserver<PelleMexBaseResponseBean<BindUserDeviceBean>>() {
                                @Override
                                public void doNext(PelleMexBaseResponseBean<BindUserDeviceBean> data) {
                                    // Clearing the flag lets the next bindUserDevice, for example
                                    // after another login, bind the device again.
                                    SharedPrefsUtils.setBoolean(BIND_USER, false);
                                }

                                @Override
                                public void doError(Throwable e) {
                                }

                                @Override
                                public boolean hookCodeHandle(String code, PelleMexBaseResponseBean data) {
                                    return true;
                                }

                                @Override
                                public void doCompleted() {

                                }
                            });
                }
            }
        }
    }

    /**
     * These values match the msgType values switched on in handMesage and serve as the
     * Message.what codes for the handler.
     */
    private static final int MSG_UM_HANDLE_NOTIF_CUSTOM = 1048577;
    private static final int MSG_UM_HANDLE_TRANS_CUSTOM = 1048578;
    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * Delivers on the main looper whatever thread the SDK calls back on, so dealMsg and its
     * startActivity run on the UI thread.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<UmengPushManager> reference;

        public WeakHandler(UmengPushManager manger) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(manger);
        }

        @Override
        public void handleMessage(Message msg) {
            // The manager is held weakly, so a message is dropped once the referent has been
            // cleared.
            if (reference == null || reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UM_HANDLE_TRANS_CUSTOM:
                case MSG_UM_HANDLE_NOTIF_CUSTOM:
                    Object object = msg.obj;
                    if (object instanceof Object[]) {
                        Object[] params = (Object[]) object;
                        // The payload must be exactly {Context, String}, the shape the two handle
                        // methods build. Any other shape is ignored without error.
                        if (params.length == 2) {
                            Object context = params[0];
                            Object description = params[1];
                            if ((context instanceof Context) && (description instanceof String)) {
                                reference.get().dealMsg((Context) context, (String) description);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reports a push-open analytics event for every non-null message, even when no link is
     * present. taskId may be null.
     */
    private void handleNotifyCustomAction(Context context, PushMessage message) {
        if (message == null) {
            return;
        }

        Map<String, String> extras = message.extra;
        String linkUrl = null, linkTitle = null, taskId = null;
        if (extras != null) {
            if (extras.containsKey(KEY_LINK_URL)) {
                linkUrl = extras.get(KEY_LINK_URL);
            }
            if (extras.containsKey(KEY_LINK_TITLE)) {
                linkTitle = extras.get(KEY_LINK_TITLE);
            }
            if (extras.containsKey(KEY_TASK_ID)) {
                taskId = extras.get(KEY_TASK_ID);
            }
        }

        AgentConstant.onEventNormal("ykapp_push_activity", CourseViewUtils.buildTaskParams(taskId));

        // A message without KEY_LINK_URL stops after the analytics event and opens no screen.
        if (linkUrl == null) {
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty(KEY_LINK_URL, linkUrl);
        json.addProperty(KEY_TASK_ID, taskId);
        String description = json.toString();
        // The description always holds at least link_url, so it is never empty. Only the title is
        // read and then dropped; it is not sent on.
        if (mHandler == null || TextUtils.isEmpty(description)){
            return;
        }
        // Posting through the handler, rather than calling dealMsg directly, moves the launch onto
        // the main thread.
        Message msg = new Message();
        msg.what = MSG_UM_HANDLE_NOTIF_CUSTOM;
        Object[] params = new Object[]{context, description};
        msg.obj = params;
        mHandler.sendMessage(msg);
    }

    /**
     * Records a click with UTrack when the raw payload is a UMessage. Unlike the notify path, this
     * one carries link_title in the JSON and has no task id or analytics event.
     */
    private void handleTransCustomAction(Context context, PushMessage message) {
        if (message.rawMessage instanceof UMessage) {
            UTrack.getInstance(mContext.getApplicationContext()).trackMsgClick((UMessage) message.rawMessage);
        }
        if (message == null) {
            return;
        }

        Map<String, String> extras = message.extra;
        String linkUrl = null, linkTitle = null;
        if (extras != null) {
            if (extras.containsKey(KEY_LINK_URL)) {
                linkUrl = extras.get(KEY_LINK_URL);
            }
            if (extras.containsKey(KEY_LINK_TITLE)) {
                linkTitle = extras.get(KEY_LINK_TITLE);
            }
        }

        // Without a link URL nothing reaches the handler, but the click tracking above has already
        // run.
        if (linkUrl == null) {
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty(KEY_LINK_URL, linkUrl);
        json.addProperty(KEY_LINK_TITLE, linkTitle);
        String description = json.toString();
        if (mHandler == null || TextUtils.isEmpty(description)){
            return;
        }
        Message msg = new Message();
        msg.what = MSG_UM_HANDLE_TRANS_CUSTOM;
        Object[] params = new Object[]{context, description};
        msg.obj = params;
        mHandler.sendMessage(msg);
    }

    /**
     * Opens MainActivity with the JSON from the handle methods under the extra "push_YK_Message".
     * The extra name must match what MainActivity reads.
     */
    private void dealMsg(Context context, String jsonStr) {
        Activity activity = ActivityTracker.getCurrentActivity();
        // Skips the launch when no activity is tracked, or when the current activity is the live
        // or self-check screen, so a tap does not interrupt those screens.
        if (activity == null ||
                activity.getClass().equals(LiveFacade.getLiveClass()) ||
                activity.getClass().equals(SelfCheckFacade.getLiveActivity())) {
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push_YK_Message", jsonStr);
        // Needed because the context is usually the application context, and starting an activity
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike the handler paths, this one ignores the live and self-check screens and launches at
     * once on the calling thread.
     */
    private void handChangshangMessage(Context context, PushMessage message) {
        if (message == null) {
            return;
        }

        Map<String, String> extras = message.extra;
        String linkUrl = null, linkTitle = null;
        if (extras != null) {
            if (extras.containsKey(KEY_LINK_URL)) {
                linkUrl = extras.get(KEY_LINK_URL);
            }
            if (extras.containsKey(KEY_LINK_TITLE)) {
                linkTitle = extras.get(KEY_LINK_TITLE);
            }
        }

        // linkUrl is reused to hold the JSON with link_url and link_title, so the Bundle below
        // carries the same payload shape that dealMsg sends.
        if (linkUrl != null) {
            JsonObject json = new JsonObject();
            json.addProperty(KEY_LINK_URL, linkUrl);
            json.addProperty(KEY_LINK_TITLE, linkTitle);
            linkUrl = json.toString();
        }

        Bundle bundle = null;
        // Without a link the bundle stays null, and the app still opens, just without
        // "push_YK_Message".
        if (!TextUtils.isEmpty(linkUrl)) {
            bundle = new Bundle();
            bundle.putString("push_YK_Message", linkUrl);
        }

        // When MainActivity.isForeground is true, MainActivity is started directly. Otherwise
        // launchApp uses the package launch intent, so a cold start goes through the normal entry
        // activity.
        if (MainActivity.isForeground) {
            Intent intent = new Intent(context, MainActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            launchApp(context, bundle);
        }
    }

    /**
     * Asks ActivityManager for up to 100 running tasks. It returns true only when a task's top
     * activity and base activity both belong to this package.
     */
    private boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(100);
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName()) &&
                    taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * 通过包名启动应用
     */
    private void launchApp(Context context, Bundle bundle) {
        // Uses the package's launcher intent. The extras copied from the bundle travel to the
        // entry activity, not straight to MainActivity.
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
