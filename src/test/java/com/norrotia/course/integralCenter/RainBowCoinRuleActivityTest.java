/*
 * Checks that the rule screen turns the rule HTML held by the stub server into plain text in its
 * message view.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;

import android.widget.TextView;

import com.norrotia.course.R;

import com.norrotia.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RainBowCoinRuleActivityTest {

    @Test
    public void theRuleTextIsShownFromItsHtml() throws Exception {
        StubServer server = IntegralTestSupport.start("rule-token");
        server.store.put("integral/rulePage", "<p>每日最多提现<b>2000</b>彩虹币</p>");
        RainBowCoinRuleActivity activity = Robolectric.buildActivity(RainBowCoinRuleActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_message);
        // Waits because the page arrives asynchronously; trim drops the line breaks a paragraph
        // tag leaves after conversion, and the bold tag must be gone from the text.
        await(() -> message.getText().toString().trim().equals("每日最多提现2000彩虹币"));
    }
}
