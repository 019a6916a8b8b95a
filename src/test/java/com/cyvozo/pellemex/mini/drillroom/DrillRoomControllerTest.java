/*
 * Drives a Robolectric lesson room through the drill-room flow against the stub server. A pushed
 * open_drill_room message must set the realm in the shared DrillRoomState. A click on the apply
 * view's submit button must then bring up the tip dialog. Confirming the dialog must leave an
 * applied record for that realm in the server's store. Each step waits on the previous step's
 * effect, and the room is left in the finally block whatever happens.
 */
package com.cyvozo.pellemex.mini.drillroom;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.drillroom.view.DrillRoomApplyView;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The teacher opens a drill room and the student applies to join it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrillRoomControllerTest {
    /**
     * Starts the stub server once for the whole class, before any LessonRoom needs it.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void appliesToTheOpenedDrillRoom() throws Exception {
        LessonRoom room = new LessonRoom("305");
        try {
            // The drill-room message is sent only after the lesson has started, so the room is
            // ready to handle it.
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomHandler.send("305", "open_drill_room", "{\"roomRealm\":\"realm-7\",\"studentCapacity\":4}");
            // DrillRoomState is a singleton. Seeing realm-7 in it proves the message was parsed
            // before the apply view is used.
            waitUntil(() -> "realm-7".equals(DrillRoomState.getInstance().getRoomRealm()));

            DrillRoomApplyView apply = room.classroom().findViewById(R.id.group_classroom_apply_view);
            apply.findViewById(R.id.btn_submit).performClick();
            FragmentManager fragments = room.activity().getSupportFragmentManager();
            // The dialog reaches the fragment manager only after the main looper runs, so it is
            // looked up by tag once this wait passes.
            waitUntil(() -> fragments.findFragmentByTag("DrillRoomTipDialog") != null);
            fragments.findFragmentByTag("DrillRoomTipDialog").getView().findViewById(R.id.tvSubmit).performClick();
            // Passes as soon as any stored application names realm-7, so entries for other realms
            // under the same key don't fail it.
            waitUntil(() -> {
                for (JsonElement applied : LessonRoom.stored("classroom-screens/drillroom/applied")) {
                    if ("realm-7".equals(applied.getAsJsonObject().get("roomRealm").getAsString())) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            // Leaving in finally means a failed wait doesn't keep the room open for later tests.
            room.leave();
        }
    }
}
