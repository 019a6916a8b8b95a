/*
 * Drives the pay-password screen. A requested SMS code unlocks a six-digit pad, and the same
 * digits typed on a second pad and confirmed are stored encrypted on the stub server. A run of one
 * repeated digit is refused before the second pad appears.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norrotia.base.utils.CryptoUtils;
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
public class SetPayPasswordActivityTest {

    @Test
    public void aCodeThenTheSamePasswordTwiceSetsThePayPassword() throws Exception {
        StubServer server = IntegralTestSupport.start("set-pay-token");
        Intent intent = new Intent().putExtra("sign", "after");
        SetPayPasswordActivity activity = Robolectric.buildActivity(SetPayPasswordActivity.class, intent).setup().get();

        click(activity.findViewById(R.id.tv_send_code));
        // The code is read back from what the server sent, so the test does not depend on which
        // code it chose.
        String code = IntegralTestSupport.sentCode(server);
        ((EditText) activity.findViewById(R.id.edt_verification_code)).setText(code);
        click(activity.findViewById(R.id.tv_next));
        View first = activity.findViewById(R.id.pay_View);
        // Width is awaited as well as visibility, since the pad is only laid out after it turns
        // visible.
        await(() -> first.getVisibility() == View.VISIBLE && first.getWidth() > 0);
        // the pad takes the screen's width
        assertEquals(((View) first.getParent()).getWidth(), first.getWidth());

        IntegralTestSupport.type(first, "135792");
        View confirm = activity.findViewById(R.id.pay_confirm_view);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        IntegralTestSupport.type(confirm, "135792");
        click(IntegralTestSupport.key(confirm, "确认"));

        await(activity::isFinishing);
        // The server holds the encrypted form, so the expected value is encrypted the same way
        // rather than compared with the raw digits.
        assertEquals(CryptoUtils.encrypt("135792"), server.store.get("integral/payPassword/1").getAsString());
        // The code typed earlier must be the one passed to the checkPayVCode call.
        assertTrue(server.received("/oauth/mobile/v1/checkPayVCode").get(0).param("vcode").equals(code));
    }

    @Test
    public void repeatedDigitsAreRefusedAsAPayPassword() throws Exception {
        IntegralTestSupport.start("set-pay-token-2");
        SetPayPasswordActivity activity = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        View first = activity.findViewById(R.id.pay_View);
        // Skips the code step by making the pad visible directly; 111111 must leave this pad up
        // and the confirm pad hidden.
        first.setVisibility(View.VISIBLE);
        IntegralTestSupport.type(first, "111111");
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_confirm_view).getVisibility());
    }
}
