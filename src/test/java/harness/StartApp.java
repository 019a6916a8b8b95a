package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * README's start command: mvn -q test -Dtest=StartApp [-Dscreen=...] [-Ddata=URI] [-Dextras=k=v,...] [-Dseconds=8] [-Dsim=MOBILE] [-Dwechat=ACCOUNT] [-Dpictures=FILE,...]
 * <p>
 * Starts the stand-in server and points the JVM's proxy at it; Robolectric creates the Application
 * that the manifest names (after the manifest's providers, see AndroidStart); then the launcher
 * activity opens (or -Dscreen: an activity class, or an ARouter path such as /framework/MainActivity),
 * with the extras, as `am start` would. The main looper runs for -Dseconds; each activity that is
 * started is followed, and when it finishes the one below resumes with the result it was started
 * for (a finished one is never resumed, and is destroyed soon after even while covered: when no screen is left and neither the app nor a ">screen" step
 * opens one, the run says so and ends); a service that the app starts is created and started; as on
 * Android. Each screen reached is drawn in the orientation its manifest entry asks for (landscape, or else portrait),
 * printed (its visible texts, dialogs and toasts) and saved as target/screens/NN-Name.png.
 * -Dwechat=ACCOUNT installs WeChat, signed in as ACCOUNT: it grants the app's log-in requests, answering them to the app.
 * -Dpictures=FILE,... puts these files of this machine in the device's gallery (MediaStore's images).
 * Extras: key=value is a string; key:i=1, key:l=1, key:b=true, key:d=1.5 are int, long, boolean, double.
 * -Dtaps=a;b;@id=text acts on the screen (or its dialog or popup over it: a finished screen's are gone) in order, each once it shows and
 * the app has started no screen for a second:
 * "a" clicks the view showing the text a (a disabled one clicks nothing), "@id" the view with that id name ("@id#2": the second), "@id=text" types text into it
 * (into a ViewPager: swipes to page text; into a RecyclerView: scrolls to item text),
 * ">screen" opens a screen as -Dscreen does (with -Dextras); "@id=$sms:MOBILE" types the code that the
 * stand-in server last texted to MOBILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int STEP_MS = 100;
    private static final String WECHAT = "com.tencent.mm";
    private final File screens = new File("target/screens");
    private int shots;
    private int toasts;
    private int quiet;
    private final String extras;
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int starts;
    private final java.util.List<ShadowActivity.IntentForResult> beneath = new java.util.ArrayList<>();
    private final java.util.Deque<String> taps;

    public StartApp() {
        this(System.getProperty("extras", ""), System.getProperty("taps", ""));
    }

    private StartApp(String extras, String taps) {
        this.extras = extras;
        this.taps = new java.util.ArrayDeque<>(java.util.Arrays.asList(taps.split(";")));
    }

    /** The start command in a test, whose Application Robolectric has made: extras and taps as -Dextras and -Dtaps take them. */
    public static StartApp with(String extras, String taps) {
        return new StartApp(extras, taps);
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        run(System.getProperty("screen", ""), Integer.getInteger("seconds", 8), top -> false);
    }

    /**
     * Opens screen as -Dscreen does (empty: the launcher activity) and follows the app for seconds, or until the taps
     * are done and the screen on top is done; returns the screen on top.
     */
    public Activity run(String screen, int seconds, java.util.function.Predicate<Activity> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JVM's default TLS (HttpsURLConnection: Glide, ExoPlayer) again, now on Robolectric's Conscrypt.
        StubServer.start();
        // The device plays any media source: three seconds long, prepared at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // The router of this machine's network (Robolectric's WifiManager has no DHCP info).
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(new android.net.DhcpInfo());
        System.out.println("[start] application " + app.getClass().getName());
        // -Dsim: the phone number of the device's SIM card, which the carrier's one-tap login reads.
        if (!System.getProperty("sim", "").isEmpty()) {
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
            shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number(System.getProperty("sim"));
        }
        pictures(System.getProperty("pictures", ""));
        // -Dwechat: WeChat is installed on the device, signed in as that account.
        if (!System.getProperty("wechat", "").isEmpty()) {
            installWeChat(app);
        }
        // -Dgrant: runtime permissions that the device's user has granted the app (in its settings).
        for (String permission : System.getProperty("grant", "").split(",")) {
            if (!permission.isEmpty()) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        Intent intent = firstIntent(app, screen);
        if (intent == null) {
            System.out.println("[start] the manifest has no launcher activity yet; nothing to open");
            return null;
        }
        screens.mkdirs();
        // The task's screens, the one on top first.
        java.util.Deque<Screen> task = new java.util.ArrayDeque<>();
        int requestCode = -1;
        int steps = seconds * 1000 / STEP_MS;
        for (int step = 0; step < steps && !(taps.stream().allMatch(String::isEmpty) && !task.isEmpty() && done.test(task.peek().controller.get())); step++) {
            ComponentName component = intent == null ? null : component(app, intent);
            if (intent != null && component == null) {
                System.out.println("[start] no activity of the app answers " + intent);
            } else if (intent != null) {
                Screen previous = task.peek();
                // Started in a row: the last is on top, the others are created when uncovered.
                for (ShadowActivity.IntentForResult below : beneath) {
                    task.push(new Screen(null, below.intent, below.requestCode));
                }
                beneath.clear();
                if (previous != null) {
                    shot(previous.controller.get());
                    previous.controller.pause();
                }
                System.out.println("[start] opening " + component.getClassName() + " " + intent);
                task.push(new Screen(launch(component, intent), intent, requestCode));
                if (previous != null && previous.controller != null) {
                    previous.controller.stop();
                    if (previous.controller.get().isFinishing()) {
                        previous.controller.destroy();
                        task.remove(previous);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(20);
            // As Android does, a screen that finishes while covered is destroyed soon after (back() still passes it).
            for (Screen covered : task) {
                if (covered != task.peek() && covered.controller != null && covered.controller.get().isFinishing() && !covered.controller.get().isDestroyed()) {
                    covered.controller.destroy();
                }
            }
            printToasts();
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                startService(app, service);
            }
            // Robolectric hands the started screens back last first (from a screen or the application alike).
            ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
            for (ShadowActivity.IntentForResult earlier; started != null && (earlier = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                beneath.add(0, earlier);
            }
            intent = started == null ? null : started.intent;
            requestCode = started == null ? -1 : started.requestCode;
            if (intent != null && intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName())) {
                // Another app's screen: WeChat answers the request (its answer opens the app's receiver next).
                weChat(app, intent, System.getProperty("wechat", ""));
                intent = null;
            }
            if (intent == null) {
                back(task);
            }
            if (intent != null) {
                quiet = 0;
            } else if (++quiet >= 10 && (!task.isEmpty() || opensNext())) {
                // With no screen left, only a ">screen" step goes on, as `am start` does.
                intent = tap(app, task.isEmpty() ? null : task.peek().controller.get());
            } else if (task.isEmpty() && quiet >= 30) {
                // Nor has the app started one from its work in hand.
                System.out.println("[start] no screen is left: the app has ended");
                break;
            }
        }
        if (task.isEmpty()) {
            return null;
        }
        shot(task.peek().controller.get());
        return task.peek().controller.get();
    }

    /** -Dpictures=FILE,...: the device's gallery (MediaStore's images) holds these files of this machine. */
    private static void pictures(String files) {
        if (files.isEmpty()) {
            return;
        }
        android.content.ContentProvider gallery = new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
                for (String path : files.split(",")) {
                    File file = new File(path).getAbsoluteFile();
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        switch (projection[i]) {
                            case android.provider.MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                            case android.provider.MediaStore.MediaColumns.DATA: row[i] = file.getPath(); break;
                            case android.provider.MediaStore.MediaColumns.SIZE: row[i] = file.length(); break;
                            default: row[i] = file.lastModified();
                        }
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return "image/*";
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = android.provider.MediaStore.AUTHORITY;
        gallery.attachInfo(RuntimeEnvironment.getApplication(), info);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(info.authority, gallery);
    }

    /** WeChat installed, with its signing certificate: the one its SDK checks (WXApiImplComm's). */
    private static void installWeChat(Application app) throws Exception {
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * What WeChat does with an app's request: an auth request (SendAuth, the log-in and binding) is granted by the
     * account signed in, and answered to the asking app's wxapi.WXEntryActivity with a code made from the account
     * and the request's state, through the SDK's own channel; other requests are left unanswered.
     */
    private static void weChat(Application app, Intent request, String account) {
        if (request.getIntExtra("_wxapi_command_type", 0) != com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH) {
            System.out.println("[start] WeChat leaves unanswered " + request);
            return;
        }
        com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req(request.getExtras());
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        resp.code = account;
        resp.state = req.state;
        resp.transaction = req.transaction;
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.content = "weixin://sendresp";
        args.bundle = answer;
        System.out.println("[start] WeChat grants " + account + "'s log-in to " + args.targetPkgName + " (state " + req.state + ")");
        com.tencent.mm.opensdk.channel.MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
    }

    /** As Android does for startService: the service that the manifest declares is created once, then gets each start. */
    private void startService(Application app, Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            System.out.println("[start] no service of the app answers " + intent);
            return;
        }
        ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create();
            services.put(info.serviceInfo.name, service);
        }
        service.withIntent(intent).startCommand(0, ++starts);
    }

    /** A screen of the task: its controller (null until uncovered), the intent that opened it, the request code it was started for (-1: none). */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * As Android does when the top screen finishes: the first one below that is not finishing restarts,
     * gets the result it was waiting for, and resumes; finished ones are never resumed, and when none is
     * left the task is empty.
     */
    private void back(java.util.Deque<Screen> task) throws Exception {
        if (task.isEmpty() || !task.peek().controller.get().isFinishing()) {
            return;
        }
        Screen top = task.pop();
        shot(top.controller.get());
        top.controller.pause();
        boolean waiting = top.requestCode >= 0;
        while (!task.isEmpty() && task.peek().controller != null && task.peek().controller.get().isFinishing()) {
            Screen finished = task.pop();
            if (!finished.controller.get().isDestroyed()) {
                finished.controller.destroy();
            }
            waiting = false;
        }
        if (task.isEmpty()) {
            top.controller.stop().destroy();
            quiet = 0;
            return;
        }
        if (task.peek().controller == null) {
            Intent intent = task.peek().intent;
            System.out.println("[start] opening " + intent);
            task.peek().controller = launch(component(RuntimeEnvironment.getApplication(), intent), intent);
            top.controller.stop().destroy();
            quiet = 0;
            return;
        }
        ActivityController<? extends Activity> below = task.peek().controller;
        System.out.println("[start] back to " + below.get().getClass().getName());
        boolean turned = turn(below.get().getComponentName());
        below.restart();
        if (waiting) {
            ShadowActivity finished = shadowOf(top.controller.get());
            shadowOf(below.get()).receiveResult(top.intent, finished.getResultCode(), finished.getResultIntent());
        }
        below.resume().topActivityResumed(true);
        if (turned) {
            below.configurationChange();
        }
        top.controller.stop().destroy();
        quiet = 0;
    }

    /** The launcher activity, or the one named by -Dscreen (class name, .Name in the app's package, or ARouter path). */
    private Intent firstIntent(Application app, String screen) throws Exception {
        Intent intent;
        if (screen.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                return null;
            }
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        } else if (screen.startsWith("/")) {
            try {
                ARouter.getInstance();
            } catch (InitException e) {
                ARouter.init(app);
            }
            Postcard postcard = ARouter.getInstance().build(screen);
            LogisticsCenter.completion(postcard);
            intent = new Intent(app, postcard.getDestination()).putExtras(postcard.getExtras());
        } else {
            intent = new Intent().setClassName(app, screen.startsWith(".") ? app.getPackageName() + screen : screen);
        }
        if (!System.getProperty("data", "").isEmpty()) {
            intent.setData(android.net.Uri.parse(System.getProperty("data")));
        }
        for (String extra : extras.split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                String key = extra.substring(0, eq);
                String value = extra.substring(eq + 1);
                String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "s";
                key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
                switch (type) {
                    case "i": intent.putExtra(key, Integer.parseInt(value)); break;
                    case "l": intent.putExtra(key, Long.parseLong(value)); break;
                    case "b": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                    case "d": intent.putExtra(key, Double.parseDouble(value)); break;
                    default: intent.putExtra(key, value);
                }
            }
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The activity that the intent names, or that answers it. */
    private static ComponentName component(Application app, Intent intent) {
        return intent.getComponent() != null ? intent.getComponent() : resolve(app, intent);
    }

    /** Creates, starts and resumes the activity as Android does for a started screen, in the orientation its manifest entry asks for. */
    private static ActivityController<? extends Activity> launch(ComponentName component, Intent intent) throws Exception {
        turn(component);
        return Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** As Android does, turns the display to landscape for a screen whose manifest entry asks for it, else to portrait; whether it turned. */
    private static boolean turn(ComponentName component) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int asked = app.getPackageManager().getActivityInfo(component, 0).screenOrientation;
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if (land == (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            return false;
        }
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        return true;
    }

    private static ComponentName resolve(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Prints the visible texts of the activity and of a dialog shown over it, and saves PNGs of both. */
    private void shot(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("[screen] " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            System.out.println("[screen] dialog " + dialog.getClass().getName());
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    /** The dialog showing over the activity, the last shown first: a finished screen's went with its window, as on Android. */
    private static Dialog dialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null && over(activity, shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Whether a window of the context shows over the activity: one of the activity while it is not finishing, or of no screen. */
    private static boolean over(Activity activity, Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == activity && !activity.isFinishing();
    }

    /** Whether the next -Dtaps action opens a screen (">screen"). */
    private boolean opensNext() {
        return taps.stream().filter(action -> !action.isEmpty()).findFirst().orElse("").startsWith(">");
    }

    /** Does the next -Dtaps action when its view is on the dialog or the screen. */
    private Intent tap(Application app, Activity activity) throws Exception {
        while (!taps.isEmpty() && taps.peek().isEmpty()) {
            taps.pop();
        }
        if (taps.isEmpty()) {
            return null;
        }
        String action = taps.peek();
        boolean touch = action.startsWith("~"); // "~a", "~@id": a finger's touch at the view's centre, not a click
        action = touch ? action.substring(1) : action;
        if (action.startsWith(">")) {
            taps.pop();
            quiet = 0;
            System.out.println("[tap] open " + action.substring(1));
            return firstIntent(app, action.substring(1));
        }
        Dialog dialog = dialog(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int eq = action.indexOf('=');
        String id = action.substring(1, eq > 0 ? eq : action.length());
        int hash = id.indexOf('#');
        int nth = hash > 0 ? Integer.parseInt(id.substring(hash + 1)) : 1;
        id = hash > 0 ? id.substring(0, hash) : id;
        View view = null;
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        for (View in : popup != null && popup.isShowing() && popup.getContentView() != null && over(activity, popup.getContentView().getContext()) ? new View[]{popup.getContentView(), root} : new View[]{root}) {
            view = view != null ? view : action.startsWith("@")
                    ? find(in, id, null, new int[]{nth}) : find(in, null, action, new int[]{1});
        }
        if (view == null) {
            return null;
        }
        shot(activity);
        taps.pop();
        quiet = 0;
        if (action.startsWith("@") && eq > 0) {
            String text = action.substring(eq + 1);
            if (text.startsWith("$sms:")) { // the code that the stand-in server last texted to that number
                text = StubServer.start().store.get("login/sms/" + text.substring(5), null).getAsJsonObject().get("code").getAsString();
            }
            System.out.println("[tap] type " + action.substring(0, eq + 1) + text);
            if (view instanceof androidx.viewpager.widget.ViewPager) { // a swipe to that page
                ((androidx.viewpager.widget.ViewPager) view).setCurrentItem(Integer.parseInt(text));
                return null;
            }
            if (view instanceof androidx.recyclerview.widget.RecyclerView) { // a scroll to that item
                ((androidx.recyclerview.widget.RecyclerView) view).scrollToPosition(Integer.parseInt(text));
                return null;
            }
            ((TextView) view).setText(text);
            return null;
        }
        if (touch) { // through the window: what lies on top at that point takes it, as on a device
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            System.out.println("[tap] touch " + action + " at (" + (int) x + "," + (int) y + ")");
            long down = SystemClock.uptimeMillis();
            for (MotionEvent event : new MotionEvent[]{MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0), MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0)}) {
                view.getRootView().dispatchTouchEvent(event); // a screen's or dialog's decor hands it to its window's callback
            }
            return null;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // As on Android, a disabled view takes the tap and clicks nothing.
        System.out.println("[tap] click " + action + (view.isEnabled() ? "" : ": it is disabled, nothing clicked"));
        if (view.isEnabled()) {
            view.performClick();
        }
        return null;
    }

    /** The view with that id or text; of several with the id, the left[0]th in layout order. */
    private static View find(View view, String id, String text, int[] left) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != null && view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (id.equals(view.getResources().getResourceEntryName(view.getId())) && --left[0] == 0) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (text != null && view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(View root, String name) throws Exception {
        texts(root);
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            DisplayMetrics metrics = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] saved " + file);
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void printToasts() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            System.out.println("[toast] " + (toast.getView() != null ? "" : ShadowToast.getTextOfLatestToast()));
            if (toast.getView() != null) {
                texts(toast.getView());
            }
        }
    }
}
