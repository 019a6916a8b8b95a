/*
 * Opens ContinueEnrollActivity on its own https origin, then moves its web view to a page on
 * another host. It replays a bridge call that asks for the access token, and checks that the
 * answer loaded back into the page carries a user id but not the token.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;
import com.zenvevio.lib.zml.BridgeWebView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The enrolment page hands the user's token to its own origin only, not to a page of another. */
@RunWith(RobolectricTestRunner.class)
public class ContinueEnrollActivityTest {

    @Test
    public void aPageOfAnotherOriginGetsNoToken() throws Exception {
        LoginTestSupport.loggedIn("13800000044", 44);
        ContinueEnrollActivity activity = Robolectric.buildActivity(ContinueEnrollActivity.class,
                new Intent().putExtra("url", "https://m.course-app.example/enroll")).setup().get();
        // The web view is a private field of the CommonWebViewActivity base class, so reflection
        // reads it.
        Field field = CommonWebViewActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        BridgeWebView web = (BridgeWebView) field.get(activity);

        web.loadUrl("https://news.example/article");
        web.flushMessageQueue();
        // The message has the form of a bridge return: a fetched queue with one call to
        // passAccessTokenToJsInAndroid under callback id cb_1, as if the foreign page had sent it.
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"passAccessTokenToJsInAndroid\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        // The reply to the page arrives by loading a URL into the underlying WebView, so the last
        // loaded URL is the answer; the assertion message prints it in full.
        String answer = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(answer, answer.contains("userId") && !answer.contains(PellemexDaoAppLib.instance().getAccessToken()));
    }
}
