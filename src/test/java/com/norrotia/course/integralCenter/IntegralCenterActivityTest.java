/*
 * Checks the coin center screen against counts seeded through IntegralTestSupport.coins. The first
 * test reads the total, withdrawable and transformable counts, transforms all 200 transformable
 * coins, dismisses the success dialog and waits for the reloaded counts. The second opens the cash
 * page from the withdraw button. The third shows the frozen row and keeps withdrawing disabled
 * when nothing is withdrawable.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static com.norrotia.course.payment.PurchaseTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;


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
public class IntegralCenterActivityTest {

    @Test
    public void theCoinsShowAndTransformingMakesThemWithdrawable() throws Exception {
        StubServer server = IntegralTestSupport.start("center-token");
        // Seeds 1200 total, 1000 withdrawable, 200 transformable and 0 frozen.
        IntegralTestSupport.coins(server, 1200, 1000, 200, 0);
        IntegralCenterActivity activity = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_current_rainbowcoin);
        TextView withdrawable = activity.findViewById(R.id.tv_gold_number);
        TextView transformable = activity.findViewById(R.id.tv_transform_gold_number);
        // The counts arrive after setup, so the test waits for the total before reading the other
        // two.
        await(() -> "1200".contentEquals(total.getText()));
        assertEquals("1000", withdrawable.getText().toString());
        assertEquals("200", transformable.getText().toString());

        click(activity.findViewById(R.id.tv_transform_getMoney));
        await(() -> !server.received("/bc-mt/rainBow/transform").isEmpty());
        // The whole transformable amount, 200, is sent as pointsNum.
        assertEquals("200", server.received("/bc-mt/rainBow/transform").get(0).param("pointsNum"));
        // The success dialog is found by its class's simple name, the tag it is shown under.
        await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(RainBowCoinTransformSuccessFragment.class.getSimpleName()) != null);
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RainBowCoinTransformSuccessFragment.class.getSimpleName());
        click(shown.requireView().findViewById(R.id.rain_bow_coin_transform_success_know));

        // Closing the dialog reloads the page.
        await(() -> "1200".contentEquals(withdrawable.getText()) && "0".contentEquals(transformable.getText()));
        // After the reload withdrawable is 1000 + 200 = 1200 and transformable is 0, and with
        // nothing left to transform the button must be disabled.
        assertFalse(((Button) activity.findViewById(R.id.tv_transform_getMoney)).isEnabled());
    }

    @Test
    public void withdrawingOpensTheCashPageWithAPrizeToken() throws Exception {
        StubServer server = IntegralTestSupport.start("center-token-3");
        IntegralTestSupport.coins(server, 1200, 1000, 200, 0);
        IntegralCenterActivity activity = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        View withdraw = activity.findViewById(R.id.tv_getMoney);
        // A click on a disabled view does nothing, so the test waits for the button to be enabled
        // first.
        await(withdraw::isEnabled);
        click(withdraw);

        Intent cash = nextStarted();
        assertEquals("提现", cash.getStringExtra("title"));
        // The url must carry a token starting with prize- followed by at least one more parameter;
        // the rest of the url is left open.
        assertTrue(cash.getStringExtra("url").matches(".*/integral/cash\\?token=prize-\\w+&.*"));
    }

    @Test
    public void frozenCoinsShowTheirRowAndNoWithdrawableCoinsKeepWithdrawingOff() throws Exception {
        StubServer server = IntegralTestSupport.start("center-token-2");
        // Seeds 300 total coins, all frozen, with 0 withdrawable and 0 transformable.
        IntegralTestSupport.coins(server, 300, 0, 0, 300);
        IntegralCenterActivity activity = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_current_rainbowcoin);
        await(() -> "300".contentEquals(total.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_freeze).getVisibility());
        assertEquals("300", ((TextView) activity.findViewById(R.id.freeze_gold_number)).getText().toString());
        // With 0 withdrawable coins the withdraw button stays disabled even though the total is
        // 300.
        assertFalse(activity.findViewById(R.id.tv_getMoney).isEnabled());
    }
}
