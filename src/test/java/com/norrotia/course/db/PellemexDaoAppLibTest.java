/*
 * Saves a login parsed from JSON through saveUserToDao, and polls the main looper until the
 * observer has the stored UserInfoDTO. initUserInfo then loads it into memory, and the test checks
 * the login flag, token, id, name and service id. After clearAllUserData the user must be logged
 * out, with no user left in the database.
 */
package com.norrotia.course.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.util.InitUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The local user store, once the app has started: a login is written to the database, read back
 * into memory as on the next start, and wiped at logout.
 */
@RunWith(RobolectricTestRunner.class)
public class PellemexDaoAppLibTest {

    @Test
    public void aSavedLoginIsLoadedAgainAndClearedAtLogout() throws Exception {
        StubServer.start();
        InitUtil.initEntry(RuntimeEnvironment.getApplication(), true);
        // Only the fields checked below are set: "firstName" must come back as the user name and
        // "accountNumber" as the service id.
        ResponseCodeLoginBean.DataBean.UsersVoBean login = new Gson().fromJson(
                "{\"id\":7,\"firstName\":\"小明\",\"mobileNo\":\"13800000000\",\"accountNumber\":\"S7\"}",
                ResponseCodeLoginBean.DataBean.UsersVoBean.class);
        AtomicReference<UserInfoDTO> saved = new AtomicReference<>();
        PellemexDaoAppLib store = PellemexDaoAppLib.instance();
        store.saveUserToDao("token-7", login, new DisposableObserver<UserInfoDTO>() {
            @Override
            public void onNext(UserInfoDTO user) {
                saved.set(user);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Waits for the saved user in up to 100 rounds of 50 ms, draining the main looper each
        // round.
        for (int i = 0; i < 100 && saved.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Reloads the in-memory user state from the stored user before the getters are read.
        store.initUserInfo();
        assertTrue(store.isLogin());
        assertEquals("token-7", store.getAccessToken());
        // The JSON id 7 comes back as a long.
        assertEquals(7L, store.getUserId());
        assertEquals("小明", store.getUserName());
        assertEquals("S7", store.getUserServiceId());

        store.clearAllUserData();
        assertFalse(store.isLogin());
        // getUserByDao reads the database, so a null result shows the stored user is gone, not
        // just the in-memory state.
        assertNull(store.getUserByDao());
    }
}
