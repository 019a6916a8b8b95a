package com.cyvozo.pellemex.mini.playback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.DisposableObserver;
import stub.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * The app as the classroom, playback, self-check and help screens find it: started by its own
 * Application with the privacy agreement accepted, and a student signed in through its user store.
 */
public final class AppStart {

    private AppStart() {
    }

    public static void signIn(String token, long userId) throws Exception {
        StubServer server = StubServer.start();
        LoginTestSupport.consent();
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("mobileNo", "138" + (10000000 + userId));
        user.addProperty("nickname", "小明");
        user.addProperty("userType", "STUDENT");
        server.store.put("login/users/" + user.get("mobileNo").getAsString(), user);
        server.store.put("login/tokens/" + token, user.get("mobileNo").getAsString());
        PellemexDaoAppLib.instance().saveUserToDao(token, new Gson().fromJson(user, ResponseCodeLoginBean.DataBean.UsersVoBean.class),
                new DisposableObserver<UserInfoDTO>() {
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

    /** Runs the main looper, its clock going on with the real one, until the condition holds (15 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
