/*
 * Opens LessonRoom 309 against StubServer, waits for the lesson to start, then pushes a
 * studyroom_start socket message through ClassroomHandler. The test passes once a StudyRoomView
 * exists in the classroom and the classroom/socket/sent log shows studyroom_get_basic_info.
 * room.leave() in finally closes the room even when a wait fails.
 */
package com.cyvozo.pellemex.mini.studyroom;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.view.StudyRoomView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The teacher starts self study: the study room opens over the courseware and asks for its info.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void opensTheStudyRoom() throws Exception {
        LessonRoom room = new LessonRoom("309");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomHandler.send("309", "studyroom_start", "{\"studyRoomId\":5}");
            // The view is found by type anywhere in the classroom tree, so its id and position do
            // not matter.
            waitUntil(() -> LessonRoom.find(room.classroom(), StudyRoomView.class) != null);
            waitUntil(() -> room.sent("classroom/socket/sent", "studyroom_get_basic_info"));
        } finally {
            room.leave();
        }
    }
}
