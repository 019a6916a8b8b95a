/*
 * Opens PushWebViewActivity for a push URL and reaches its BridgeWebView through
 * CommonWebViewActivity's mWebView field by reflection. It then moves the view to a page on
 * another host and feeds the bridge a fetched queue holding a getLoginInfo call. The reply is read
 * back as the last URL loaded into the underlying WebView.
 */
package com.norrotia.course.push.webview;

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

/** A push's page tells a page of another origin who is logged in, without the user's token. */
@RunWith(RobolectricTestRunner.class)
public class PushWebViewActivityTest {

    @Test
    public void aPageOfAnotherOriginGetsTheLoginInfoWithoutTheToken() throws Exception {
        LoginTestSupport.loggedIn("13800000043", 43);
        PushWebViewActivity activity = Robolectric.buildActivity(PushWebViewActivity.class,
                new Intent().putExtra("url", "https://push.learnapp.example/a")).setup().get();
        Field field = CommonWebViewActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        BridgeWebView web = (BridgeWebView) field.get(activity);

        web.loadUrl("https://news.example/article");
        web.flushMessageQueue();
        // Mimics the bridge's queue return: one getLoginInfo call with callback id cb_1 and empty
        // data.
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"getLoginInfo\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        String answer = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        // The reply is passed as the failure message so a failing run shows it whole.
        assertTrue(answer, answer.contains("userId") && !answer.contains(PellemexDaoAppLib.instance().getAccessToken()));
    }
}
