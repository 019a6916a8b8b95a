package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * README's start command: mvn -q test -Dtest=StartApp [-Dscreen=...] [-Ddata=URI] [-Dextras=k=v,...] [-Dseconds=8]
 * <p>
 * Starts the stand-in server and points the JVM's proxy at it; Robolectric creates the Application
 * that the manifest names; then the launcher activity opens (or -Dscreen: an activity class, or an
 * ARouter path such as /framework/MainActivity), with the extras, as `am start` would. The main
 * looper runs for -Dseconds; each activity that is started is followed. Each screen reached is
 * printed (its visible texts, dialogs and toasts) and saved as target/screens/NN-Name.png.
 * Extras: key=value is a string; key:i=1, key:l=1, key:b=true, key:d=1.5 are int, long, boolean, double.
 * -Dtaps=a;b;@id=text acts on the screen (or the dialog over it) in order, each once it shows and
 * the app has started no screen for a second:
 * "a" clicks the view showing the text a, "@id" the view with that id name, "@id=text" types text into it,
 * ">screen" opens a screen as -Dscreen does (with -Dextras); "@id=$sms:MOBILE" types the code that the
 * stand-in server last texted to MOBILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The JVM's own TLS: with Conscrypt first, the JDK's TLS set-up fails on EC binary-field curves.
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class StartApp {
    private static final int STEP_MS = 100;
    private final File screens = new File("target/screens");
    private int shots;
    private int toasts;
    private int quiet;
    private final java.util.Deque<String> taps = new java.util.ArrayDeque<>(
            java.util.Arrays.asList(System.getProperty("taps", "").split(";")));

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device plays any media source: three seconds long, prepared at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // The data directory's free space as this machine has it (Robolectric reports none).
        File disk = new File(".");
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), (int) Math.min(Integer.MAX_VALUE, disk.getTotalSpace() / 4096),
                (int) Math.min(Integer.MAX_VALUE, disk.getFreeSpace() / 4096), (int) Math.min(Integer.MAX_VALUE, disk.getUsableSpace() / 4096));
        System.out.println("[start] application " + app.getClass().getName());
        Intent intent = firstIntent(app, System.getProperty("screen", ""));
        if (intent == null) {
            System.out.println("[start] the manifest has no launcher activity yet; nothing to open");
            return;
        }
        screens.mkdirs();
        ActivityController<? extends Activity> current = null;
        int steps = Integer.getInteger("seconds", 8) * 1000 / STEP_MS;
        for (int step = 0; step < steps; step++) {
            ComponentName component = intent == null ? null : intent.getComponent() != null ? intent.getComponent() : resolve(app, intent);
            if (intent != null && component == null) {
                System.out.println("[start] no activity of the app answers " + intent);
            } else if (intent != null) {
                if (current != null) {
                    shot(current.get());
                    current.pause();
                }
                System.out.println("[start] opening " + component.getClassName() + " " + intent);
                ActivityController<? extends Activity> previous = current;
                current = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
                if (previous != null) {
                    previous.stop();
                    if (previous.get().isFinishing()) {
                        previous.destroy();
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(20);
            printToasts();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                quiet = 0;
            } else if (current != null && ++quiet >= 10) {
                intent = tap(app, current.get());
            }
        }
        if (current != null) {
            shot(current.get());
        }
    }

    /** The launcher activity, or the one named by -Dscreen (class name, .Name in the app's package, or ARouter path). */
    private static Intent firstIntent(Application app, String screen) throws Exception {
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
        for (String extra : System.getProperty("extras", "").split(",")) {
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

    private static ComponentName resolve(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Prints the visible texts of the activity and of a dialog shown over it, and saves PNGs of both. */
    private void shot(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("[screen] " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("[screen] dialog " + dialog.getClass().getName());
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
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
        if (action.startsWith(">")) {
            taps.pop();
            quiet = 0;
            System.out.println("[tap] open " + action.substring(1));
            return firstIntent(app, action.substring(1));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int eq = action.indexOf('=');
        View view = action.startsWith("@")
                ? find(root, action.substring(1, eq > 0 ? eq : action.length()), null) : find(root, null, action);
        if (view == null) {
            return null;
        }
        shot(activity);
        taps.pop();
        quiet = 0;
        if (action.startsWith("@") && eq > 0) {
            String text = action.substring(eq + 1);
            if (text.startsWith("$sms:")) { // the code that the stand-in server last texted to that number
                text = server.store.get("login/sms/" + text.substring(5), null).getAsJsonObject().get("code").getAsString();
            }
            System.out.println("[tap] type " + action.substring(0, eq + 1) + text);
            ((TextView) view).setText(text);
            return null;
        }
        System.out.println("[tap] click " + action);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return null;
    }

    private static View find(View view, String id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != null && view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (id.equals(view.getResources().getResourceEntryName(view.getId()))) {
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
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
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
