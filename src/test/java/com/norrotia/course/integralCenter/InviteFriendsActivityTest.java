/*
 * Plays the page side of the JS bridge against InviteFriendsActivity. It reads the private
 * mWebView by reflection, asks it to flush its queue, then feeds it the queue reply a page would
 * return. A getAccessToken call must be answered with a URL loaded into the WebView carrying the
 * callback id and the token, and a getActionData call whose target is the coin detail must start
 * RainBowDetailsActivity.
 */
package com.norrotia.course.integralCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.payment.PurchaseTestSupport;
import com.zenvevio.lib.zml.BridgeWebView;

import com.norrotia.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InviteFriendsActivityTest {

    @Test
    public void thePageGetsTheTokenAndOpensTheCoinDetails() throws Exception {
        IntegralTestSupport.start("invite-token");
        Intent intent = new Intent().putExtra(CommonWebViewActivity.URL_FIELD, "https://h5.course-app.example/invite");
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        Field field = CommonWebViewActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        BridgeWebView web = (BridgeWebView) field.get(activity);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();

        web.flushMessageQueue();
        // The reply is a JSON array of calls, each with a handler name, a callback id and data;
        // cb_1 is how the answer below is matched to this call.
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"getAccessToken\",\"callbackId\":\"cb_1\",\"data\":\"\"}]");
        // The answer goes back to the page by loading a URL, so the shadow's last loaded URL holds
        // it.
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_1") && answer.contains("invite-token"));

        web.flushMessageQueue();
        // data is itself a JSON string escaped once more inside the message; its inner data.target
        // names the screen to open.
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"getActionData\",\"callbackId\":\"cb_2\","
                + "\"data\":\"{\\\"data\\\":{\\\"target\\\":\\\"ukeToRainbowCoinDetail\\\"}}\"}]");
        assertEquals(RainBowDetailsActivity.class.getName(),
                PurchaseTestSupport.nextStarted().getComponent().getClassName());
    }
}
