/*
 * Starts the web view activity in its OpenApi mode and plays the page's side of the bridge by
 * calling the JavascriptInterface object that the WebView shadow recorded under "_dsbridge". The
 * test checks that the page registers its session first, that the bridge's async reply reaches the
 * page's callback, and that an action picked in the list is delivered only after "_dsb.dsinit"
 * reports the bridge as ready. Replies are read from the last script the shadow saw evaluated,
 * polled with LoginTestSupport.waitUntil.
 */
package com.dorlario.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlario.windvane.R;
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview;
import com.norrotia.course.login.LoginTestSupport;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WindvaneWebViewActivityTest {

    private static String call(Object bridge, String method, String args) throws Exception {
        // The bridge is found by reflection, so the test compiles without the bridge class.
        // setAccessible lets the call through even where that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    @Test
    public void openApiPageRegistersAndGetsTheAppsActions() throws Exception {
        LoginTestSupport.loggedIn("13800000051", 51);
        Intent intent = new Intent("intent_action_windvane_web_view")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("url", "https://h5.example/open-api.html")
                .putExtra("type", WindvaneWebViewActivity.WINDVANE_OPEN_API_DS_WEBVIEW);
        // The intent must resolve through the manifest to this activity, not just be started
        // directly.
        assertEquals(WindvaneWebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        WindvaneWebViewActivity activity = Robolectric.buildActivity(WindvaneWebViewActivity.class, intent).setup().get();
        // Moves the main looper's clock forward 600 ms, so delayed start-up tasks such as the URL
        // load have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        WindvaneDSWebview page = (WindvaneDSWebview) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        ShadowWebView host = shadowOf((WebView) page.getView());
        assertEquals("https://h5.example/open-api.html", host.getLastLoadedUrl());
        // The user agent carries the bridge type the page checks.
        assertTrue(page.getSettings().getUserAgentString().contains("jsBridgeType=1"));

        // The page registers its session through the DSBridge, as the OpenApi script does.
        Object bridge = host.getJavascriptInterface("_dsbridge");
        // The synchronous answer is only an acknowledgement. The real result comes later through
        // the callback stub "dscb0".
        assertEquals("{\"code\":0}", call(bridge, "openapi.openApiInitialRegister",
                "{\"data\":{\"sessionId\":\"s-1\"},\"_dscbstub\":\"dscb0\"}"));
        // Waits until the async reply has been evaluated into the page under callback "dscb0".
        LoginTestSupport.waitUntil(() -> String.valueOf(host.getLastEvaluatedJavascript()).contains("dscb0"));
        assertTrue(host.getLastEvaluatedJavascript().contains("initialRegisterSuccess"));
        TextView info = activity.findViewById(R.id.tv_info);
        assertTrue(info.getText().toString(), info.getText().toString().contains("OpenApi 链接成功"));

        // An action picked from the list reaches the page once its bridge is ready.
        ListView actions = activity.findViewById(R.id.action_list);
        // The item at position 0 is clicked before the bridge is ready, so its message has to
        // wait.
        actions.performItemClick(null, 0, 0);
        // The page's dsinit call marks the bridge as ready, which releases the queued action.
        call(bridge, "_dsb.dsinit", "{\"data\":null}");
        LoginTestSupport.waitUntil(() -> String.valueOf(host.getLastEvaluatedJavascript()).contains("_handleMessageFromNative"));
        String sent = host.getLastEvaluatedJavascript();
        // The delivered script must carry the action name, the session id "s-1" registered above
        // and the action's text.
        assertTrue(sent, sent.contains("appToH5Action") && sent.contains("s-1") && sent.contains("appToH5Action test"));
    }
}
