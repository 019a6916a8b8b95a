package com.norrotia.course.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.util.InitUtil;

import com.dorlario.activity.DorlarioZmlConfigActivity;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.zml.resource.player.ZmlPlayerResourceConfig;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import harness.StartApp;
import stub.StubServer;

/**
 * What the login tests share: the stand-in server, users on it, a logged-out start, clicks past
 * the app's double-click guard, and waiting for the server's answers.
 */
public final class LoginTestSupport {
    private LoginTestSupport() {
    }

    /** The stand-in server; the app starts logged out, with the privacy agreement accepted. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        consent();
        AppPrefs.markPrivacyAgreementOk();
        PellemexDaoAppLib.instance().setAccessToken(null);
        return server;
    }

    /** What the splash runs once the user agrees: the app's start-up that waits for consent. */
    public static void consent() {
        Application app = RuntimeEnvironment.getApplication();
        if (app instanceof PelleMexApplication && !AppPrefs.isPrivacyAgreementOk()) {
            AppPrefs.markPrivacyAgreementOk();
            InitUtil.initEntry(app, true);
        }
    }

    /** A registered user; password as the app sends it (encrypted), or null. */
    public static JsonObject seedUser(StubServer server, String mobile, long id, String nickname, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("mobileNo", mobile);
        user.addProperty("nickname", nickname);
        user.addProperty("accountNumber", "yk" + id);
        if (password != null) {
            user.addProperty("password", password);
        }
        server.store.put("login/users/" + mobile, user);
        server.store.add("login/userList", mobile);
        return user;
    }

    /** Logs the seeded user in, as a finished login leaves the app. */
    public static void logIn(StubServer server, JsonObject user) throws InterruptedException {
        String token = "tk-test-" + user.get("mobileNo").getAsString();
        server.store.put("login/tokens/" + token, user.get("mobileNo").getAsString());
        ResponseCodeLoginBean.DataBean.UsersVoBean vo = new Gson().fromJson(user, ResponseCodeLoginBean.DataBean.UsersVoBean.class);
        PellemexDaoAppLib.instance().saveUserToDao(token, vo, new DisposableObserver<UserInfoDTO>() {
            @Override
            public void onNext(UserInfoDTO saved) {
                PellemexDaoAppLib.instance().initCacheUser(saved);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> token.equals(PellemexDaoAppLib.instance().getAccessToken()));
    }

    /** The stand-in server, the app started and a seeded user logged in. */
    public static StubServer loggedIn(String mobile, long id) throws InterruptedException {
        StubServer server = server();
        logIn(server, seedUser(server, mobile, id, "小明", null));
        return server;
    }

    /** A SIM card with this number in the device (what the carrier's one-tap login reads). */
    public static void insertSim(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number(mobile);
    }

    public static String smsCode(StubServer server, String mobile) {
        return server.store.get("login/sms/" + mobile).getAsJsonObject().get("code").getAsString();
    }

    /** The text of the app's latest toast, or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(com.norrotia.base.R.id.tv);
        return text == null ? null : text.getText().toString();
    }

    /** Clicks after the app's 500 ms double-click guard has passed. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Runs the main looper until condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Opens the screen the app has started, with the app's intent. */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The app's start from the launcher (consent given): the splash, skipped, then the main screen. */
    public static MainActivity startApp(Intent launch) throws InterruptedException {
        click(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get().findViewById(R.id.tv_skip));
        return open(MainActivity.class);
    }

    /** Waits for the app to start screen, skipping other starts; returns its intent. */
    public static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs the log-in's start: the courseware player that the stand-in serves is fetched for the user,
     * cached and unzipped with no download thread failing, and the Zml config screen shows its version.
     */
    public static void playerCachedAfter(StubServer server, long userId, StartApp logIn) throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            logIn.run("", 60, top -> DorlarioProvider.isInit() && "zmlplayer-stub-001".equals(ZmlPlayerResourceConfig.getZmlLocalZipVersion()));
            if (!server.received("getZmlSdkZip").stream().anyMatch(ex -> String.valueOf(userId).equals(ex.param("userId")))
                    || !new File(ZmlPlayerResourceConfig.unZipFile(), "index.html").isFile()) {
                throw new AssertionError("the player was not fetched for user " + userId + " and unzipped");
            }
            Activity zml = StartApp.with("", "Zml").run("com.dorlario.activity.DorlarioConfigActivity", 30, top -> top instanceof DorlarioZmlConfigActivity);
            String info = ((TextView) zml.findViewById(com.dorlario.engine.R.id.tv_info)).getText().toString();
            if (!info.contains("[ZmlLocalPlayer Version] : zmlplayer-stub-001") || !uncaught.isEmpty()) {
                throw new AssertionError(info + " " + uncaught);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
