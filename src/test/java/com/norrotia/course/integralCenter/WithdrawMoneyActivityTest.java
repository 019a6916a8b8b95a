/*
 * Exercises the withdraw screen: the amount stepper bounded by the minimum and the coins held, and
 * the conversion to money at the rate passed in the intent. The full run goes from the withdraw
 * tap through the pay-password dialog to the withdraw request, the detail screen it starts and the
 * reduced balance in the store. A StartApp-scripted run checks the count of wrong passwords left
 * and the lock.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.base.widget.customview.payDialog.PayPassDialog;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import com.norrotia.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import harness.StartApp;
import stub.Exchange;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WithdrawMoneyActivityTest {

    /**
     * Every launch here uses a rate of 100 coins per unit of money and a minimum of 100. So 300
     * coins show as 3, and the screen opens at 100 whatever count is held.
     */
    private static Intent coins(int count) {
        return new Intent().putExtra("rainbowCoinNumber", count).putExtra("rate", 100).putExtra("minLimitNumber", 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    public void anAmountIsWithdrawnToTheAccountWithThePayPassword() throws Exception {
        StubServer server = IntegralTestSupport.start("withdraw-token");
        IntegralTestSupport.coins(server, 1200, 1000, 200, 0);
        server.store.put("integral/payPassword/1", CryptoUtils.encrypt("135792"));
        JsonObject account = new JsonObject();
        account.addProperty("account", "pay@mail.example");
        account.addProperty("accountName", "张三");
        server.store.put("integral/account/1", account);
        WithdrawMoneyActivity activity = Robolectric.buildActivity(WithdrawMoneyActivity.class, coins(1000)).setup().get();
        TextView shown = activity.findViewById(R.id.tv_zhifubao_account);
        // The account arrives from the server, so it is awaited before the withdraw button is
        // used.
        await(() -> "pay@mail.example".contentEquals(shown.getText()));

        click(activity.findViewById(R.id.tv_add));
        // Two steps of 100 from the starting 100 give 300, which at the rate of 100 is 3.
        click(activity.findViewById(R.id.tv_add));
        assertEquals("300", ((TextView) activity.findViewById(R.id.tv_gold_number)).getText().toString());
        assertEquals("3元", ((TextView) activity.findViewById(R.id.tv_exchange_money)).getText().toString());
        click(activity.findViewById(R.id.tv_withdraw));
        await(() -> ShadowDialog.getLatestDialog() instanceof PayPassDialog);
        // Typing the six digits is enough to submit; no confirm key is pressed on this dialog
        // before the request is awaited.
        IntegralTestSupport.type(((PayPassDialog) ShadowDialog.getLatestDialog()).getPayViewPass(), "135792");

        await(() -> !server.received("/bc-mt/rainBow/withdraw").isEmpty());
        Exchange sent = server.received("/bc-mt/rainBow/withdraw").get(0);
        assertEquals("300", sent.param("pointsCount"));
        assertEquals("pay@mail.example", sent.param("accountNo"));
        Intent detail = PurchaseTestSupport.nextStarted();
        assertEquals(WithdrawDepositDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", -1));
        // the detail's last step row (提现成功) lies within the screen
        Activity steps = Robolectric.buildActivity(WithdrawDepositDetailActivity.class, detail).setup().get();
        TextView last = steps.findViewById(R.id.step_time_4);
        // Layout must have settled, not just the text been set, before the row's position is
        // measured.
        await(() -> "提现成功".contentEquals(((TextView) steps.findViewById(R.id.step_time_4_des)).getText()) && !last.isLayoutRequested());
        int[] at = new int[2];
        last.getLocationInWindow(at);
        // The row's bottom edge, its top in the window plus its height, must not pass the bottom
        // of the window's root view.
        assertTrue(last.getHeight() > 0 && at[1] + last.getHeight() <= steps.getWindow().getDecorView().getHeight());
        // 700 is the 1000 passed as the second coins value less the 300 sent.
        assertEquals(700, server.store.get(IntegralTestSupport.COINS).getAsJsonObject().get("withdrawPointsCount").getAsInt());
    }

    @Test
    public void aWrongPayPasswordTellsTheTriesLeftAndTheLastOneTheLock() throws Exception {
        StubServer server = IntegralTestSupport.start("withdraw-token-3");
        IntegralTestSupport.coins(server, 1200, 1000, 200, 0);
        server.store.put("integral/payPassword/1", CryptoUtils.encrypt("135792"));
        // Three wrong entries are already recorded, so the script's first wrong entry is the
        // fourth and leaves one try; the second is the fifth and brings the lock alert.
        server.store.put("integral/payErrors/1", 3);
        JsonObject account = new JsonObject();
        account.addProperty("account", "pay@mail.example");
        account.addProperty("accountName", "张三");
        server.store.put("integral/account/1", account);
        String lock = "您已输错5次提现密码，无法继续提现。请两小时后再试";
        Activity withdraw = StartApp.with("rainbowCoinNumber:i=1000,rate:i=100,minLimitNumber:i=100",
                "@tv_withdraw;2;4;6;8;0;1;密码错误，您还可错误1次;继续输入;2;4;6;8;0;1")
                .run("/integralCenter/WithdrawMoneyActivity", 60, top -> lock.equals(alert(top)));
        assertEquals(lock, alert(withdraw));
        // the stand-in is shared by the class's tests: unlock the user's pay password again
        server.store.put("integral/payErrors/1", 0);
    }

    /** The text of the alert over the screen. */
    private static String alert(Activity top) {
        // Returns null while no alert is shown or its view is not built, so it can be polled.
        Fragment alert = ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog");
        TextView content = alert == null || alert.getView() == null ? null : alert.getView().findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void theScreenOpensOnTheMinimumAndItsMoney() throws Exception {
        IntegralTestSupport.start("withdraw-token-4");
        // 250 coins still open at the minimum of 100, shown as 1 at the rate of 100.
        WithdrawMoneyActivity activity = Robolectric.buildActivity(WithdrawMoneyActivity.class, coins(250)).setup().get();
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_gold_number)).getText().toString());
        assertEquals("1元", ((TextView) activity.findViewById(R.id.tv_exchange_money)).getText().toString());
    }

    @Test
    public void theAmountStepsStayBetweenTheMinimumAndTheCoinsHeld() throws Exception {
        IntegralTestSupport.start("withdraw-token-2");
        WithdrawMoneyActivity activity = Robolectric.buildActivity(WithdrawMoneyActivity.class, coins(250)).setup().get();
        TextView amount = activity.findViewById(R.id.tv_gold_number);
        click(activity.findViewById(R.id.tv_add));
        // From 200 another step would reach 300, above the 250 held, so the amount stays at 200;
        // two steps down then stop at the minimum of 100 instead of going below it.
        assertEquals("200", amount.getText().toString());
        click(activity.findViewById(R.id.tv_add));
        assertEquals("200", amount.getText().toString());
        click(activity.findViewById(R.id.tv_reduce));
        click(activity.findViewById(R.id.tv_reduce));
        assertEquals("100", amount.getText().toString());
    }
}
