package com.dorlario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.dorlario.engine.HybridTestEnv;
import com.dorlario.engine.R;
import com.dorlario.engine.open.DorlarioProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DorlarioConfigActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void initEngineButtonStartsTheMiddlewareEngine() throws Exception {
        ActivityController<DorlarioConfigActivity> controller = Robolectric.buildActivity(DorlarioConfigActivity.class).setup();
        DorlarioConfigActivity activity = controller.get();
        Button initEngine = activity.findViewById(R.id.btn_init_engine);
        assertEquals("中间件引擎 · 未初始化", initEngine.getText().toString());
        String info = ((TextView) activity.findViewById(R.id.tv_info)).getText().toString();
        assertTrue(info, info.contains("[UserID] : 10086") && info.contains("DorlarioEngine : 3.4.6.7"));

        initEngine.performClick();
        HybridTestEnv.waitFor(DorlarioProvider::isInit);
        HybridTestEnv.waitFor(() -> initEngine.getText().toString().equals("中间件引擎 · 已初始化"));
        assertTrue(StubServer.start().received("findPlanByCodeAndParam").size() >= 3);
    }
}
