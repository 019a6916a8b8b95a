/*
 * Follows one failed withdrawal from the history list into its detail screen. The stub store holds
 * a single record, and the list row shows its points and status. Tapping the row starts the detail
 * with the record's id, and the detail asks the server by withdrawItemId. It then shows the
 * failure reason, the status line and the money.
 */
package com.norrotia.course.integralCenter;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
public class WithdrawDepositHistoryActivityTest {

    @Test
    public void aWithdrawalIsListedAndItsDetailShowsItsProgress() throws Exception {
        StubServer server = IntegralTestSupport.start("history-token");
        // auditStatus 3 is shown as failed in the row and as failed with coins returned in the
        // detail; realAmount 3.0 appears as 合计3元, without a decimal part.
        server.store.put("integral/withdraws/1", JsonParser.parseString("[{\"id\":7,\"withdrawItemId\":7,\"itemType\":1,"
                + "\"points\":300,\"realAmount\":3.0,\"auditStatus\":\"3\",\"failedReason\":\"账户信息有误\","
                + "\"description\":\"提现到pay@mail.example\",\"submitTime\":\"1700000000000\"}]"));
        WithdrawDepositHistoryActivity history = Robolectric.buildActivity(WithdrawDepositHistoryActivity.class).setup().get();
        assertEquals("提现记录", ((TextView) history.findViewById(R.id.title)).getText().toString());
        RecyclerView list = history.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = PurchaseTestSupport.item(list, 0);
        assertEquals("-300", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("提现失败", ((TextView) row.findViewById(R.id.auditStatus)).getText().toString());

        // Under Robolectric the click only records the started intent, so the detail activity is
        // then built by hand from that same intent.
        click(row);
        Intent open = PurchaseTestSupport.nextStarted();
        assertEquals(WithdrawDepositDetailActivity.class.getName(), open.getComponent().getClassName());
        WithdrawDepositDetailActivity detail = Robolectric.buildActivity(WithdrawDepositDetailActivity.class, open).setup().get();
        // The request may go out after setup returns, so it is awaited before its parameter is
        // read: withdrawItemId 7 arrives as the text 7.
        await(() -> !server.received("/bc-mt/rainBow/queryWithdrawItemDetail").isEmpty());
        assertEquals("7", server.received("/bc-mt/rainBow/queryWithdrawItemDetail").get(0).param("withdrawItemId"));
        TextView reason = detail.findViewById(R.id.reason);
        // The reason comes from the detail response, so it is awaited before the other fields are
        // read.
        await(() -> "账户信息有误".contentEquals(reason.getText()));
        assertEquals("提现失败，彩虹币已退回", ((TextView) detail.findViewById(R.id.withdraw_status)).getText().toString());
        assertEquals("合计3元", ((TextView) detail.findViewById(R.id.integral_to_money)).getText().toString());
    }
}
