/*
 * Tests changing the pay password against a stored current password of 135792, kept encrypted. The
 * first test types it on the confirm pad and enters the new one twice; the second runs a key
 * script through StartApp, with deletes after a wrong entry; the third checks that a wrong current
 * password shows a toast and keeps the new-password pad hidden. Success is judged by the encrypted
 * value the server stores for user 1.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import com.norrotia.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.StartApp;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChangePayPasswordActivityTest {

    @Test
    public void theCurrentPasswordThenANewOneTwiceChangesIt() throws Exception {
        StubServer server = IntegralTestSupport.start("change-pay-token");
        // The server keeps the password as CryptoUtils.encrypt output, so both the seed and the
        // final check compare encrypted strings.
        server.store.put("integral/payPassword/1", CryptoUtils.encrypt("135792"));
        ChangePayPasswordActivity activity = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();

        IntegralTestSupport.type(activity.findViewById(R.id.confirm_change_pay_View), "135792");
        IntegralTestSupport.enterNewPassword(activity, "246801");

        await(activity::isFinishing);
        assertEquals(CryptoUtils.encrypt("246801"), server.store.get("integral/payPassword/1").getAsString());
    }

    @Test
    public void keysAfterAWrongCurrentPasswordSendNothingSoDeleteAndTheRightOneChangeIt() throws Exception {
        StubServer server = IntegralTestSupport.start("change-pay-token-3");
        server.store.put("integral/payPassword/1", CryptoUtils.encrypt("135792"));
        // the wrong 246801, four keys on the full entry, 删除 six times, the right 135792; then the new one twice
        StartApp.with("", "2;4;6;8;0;1;1;3;5;7;删除;删除;删除;删除;删除;删除;1;3;5;7;9;2;请输入新提现密码;2;4;6;8;0;3;2;4;6;8;0;3;确认")
                .run("/integralCenter/ChangePayPasswordActivity", 60, top -> top.isFinishing());
        // The script types 2;4;6;8;0;3 twice for the new password, so the stored value must be the
        // encrypted 246803.
        assertEquals(CryptoUtils.encrypt("246803"), server.store.get("integral/payPassword/1").getAsString());
    }

    @Test
    public void aWrongCurrentPasswordIsToldAndTheNewOneIsNotAsked() throws Exception {
        StubServer server = IntegralTestSupport.start("change-pay-token-2");
        server.store.put("integral/payPassword/1", CryptoUtils.encrypt("135792"));
        ChangePayPasswordActivity activity = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();

        // 975310 differs from the stored 135792, so the check fails and no new-password step
        // follows.
        IntegralTestSupport.type(activity.findViewById(R.id.confirm_change_pay_View), "975310");
        // The toast may appear only after the check completes, so its exact text is polled for
        // rather than read once.
        await(() -> "密码错误，您还可错误4次".equals(PurchaseTestSupport.toast()));
        // pay_View is the first new-password pad, the one enterNewPassword waits to see; here it
        // must stay GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.pay_View).getVisibility());
    }
}
