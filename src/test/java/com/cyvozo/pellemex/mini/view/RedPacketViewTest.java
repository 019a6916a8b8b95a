package com.cyvozo.pellemex.mini.view;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The teacher gives a red packet: it shows with the teacher's name and a tap grabs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void showsTheRedPacketAndGrabsIt() throws Exception {
        LessonRoom room = new LessonRoom("303");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomHandler.send("303", "give_red_packet", "{\"seq\":\"8\",\"supplyName\":\"王\",\"redPacketType\":\"RANDOM\"}");
            RedPacketView packet = room.classroom().findViewById(R.id.red_packet_page);
            waitUntil(() -> packet.getVisibility() == View.VISIBLE);
            assertEquals("王老师", ((TextView) packet.findViewById(R.id.teacher_name)).getText().toString());

            packet.findViewById(R.id.grab_red_packet).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "grab_red_packet"));
        } finally {
            room.leave();
        }
    }
}
