package com.dorlario.jsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlario.jsui.spi.JsuiWindvaneConstructorImpl;
import com.dorlario.windvane.open.WindvaneProvider;
import com.dorlario.windvane.webkit.x5.WindvaneX5WebView;
import com.norrotia.course.login.LoginTestSupport;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsUIManagerTest {

    /**
     * Only the URL varies; every other answer of the request is fixed.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pageCreatesANativeLabelThroughTheJsBridge() throws Exception {
        LoginTestSupport.loggedIn("13800000060", 60);
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(context);
        WindvaneX5WebView page = WindvaneProvider.createWindvaneX5WebView(
                JsuiWindvaneConstructorImpl.WINDVANE_CONSTRUCTOR_JS_UI_ID, context);
        JsUIManager manager = new JsUIManager(context, frame, page);
        manager.registerJsUIBridge(null);
        // getView is cast to WebView so that Robolectric's shadow can reach the client and the
        // evaluated scripts.
        WebView host = (WebView) page.getView();
        ShadowWebView shadow = shadowOf(host);

        // The page queued a create_view call and signals it; the app fetches the queue.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(host, request("yy://__QUEUE_MESSAGE__/")));
        // Idling runs the work posted by the client, after which the last evaluated script is the
        // queue fetch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue19();", shadow.getLastEvaluatedJavascript());
        // The width 20 is expected as 20 % of the screen width, checked below as widthPixels * 0.2
        // rounded.
        String view = "{\"type\":\"label\",\"title\":\"你好\",\"frame\":{\"x\":-10,\"y\":-5,\"width\":20,\"height\":10},"
                + "\"center\":{\"x\":50,\"y\":50}}";
        // Gson turns the view JSON into a JSON string, so data sits in the queue as a string, not
        // as a nested object.
        String queue = "[{\"handlerName\":\"create_view\",\"callbackId\":\"cb_1\",\"data\":" + new com.google.gson.Gson().toJson(view) + "}]";
        // The reply is the fetch URL, URL-encoded and wrapped in quotes like a string result from
        // evaluateJavascript.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8") + "\"");
        shadowOf(Looper.getMainLooper()).idle();

        // The frame started empty, so the label is expected as its first child.
        TextView label = (TextView) frame.getChildAt(0);
        assertEquals("你好", label.getText().toString());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) label.getLayoutParams();
        assertEquals(params.width, Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.2f));
        // The answer to the page goes out as a javascript: URL through loadUrl, and must name the
        // callback id cb_1 and the new view's id.
        String reply = shadow.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(")
                && reply.contains("cb_1") && reply.contains(String.valueOf(label.getId())));
        manager.unregisterJsUIBridge();
    }
}
