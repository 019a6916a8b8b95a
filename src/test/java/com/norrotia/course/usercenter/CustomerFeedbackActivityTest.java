package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

/** The online-service entry opens the customer-service chat (stand-in) for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFeedbackActivityTest {

    @Test
    public void opensTheChatForTheUser() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000038", 38, "小冯", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerFeedbackActivity.class).putExtra("title", "客服与反馈");
        CustomerFeedbackActivity page = Robolectric.buildActivity(CustomerFeedbackActivity.class, intent).setup().get();
        click(page.findViewById(R.id.customer_feedback_service));

        String expected = "for " + PellemexDaoAppLib.instance().getUserId();
        assertTrue(ShadowLog.getLogsForTag("ZCSobotApi").stream().anyMatch(log -> log.msg.endsWith(expected)));
    }
}
