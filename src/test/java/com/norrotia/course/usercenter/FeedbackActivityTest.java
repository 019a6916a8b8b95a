/*
 * Robolectric test of the feedback form for a logged-in user. It opens the type picker, fills in
 * the type, the text and the phone number, submits, and checks that the success dialog shows and
 * that the server stored the text.
 */
package com.norrotia.course.usercenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Feedback with a type and a phone reaches the server, and the success dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitsTheFeedback() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000035", 35, "小周", null));
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(page.findViewById(R.id.feedback_type_Relativelayout));
        // Waiting for the appealType request makes sure the types were requested before the type
        // is written straight into the field instead of being picked.
        waitUntil(() -> !server.received("/bc-mt/ukeMine/appealType").isEmpty());
        ((TextView) page.findViewById(R.id.feedback_type_value)).setText("功能建议");
        ((EditText) page.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        ((EditText) page.findViewById(R.id.feedback_mobile)).setText("13800000035");
        click(page.findViewById(R.id.btn_submit));

        // The success dialog is found by its tag, and it is how the end of the submit is awaited
        // before the store is read.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("FeedBackTypeSuccessDialog") != null);
        assertEquals("希望增加夜间模式", server.store.get("user/feedback").getAsJsonArray().get(0)
                .getAsJsonObject().get("feedback").getAsString());
    }
}
