/*
 * Pushes give_red_packet to LessonRoom 303 through ClassroomHandler and checks that
 * red_packet_page shows with the teacher's name. It then taps grab and checks the socket log, the
 * result tip, the balance and the newest income entry. coins() reads the balance that StubServer
 * stores under integral/points/1001, and ClassroomViewTest uses it too.
 */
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The teacher gives a red packet: it shows with the teacher's name, a tap grabs it and it opens with its coins.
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
            ClassroomHandler.send("303", "give_red_packet", "{\"seq\":\"8\",\"supplyName\":\"王\",\"redPacketType\":\"RANDOM\",\"coinAmount\":3}");
            RedPacketView packet = room.classroom().findViewById(R.id.red_packet_page);
            waitUntil(() -> packet.getVisibility() == View.VISIBLE);
            // The shown name is the message's supplyName with 老师 appended.
            assertEquals("王老师", ((TextView) packet.findViewById(R.id.teacher_name)).getText().toString());

            // Read before the grab, so the check after it sees only this packet's 3 coins.
            int before = coins();
            packet.findViewById(R.id.grab_red_packet).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "grab_red_packet"));
            // opens with the packet's coins, which are in the user's balance and 彩虹币明细
            TextView result = packet.findViewById(R.id.red_packet_result_tip);
            waitUntil(() -> "恭喜你，彩虹币 +3".contentEquals(result.getText()));
            assertEquals(before + 3, coins());
            JsonArray income = LessonRoom.stored("integral/income/1001");
            assertEquals("课堂红包", income.get(income.size() - 1).getAsJsonObject().get("description").getAsString());
        } finally {
            room.leave();
        }
    }

    /** The student's coins as the stand-in keeps them (the seed 1200 before any). */
    static int coins() {
        JsonElement points = StubServer.start().store.get("integral/points/1001");
        // Anything stored under the key that is not a JSON object counts as the 1200 seed; for
        // example, a first grab of 3 then expects a stored total of 1203.
        return points.isJsonObject() ? points.getAsJsonObject().get("totalPointsCount").getAsInt() : 1200;
    }
}
