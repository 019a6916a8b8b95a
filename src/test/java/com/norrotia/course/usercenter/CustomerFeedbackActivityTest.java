/*
 * Robolectric tests of the customer service and feedback page for a logged-in seeded user. The
 * first taps the online-service entry and checks the ZCSobotApi log for a line ending with the
 * user's id. The second opens the call dialog, recreates the activity and checks that no dialog is
 * restored.
 */
package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norrotia.base.widget.customview.AlertFragmentDialog2;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

/** The online-service entry opens the customer-service chat (stand-in) for the logged-in user; the call dialog is not brought back empty after a rotation. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFeedbackActivityTest {

    @Test
    public void opensTheChatForTheUser() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000038", 38, "小冯", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerFeedbackActivity.class).putExtra("title", "客服与反馈");
        CustomerFeedbackActivity page = Robolectric.buildActivity(CustomerFeedbackActivity.class, intent).setup().get();
        click(page.findViewById(R.id.customer_feedback_service));

        // The expected suffix is built from the stored user id, so it matches whatever id the
        // seeded login set, here 38.
        String expected = "for " + PellemexDaoAppLib.instance().getUserId();
        assertTrue(ShadowLog.getLogsForTag("ZCSobotApi").stream().anyMatch(log -> log.msg.endsWith(expected)));
    }

    @Test
    public void theCallDialogDoesNotComeBackEmptyAfterRotation() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000039", 39, "小韩", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerFeedbackActivity.class).putExtra("title", "客服与反馈");
        // The controller is kept this time so that the same activity can be recreated later.
        ActivityController<CustomerFeedbackActivity> controller = Robolectric.buildActivity(CustomerFeedbackActivity.class, intent).setup();
        click(controller.get().findViewById(R.id.customer_feedback_contact));
        // The dialog must be present before the rotation, or the null check after it would prove
        // nothing.
        LoginTestSupport.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag(AlertFragmentDialog2.TAG) != null);

        // recreate() destroys and rebuilds the activity as a configuration change does. Idling the
        // main looper then lets any restored fragments attach before the check.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // without its texts, size and callbacks the restored dialog would be an invisible one that can't be closed
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(AlertFragmentDialog2.TAG));
    }
}
