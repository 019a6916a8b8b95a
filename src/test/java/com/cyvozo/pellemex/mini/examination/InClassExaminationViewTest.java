package com.cyvozo.pellemex.mini.examination;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * A student joins while an in-class exam is running: the classroom asks for the exam's details.
 */
@RunWith(RobolectricTestRunner.class)
public class InClassExaminationViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void asksForTheRunningExam() throws Exception {
        JsonObject exam = new JsonObject();
        exam.addProperty("status", "START");
        exam.addProperty("examId", "e1");
        exam.addProperty("examTemplateId", "t1");
        JsonObject activity = new JsonObject();
        activity.add("currDoorExam", exam);
        StubServer.start().store.put("classroom/activity/307", activity);
        LessonRoom room = new LessonRoom("307");
        try {
            waitUntil(() -> room.sent("classroom/socket/sent", "doorexam_basic_detail"));
        } finally {
            room.leave();
        }
    }
}
