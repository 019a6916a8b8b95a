/*
 * Opens the wrong-questions page with a filter in the "wrongData" extra and plays the page's
 * script. The script asks for that filter over the bridge, and the test waits for the reply. Both
 * the loaded page and the reply are read back from the inner android WebView's shadow, because the
 * bridge view only wraps that WebView.
 */
package com.pellemex.exercises.webview;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;
import com.pellemex.exercises.config.ExerciseUrls;
import com.pellemex.exercises.webview.bean.WrongPageParamBean;
import com.zenvevio.lib.zml.BridgeWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WrongPageWebViewActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theWrongQuestionsPageLoadsAndHandsItsFilterToTheScript() throws Exception {
        ExercisesTestSupport.start("web-token");
        WrongPageParamBean filter = new WrongPageParamBean();
        filter.setAccessToken("web-token");
        filter.setSubjectId(2);
        filter.setPageSize(4);
        // The URL comes from the app's URL config, so the test follows whatever host that config
        // builds.
        String url = ExerciseUrls.wrongBookUrl(RuntimeEnvironment.getApplication());
        WrongPageWebViewActivity activity = Robolectric.buildActivity(WrongPageWebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("wrongData", filter)).setup().get();

        BridgeWebView web = activity.findViewById(R.id.webView);
        // getView gives the wrapped android WebView, which is the view Robolectric's shadow
        // records loads for.
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        // startsWith allows the activity to append a query to the configured URL.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(url));

        // The page's script asks for the filter through the bridge.
        web.flushMessageQueue();
        // Feeds the bridge a fetched queue holding one call to passProblemParamsToJsInAndroid with
        // callbackId cb_1, as if the script had sent it. Only the fetch has to be asked for first,
        // which is what flushMessageQueue does.
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"passProblemParamsToJsInAndroid\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        // The reply reaches the page as a new loaded URL carrying the callback id. The reply may
        // be produced off the calling thread, so the test polls until the id appears.
        waitUntil(() -> page.getLastLoadedUrl().contains("cb_1"));
        // pageSize and the token come from the filter built above; subjectId is not checked.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("pageSize") && page.getLastLoadedUrl().contains("web-token"));
    }
}
