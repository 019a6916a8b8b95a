/*
 * Checks that initBestConfigData pulls its configs from the stub's gray-plan endpoint for a
 * logged-in user. The test stores an env config plan, logs in a seeded user, and starts the load
 * with a callback that sets a flag on success. After waiting on that flag it reads the parsed
 * values through BestProvider. It then looks through the recorded plan requests for the one naming
 * the env plan, checking its token header and map parameters.
 */
package com.dorlario.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.course.login.LoginTestSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Exchange;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BestContrllerTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void initLoadsTheConfigsFromThePlanEngine() throws Exception {
        StubServer server = LoginTestSupport.server();
        // X5CoreVersion must come back unchanged through BestProvider; interval and the page flag
        // are not checked.
        server.store.put("hybrid/plan/PLAN_DORLARIO_ENV_CONFIG", JsonParser.parseString(
                "{\"X5CoreVersion\":46011,\"interval\":0,\"opneDorlarioConfigPage\":true}"));
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000052", 52, "小明", null));
        AtomicBoolean done = new AtomicBoolean();
        // onFail is empty, so a failed load only shows up as the wait below timing out.
        BestContrller.Companion.getInstance().initBestConfigData(new BestCallBack() {
            @Override
            public void onSuccess(Object data) {
                done.set(true);
            }

            @Override
            public void onFail(int status, String plan) {
            }
        });
        LoginTestSupport.waitUntil(done::get);

        assertEquals(46011, BestProvider.getEnvConfigData().X5CoreVersion);
        assertTrue(BestProvider.getLogConfigData().open_log);
        List<Exchange> sent = server.received("/gray-plan/api/grayApi/toc/plan/findPlanByCodeAndParam");
        // Stays null if no request named PLAN_DORLARIO_ENV_CONFIG, and the asserts after the loop
        // then fail with a NullPointerException rather than a plain mismatch.
        JsonObject env = null;
        for (Exchange ex : sent) {
            if ("PLAN_DORLARIO_ENV_CONFIG".equals(ex.json().get("grayCode").getAsString())) {
                env = ex.json();
                // The token expected is the seeded phone number behind the tk-test- prefix.
                assertEquals("tk-test-13800000052", ex.header("accessToken"));
            }
        }
        // appId is expected as the string "1001", and DorlarioEngine as the number 3467.
        assertEquals("1001", env.getAsJsonObject("map").get("appId").getAsString());
        assertEquals(3467, env.getAsJsonObject("map").get("DorlarioEngine").getAsInt());
    }
}
