package com.pellemex.exercises.webview;

import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.config.ExerciseUrls;
import com.zenvevio.lib.zml.BridgeWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PellemexExerciseWebViewActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theExercisePageLoadsAndHandsTheKnowledgePointToItsScript() throws Exception {
        ExercisesTestSupport.start("web-token");
        WebViewKnowledgeDetailListitemBean point = new WebViewKnowledgeDetailListitemBean();
        point.setId(2201);
        point.setName("一元一次方程");
        point.setFrom("knowledge");
        point.setSubjectId(2);
        Intent intent = new Intent().putExtra("url", ExerciseUrls.brushProblemUrl()).putExtra("knowledgeBean", point);
        PellemexExerciseWebViewActivity activity = Robolectric.buildActivity(PellemexExerciseWebViewActivity.class, intent).setup().get();

        BridgeWebView web = activity.findViewById(com.norrotia.ubase.R.id.webView);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(ExerciseUrls.brushProblemUrl()));

        // The page's script asks for the exercise's parameters through the bridge.
        web.flushMessageQueue();
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"passProblemParamsToJsInAndroid\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        waitUntil(() -> page.getLastLoadedUrl().contains("cb_1"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("2201") && page.getLastLoadedUrl().contains("knowledge"));
    }
}
