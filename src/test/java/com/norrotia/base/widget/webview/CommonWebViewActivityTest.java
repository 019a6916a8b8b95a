/*
 * Exercises CommonWebViewActivity, whose mWebView wraps an android.webkit.WebView that is reached
 * through getView(). One test checks that the token is joined to a URL that already has a query,
 * and that a bridge message asking for version info is answered by a javascript: URL carrying the
 * callback id. Another test moves the view to a different site and checks that the bridge answer
 * there leaves out the token. The third feeds the WebViewClient a failed load and expects
 * mFailLayout to show.
 */
package com.norrotia.base.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.testing.BaseTestEnv;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The common web page loads the url with the token and answers the page's JS bridge calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommonWebViewActivityTest {

    @Test
    public void loadsPageAndAnswersBridgeCall() {
        BaseApplication app = (BaseApplication) BaseTestEnv.init();
        app.setToken("tok-7");
        Intent intent = new Intent(app, CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.URL_FIELD, "https://h5.course-app.example/invite?from=app");
        // The controller is kept so the screen can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<CommonWebViewActivity> screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity activity = screen.get();
        android.webkit.WebView page = (android.webkit.WebView) activity.mWebView.getView();
        // With a query already present, the token is joined with "&": "?from=app" becomes
        // "?from=app&access_token=tok-7".
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("invite?from=app&access_token=tok-7"));

        // The page asks for the app's version info through the bridge queue.
        activity.mWebView.flushMessageQueue();
        activity.mWebView.handlerReturnData("yy://return/_fetchQueue/"
                + "[{\"handlerName\":\"passAppVersionInfoToJsInApp\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        // The reply to the page is loaded into the inner WebView as a javascript: URL, so the last
        // loaded URL is the answer.
        String answer = shadowOf(page).getLastLoadedUrl();
        // The answer is passed as the assertion message, so a failure prints the URL that was
        // actually loaded.
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("cb_1") && answer.contains("versionName"));
        // The activity's lifecycle is ended within the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aPageOfAnotherOriginGetsNoToken() {
        BaseApplication app = (BaseApplication) BaseTestEnv.init();
        app.setToken("tok-8");
        Intent intent = new Intent(app, CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.URL_FIELD, "https://h5.course-app.example/invite");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        // The user follows a link to another site, whose script asks for the token.
        activity.mWebView.loadUrl("https://news.example/article");
        // The flush comes after the navigation, so the getAccessToken request below is answered
        // while the other site is the current page.
        activity.mWebView.flushMessageQueue();
        activity.mWebView.handlerReturnData("yy://return/_fetchQueue/"
                + "[{\"handlerName\":\"getAccessToken\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        String answer = shadowOf((android.webkit.WebView) activity.mWebView.getView()).getLastLoadedUrl();
        // The answer must still reach callback cb_1, yet it must carry no "tok-8".
        assertTrue(answer, answer.contains("cb_1") && !answer.contains("tok-8"));
    }

    @Test
    public void pageThatFailsToLoadShowsTheErrorView() {
        BaseApplication app = (BaseApplication) BaseTestEnv.init();
        String url = "https://h5.course-app.example/invite";
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra(CommonWebViewActivity.URL_FIELD, url);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // Runs the main looper's pending tasks from setup before the load callbacks below are
        // replayed.
        shadowOf(Looper.getMainLooper()).idle();

        // The host can't be reached: the WebView reports the error, then that the page finished.
        WebViewClient client = activity.mWebView.getWebViewClient();
        // Replays a failed load in the order the WebView reports it: started, then the error (code
        // -2 with a name-not-resolved description), then finished.
        client.onPageStarted(activity.mWebView, url, null);
        client.onReceivedError(activity.mWebView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(activity.mWebView, url);
        // Runs the main-thread work that the callbacks posted, before the fail layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mFailLayout.getVisibility());
    }
}
