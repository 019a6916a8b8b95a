/*
 * Exercises ApiClient against the stub server. In the first test, a gray rules fetch succeeds and
 * the recorded request shows the added header, the access token and a signed body. In the second,
 * a request with an empty token comes back as code 401 through ApiObserver.doError and posts a
 * LoginExpiredEvent on the default EventBus. BaseTestEnv.init sets up hosts and common values
 * before each request, and BaseTestEnv.await idles the main looper so main-thread callbacks can
 * run.
 */
package com.norrotia.base.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.LoginExpiredEvent;
import com.norrotia.base.gray.bean.GrayBean;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.graysync.GraySyncApi;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.testing.BaseTestEnv;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import stub.Exchange;
import stub.StubServer;

/** HTTP calls: the app's headers go out, an error code comes back as ApiException, 401 ends the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiObserverTest {

    @Test
    public void grayRulesComeWithTheAppHeaders() {
        BaseTestEnv.init();
        // The header is added before the fetch, so it has to appear on the request sent below.
        ApiClient.getInstance().addHeader("Api-Version", "6.9.0");
        // Seeds the rules the stub returns: version "3" with item "1010".
        StubServer.start().store.put("base/gray",
                JsonParser.parseString("{\"config\":{\"version\":\"3\",\"items\":{\"1010\":\"refund\"}}}"));
        AtomicReference<Boolean> result = new AtomicReference<>();
        // init is called again here for the Application it returns.
        GrayManager.getInstance().setContextAndLoad(BaseTestEnv.init(), 42);
        GrayManager.getInstance().fetchRules("tok-42", 42, (ok, msg) -> result.set(ok));
        BaseTestEnv.await(() -> result.get() != null);

        assertTrue(result.get());
        // Rule "1010" holds because it is among the returned items.
        assertTrue(GrayManager.getInstance().checkRule("1010"));
        List<Exchange> sent = StubServer.start().received("/bc-mt/ukeClient/crumb/sync");
        // The last recorded exchange is the one this fetch sent.
        Exchange last = sent.get(sent.size() - 1);
        assertEquals("6.9.0", last.header("Api-Version"));
        assertEquals("tok-42", last.param("access_token"));
        // the signed common parameters travel in the body
        assertTrue(last.json().has("sign"));
    }

    @Test
    public void code401BecomesLoginExpired() {
        BaseTestEnv.init();
        AtomicReference<Throwable> error = new AtomicReference<>();
        ExpiredListener subscriber = new ExpiredListener();
        EventBus.getDefault().register(subscriber);
        try {
            // An empty token and an empty parameter map make the stub answer 401. The request runs
            // on an io thread and its result is observed on the main thread.
            ApiClient.getInstance().createMainService(GraySyncApi.class)
                    .postCrumbSync("", new HashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<GrayBean>>() {
                        @Override
                        public void doNext(PelleMexBaseResponseBean<GrayBean> bean) {
                        }

                        @Override
                        public void doError(Throwable e) {
                            error.set(e);
                        }
                    });
            // await idles the main looper, which is where doError runs.
            BaseTestEnv.await(() -> error.get() != null);
        } finally {
            // Unregistering in finally keeps the listener from staying on the shared bus if the
            // wait times out.
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals("401", ((ApiException) error.get()).getCode());
        // The message is the app's text for an expired login, not the server's body.
        assertEquals("登录已过期，请重新登录", error.get().getMessage());
        assertTrue(subscriber.expired != null);
    }

    public static class ExpiredListener {
        LoginExpiredEvent expired;

        @Subscribe
        public void on(LoginExpiredEvent event) {
            expired = event;
        }
    }
}
