/*
 * Checks the message center as a logged-in user. The course type must show its latest message and
 * an unread count of 1, and clicking it must start the content list with msgType 2. A tracking
 * entry that has only a date must show that date as it is. A logistics message must change its
 * action label after a refresh once the server's status for it changes, so a refreshed address row
 * asks the user to confirm the address.
 */
package com.norrotia.course.messagecenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.messagecenter.logistic.LogisticStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The message center shows the latest message and unread count of each type and opens a type's list. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void showsTheTypesAndOpensOne() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000037", 37, "小郑", null));
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View course = page.findViewById(R.id.item_course);
        TextView content = course.findViewById(R.id.tv_content);
        // The type rows fill only after the server answers, so the test waits for the course row's
        // text.
        waitUntil(() -> "你的课程今晚19:00开课".equals(content.getText().toString()));
        assertEquals("1", ((TextView) course.findViewById(R.id.tv_cnt)).getText().toString());

        click(course.findViewById(R.id.ll_type));
        // getIntExtra defaults to 0, so a missing extra fails the check instead of passing by
        // chance.
        assertEquals(2, started(MessageContentActivity.class).getIntExtra("msgType", 0));
    }

    @Test
    public void aTrackingEntryWithADateOnlyShowsTheDate() throws Exception {
        StubServer server = LoginTestSupport.loggedIn("13800000039", 39);
        // The record is keyed by payment id 9039 and holds one delivery entry whose time field is
        // a bare date.
        server.store.put("user/express/9039", JsonParser.parseString("{\"paymentId\":9039,\"expressStatus\":3,"
                + "\"expressCompany\":\"顺丰\",\"expressNo\":\"SF39\",\"paymentsDetail\":{\"province\":\"北京市\"},"
                + "\"deliveryInfo\":{\"list\":[{\"status\":\"已揽收\",\"time\":\"2024-05-01\"}]}}"));
        // The static start only requests the screen. open then picks up that intent through
        // started and builds the activity with it.
        LogisticStatusActivity.start(1, "A9039", "9039", "0");
        LogisticStatusActivity page = LoginTestSupport.open(LogisticStatusActivity.class);
        ViewGroup entries = page.findViewById(R.id.ll_detail_container);
        // Exactly one row is expected, one for each entry in the delivery list.
        waitUntil(() -> entries.getChildCount() == 1);
        assertEquals("2024-05-01", ((TextView) entries.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void aRefreshedAddressRowIsLabelledToConfirmTheAddress() throws Exception {
        StubServer server = LoginTestSupport.loggedIn("13800000040", 40);
        // A single type-5 message with wlStatusDetail 5 sets the action row's first label.
        server.store.put("user/messages", JsonParser.parseString("[{\"messageId\":40,\"messageType\":5,"
                + "\"messageName\":\"物流提醒\",\"message\":\"包裹异常\",\"wlStatusDetail\":5}]"));
        MessageContentActivity page = Robolectric.buildActivity(MessageContentActivity.class,
                new android.content.Intent().putExtra("msgType", 5)).setup().get();
        // The action view is inflated only once the list loads, so the test checks that it exists
        // before reading it.
        waitUntil(() -> page.findViewById(R.id.tv_action) != null
                && "去查看".contentEquals(((TextView) page.findViewById(R.id.tv_action)).getText()));
        // The stored message is changed in place to status 1, so the next fetch returns the new
        // status without reseeding.
        server.store.get("user/messages").getAsJsonArray().get(0).getAsJsonObject().addProperty("wlStatusDetail", 1);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.findViewById(R.id.smart_refresh_lay)).autoRefresh();
        // Reaching the address row shows the refreshed data has been bound, which makes the label
        // check below meaningful.
        waitUntil(() -> page.findViewById(R.id.tv_user_name).getVisibility() == View.VISIBLE);
        assertEquals("确认地址", ((TextView) page.findViewById(R.id.tv_action)).getText().toString());
    }
}
