package com.norrotia.course.messagecenter;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;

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
        waitUntil(() -> "你的课程今晚19:00开课".equals(content.getText().toString()));
        assertEquals("1", ((TextView) course.findViewById(R.id.tv_cnt)).getText().toString());

        click(course.findViewById(R.id.ll_type));
        assertEquals(2, started(MessageContentActivity.class).getIntExtra("msgType", 0));
    }
}
