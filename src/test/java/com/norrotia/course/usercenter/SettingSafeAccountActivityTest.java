/*
 * Checks that the account-and-security page reports the pay password's state on its own row, and
 * where tapping that row leads once a password exists. Each test seeds and logs in a fresh user on
 * the stub server, then starts the page by its route through StartApp and waits for a condition on
 * the top activity. The first test stores no pay password and expects 未设置 on the row. The second
 * stores a password and expects the tap to reach ChangePayPasswordActivity.
 */
package com.norrotia.course.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.integralCenter.ChangePayPasswordActivity;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * 账号与安全: the pay password's state shows on its own row (支付密码).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSafeAccountActivityTest {

    /**
     * User 37 gets no "integral/payPassword" entry in the store, so the page should find no pay
     * password.
     */
    @Test
    public void aMissingPayPasswordShowsOnThePayPasswordRow() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000037", 37, "小李", null));
        // An empty step script only opens the page; run returns the top activity once the state
        // text reads 未设置, with a limit of 20.
        Activity safe = StartApp.with("", "").run("/usercenter/SettingSafeAccountActivity", 20,
                top -> "未设置".contentEquals(((TextView) top.findViewById(R.id.tv_set_state)).getText()));
        TextView state = safe.findViewById(R.id.tv_set_state);
        assertEquals("未设置", state.getText().toString());
        // Checking the parent's id shows the text sits inside the rl_pay_pwd row and not in
        // another row that reuses tv_set_state.
        assertEquals(R.id.rl_pay_pwd, ((View) state.getParent()).getId());
    }

    @Test
    public void aSetPayPasswordWithoutAPayoutAccountIsChanged() throws Exception {
        // binds ARouter to this test's Application
        StubServer server = PurchaseTestSupport.start("safe-pay-token");
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000038", 38, "小王", null));
        // The key ends in the seeded user id 38, so this password belongs to the logged-in user.
        server.store.put("integral/payPassword/38", "135792");
        // The script taps the row whose text is 支付密码; with a password stored, the wait ends only
        // when ChangePayPasswordActivity is on top.
        Activity top = StartApp.with("", "支付密码").run("/usercenter/SettingSafeAccountActivity", 20,
                screen -> screen instanceof ChangePayPasswordActivity);
        assertEquals(ChangePayPasswordActivity.class, top.getClass());
    }
}
