/*
 * Checks carrier one-tap login. A SIM with a seeded user's number is inserted. The first test runs
 * the manager directly and exchanges the token, process id and auth code from its success callback
 * with the server, which must return that number's user. The second test runs the app's start and
 * requires the courseware player to be fetched for user 64, unzipped and reported by the config
 * screen, with no uncaught thread exception.
 */
package com.norrotia.course.login.m;

import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.StartApp;
import stub.StubServer;

/**
 * One-tap login as the main screen runs it: the carrier's token of the SIM's number is exchanged
 * at the server for that number's user; after it the courseware player is fetched and cached.
 */
@RunWith(RobolectricTestRunner.class)
public class OneLoginManagerTest {

    @Test
    public void theSimsNumberLogsItsUserIn() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000014", 14, "小丽", null);
        Application app = RuntimeEnvironment.getApplication();
        // Grants the phone-state and phone-number permissions and sets the line number that the
        // one-tap login reads.
        LoginTestSupport.insertSim("13800000014");
        AtomicReference<ResponseCodeLoginBean> login = new AtomicReference<>();

        // The callback fails the test on onFailure. On success it passes the three values on
        // unchanged, which is the step the main screen performs.
        new OneLoginManager(app, new OneLoginCallback() {
            @Override
            public void onFailure(String msg, int code) {
                throw new AssertionError(msg);
            }

            @Override
            public void onSuccess(String token, String processId, String authCode) {
                CourseApi.verifyAuthCode(app, token, processId, authCode, new ApiObserver<ResponseCodeLoginBean>() {
                    @Override
                    public void doNext(ResponseCodeLoginBean bean) {
                        // An AtomicReference carries the answer from the callback to the test
                        // thread.
                        login.set(bean);
                    }
                });
            }

            @Override
            public void onOtherLoginClick() {
            }
        }, null).start();

        // waitUntil runs the main looper, where the answer is delivered, for up to 10 s.
        waitUntil(() -> login.get() != null);
        assertEquals(14L, login.get().getData().getUsersVo().getId());
    }

    @Test
    public void afterTheLogInTheCoursewarePlayerIsCached() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000064", 64, "小红", null);
        LoginTestSupport.insertSim("13800000064");
        // playerCachedAfter runs the start until the player SDK is initialised with the expected
        // zip version. It then checks the getZmlSdkZip request carried userId 64, that index.html
        // was unzipped and that no thread threw uncaught.
        LoginTestSupport.playerCachedAfter(server, 64, StartApp.with("", ""));
    }
}
