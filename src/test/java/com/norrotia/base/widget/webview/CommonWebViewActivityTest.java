package com.norrotia.base.widget.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.testing.BaseTestEnv;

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
        ActivityController<CommonWebViewActivity> screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity activity = screen.get();
        android.webkit.WebView page = (android.webkit.WebView) activity.mWebView.getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("invite?from=app&access_token=tok-7"));

        // The page asks for the app's version info through the bridge queue.
        activity.mWebView.flushMessageQueue();
        activity.mWebView.handlerReturnData("yy://return/_fetchQueue/"
                + "[{\"handlerName\":\"passAppVersionInfoToJsInApp\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("cb_1") && answer.contains("versionName"));
        screen.pause().stop().destroy();
    }
}
