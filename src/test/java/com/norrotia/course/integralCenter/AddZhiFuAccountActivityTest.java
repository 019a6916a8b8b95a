/*
 * Fills in an account and a name, taps the send-code button, types the code the stub server
 * recorded for the user's phone and submits. Once the activity finishes, the account stored for
 * user 1 must hold the entered account and name.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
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
public class AddZhiFuAccountActivityTest {

    @Test
    public void anAccountWithNameAndTheSentCodeIsBound() throws Exception {
        StubServer server = IntegralTestSupport.start("add-account-token");
        AddZhiFuAccountActivity activity = Robolectric.buildActivity(AddZhiFuAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_zhifu_account)).setText("pay@mail.example");
        ((EditText) activity.findViewById(R.id.edt_zhifu_name)).setText("张三");

        // This tap asks the server for a code; sentCode then polls until the server has stored one
        // for the phone number that start set.
        click(activity.findViewById(R.id.tv_verify_code));
        ((EditText) activity.findViewById(R.id.edt_verification_code)).setText(IntegralTestSupport.sentCode(server));
        click(activity.findViewById(R.id.tv_submit));

        // The store is read only once the activity is finishing, which the test takes as the end
        // of binding.
        await(activity::isFinishing);
        JsonObject account = server.store.get("integral/account/1").getAsJsonObject();
        assertEquals("pay@mail.example", account.get("account").getAsString());
        assertEquals("张三", account.get("accountName").getAsString());
    }
}
