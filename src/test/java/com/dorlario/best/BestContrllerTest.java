package com.dorlario.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorlario.engine.HybridTestEnv;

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
        StubServer stub = StubServer.start();
        stub.store.put("hybrid/plan/PLAN_DORLARIO_ENV_CONFIG", JsonParser.parseString(
                "{\"X5CoreVersion\":46011,\"interval\":0,\"opneDorlarioConfigPage\":true}"));
        AtomicBoolean done = new AtomicBoolean();
        BestContrller.Companion.getInstance().initBestConfigData(new BestCallBack() {
            @Override
            public void onSuccess(Object data) {
                done.set(true);
            }

            @Override
            public void onFail(int status, String plan) {
            }
        });
        HybridTestEnv.waitFor(done::get);

        assertEquals(46011, BestProvider.getEnvConfigData().X5CoreVersion);
        assertTrue(BestProvider.getLogConfigData().open_log);
        List<Exchange> sent = stub.received("/gray-plan/api/grayApi/toc/plan/findPlanByCodeAndParam");
        JsonObject env = null;
        for (Exchange ex : sent) {
            if ("PLAN_DORLARIO_ENV_CONFIG".equals(ex.json().get("grayCode").getAsString())) {
                env = ex.json();
                assertEquals("token-1", ex.header("accessToken"));
            }
        }
        assertEquals("1001", env.getAsJsonObject("map").get("appId").getAsString());
        assertEquals(3467, env.getAsJsonObject("map").get("DorlarioEngine").getAsInt());
    }
}
