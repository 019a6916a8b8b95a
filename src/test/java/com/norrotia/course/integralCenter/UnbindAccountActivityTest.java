/*
 * Tests unbinding a payout account by SMS code. The right code brings up a confirmation dialog,
 * and its accept button clears the account in the stub store and closes the screen. A wrong code
 * brings a toast and no dialog. Both tests preset the code the server holds for the test phone, so
 * no send step is run.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import com.norrotia.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UnbindAccountActivityTest {

    @Test
    public void theSentCodeAndAConfirmationUnbindTheAccount() throws Exception {
        StubServer server = IntegralTestSupport.start("unbind-token");
        JsonObject account = new JsonObject();
        account.addProperty("account", "pay@mail.example");
        account.addProperty("accountName", "张三");
        server.store.put("integral/account/1", account);
        JsonObject sms = new JsonObject();
        sms.addProperty("code", "515151");
        server.store.put("login/sms/" + IntegralTestSupport.PHONE, sms);
        Intent intent = new Intent().putExtra("account", "pay@mail.example").putExtra("sign", "before");
        UnbindAccountActivity activity = Robolectric.buildActivity(UnbindAccountActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edt_verification_code)).setText("515151");
        click(activity.findViewById(R.id.tv_next));
        DialogFragment[] ask = new DialogFragment[1];
        // The dialog is found by its tag and used only once its view exists, since its button is
        // looked up in that view; the array lets the lambda pass it out.
        await(() -> (ask[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog")) != null
                && ask[0].getView() != null);
        click(ask[0].requireView().findViewById(R.id.tv_accomplish));

        // Finishing is awaited before the store is read, so the unbind call has already run.
        await(activity::isFinishing);
        assertTrue(server.store.get("integral/account/1").isJsonNull());
    }

    @Test
    public void aWrongCodeIsToldAndNoUnbindIsAsked() throws Exception {
        StubServer server = IntegralTestSupport.start("unbind-token-2");
        JsonObject sms = new JsonObject();
        sms.addProperty("code", "515151");
        server.store.put("login/sms/" + IntegralTestSupport.PHONE, sms);
        Intent intent = new Intent().putExtra("account", "pay@mail.example").putExtra("sign", "before");
        UnbindAccountActivity activity = Robolectric.buildActivity(UnbindAccountActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edt_verification_code)).setText("626262");
        click(activity.findViewById(R.id.tv_next));

        await(() -> PurchaseTestSupport.toast() != null);
        assertEquals("验证码错误,请重新获取", PurchaseTestSupport.toast());
        // No confirmation is added after a wrong code, so the lookup by tag finds nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog"));
    }
}
