/*
 * Sets a new pay password through the recovery screen with the sign extra "before". The code is
 * seeded into the server's SMS record for the user's phone as if already sent; typing it and
 * tapping next leads to the new-password pads, and the server must end up storing the new password
 * encrypted.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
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
public class FindPayPasswordActivityTest {

    @Test
    public void theCodeSentBeforeLetsANewPasswordBeSet() throws Exception {
        StubServer server = IntegralTestSupport.start("find-pay-token");
        server.store.put("integral/payPassword/1", CryptoUtils.encrypt("135792"));
        JsonObject sms = new JsonObject();
        sms.addProperty("code", "424242");
        // Keyed by the same phone number that start saves in AppPrefs, so the server matches this
        // code to the signed-in user.
        server.store.put("login/sms/" + IntegralTestSupport.PHONE, sms);
        Intent intent = new Intent().putExtra("sign", "before");
        FindPayPasswordActivity activity = Robolectric.buildActivity(FindPayPasswordActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edt_verification_code)).setText("424242");
        // Once the code is accepted the first new-password pad appears; enterNewPassword waits for
        // it before typing.
        click(activity.findViewById(R.id.tv_next));
        IntegralTestSupport.enterNewPassword(activity, "246801");

        await(activity::isFinishing);
        // The stored value must be the encrypted new password, replacing the seeded 135792.
        assertEquals(CryptoUtils.encrypt("246801"), server.store.get("integral/payPassword/1").getAsString());
    }
}
