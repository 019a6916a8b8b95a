/*
 * Checks the coin details screen: the coin total, one income row and one spending row, and the
 * toolbar menu that opens the rule screen. Each row sits in its own fragment's list. The stub
 * store holds one record of each kind, and the row helper waits for the fragment and its list
 * before handing back the single row.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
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
public class RainBowDetailsActivityTest {

    @Test
    public void incomeAndConsumptionAreListedAndTheRulesOpen() throws Exception {
        StubServer server = IntegralTestSupport.start("details-token");
        server.store.put("integral/income/1", JsonParser.parseString(
                "[{\"id\":1,\"points\":30,\"description\":\"完成作业\",\"transTime\":\"1700000000000\"}]"));
        server.store.put("integral/consume/1", JsonParser.parseString(
                "[{\"id\":2,\"itemType\":2,\"orderId\":\"1\",\"points\":500,\"description\":\"兑换优惠券\"}]"));
        RainBowDetailsActivity activity = Robolectric.buildActivity(RainBowDetailsActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_rainbow_count);
        // The total is awaited first, so the screen has loaded before its rows are looked up.
        await(() -> "1200".contentEquals(count.getText()));

        // Income is shown with a plus sign and spending with a minus sign: points 30 become +30
        // and 500 become -500.
        assertEquals("+30", text(row(activity, RainBowDetailRecordFragment.class), R.id.amount));
        View spent = row(activity, RainBowDetailExpendFragment.class);
        assertEquals("-500", text(spent, R.id.amount));
        assertEquals("兑换优惠券", text(spent, R.id.status));

        click(activity.findViewById(R.id.toolbar_tv_menu));
        assertEquals(RainBowCoinRuleActivity.class.getName(),
                PurchaseTestSupport.nextStarted().getComponent().getClassName());
    }

    /**
     * The one-slot array lets the wait lambda hand out the fragment it found, since a lambda can
     * only capture an effectively final local. Both waits are needed: the fragment's view may not
     * exist yet, and the adapter fills after its request, so exactly one item is required before
     * the row is bound.
     */
    private static View row(RainBowDetailsActivity activity, Class<? extends Fragment> type) {
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).filter(f -> f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView list = page[0].requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return PurchaseTestSupport.item(list, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
