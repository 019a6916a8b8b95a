/*
 * Drives the study room demo screen over the stub as a logged-in user: connect, register, then
 * join a room twice. The first join is made with the key field empty and the second with a typed
 * key. Waits order the steps: first the connect button turning disabled, then a log entry under
 * StudyRoomActivity.TAG, then lines in the on-screen log naming the room joined.
 */
package com.dorlario.sync.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.dorlario.sync.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StudyRoomActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void joinsTheStudyRoomOverProtocolV2() throws Exception {
        LoginTestSupport.loggedIn("13800000057", 57);
        StudyRoomActivity activity = Robolectric.buildActivity(StudyRoomActivity.class).setup().get();
        TextView log = activity.findViewById(R.id.tv_study_log_info);

        activity.findViewById(R.id.btn_study_connect).performClick();
        // The connect button turning disabled is what this wait takes as the end of connecting.
        LoginTestSupport.waitUntil(() -> !activity.findViewById(R.id.btn_study_connect).isEnabled());
        activity.findViewById(R.id.btn_study_register).performClick();
        // the log callback is set once the service's subscription is acked (1211)
        LoginTestSupport.waitUntil(() -> ShadowLog.getLogsForTag(StudyRoomActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("onClick: 1211")));

        activity.findViewById(R.id.btn_study_join_room).performClick();
        // The first join, made before any key is typed, is expected to report a fixed room id.
        LoginTestSupport.waitUntil(() -> log.getText().toString().contains("50020010: JOIN_ROOM_RESPONSE: 300, joined bbbc502ed4c34321b0b9f66b72d8fa00"));

        // a key typed in joins that room
        ((EditText) activity.findViewById(R.id.et_study_room_key)).setText("room-42");
        activity.findViewById(R.id.btn_study_join_room).performClick();
        // Only the tail of the line is matched, so the check holds whatever prefix the response
        // line has.
        LoginTestSupport.waitUntil(() -> log.getText().toString().contains("JOIN_ROOM_RESPONSE: 300, joined room-42"));
    }
}
