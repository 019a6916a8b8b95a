/*
 * Checks the in-class exam flow of a lesson room against the stub server in two ways. First, an
 * exam already in START status in the stored classroom activity makes a joining student send a
 * doorexam_basic_detail request. Second, the teacher's pushed doorexam_ready, doorexam_start and
 * doorexam_end messages do three things in turn. They add the exam entrance, then replace it with
 * one whose continue button opens the exam view, then remove it. Each step waits on the classroom
 * view before the next message is sent.
 */
package com.cyvozo.pellemex.mini.examination;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.view.ClassroomView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * In-class exams: a student who joins while one runs asks for its details; when the teacher
 * readies an exam its entrance shows, once started it opens the exam page, and its end removes it.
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
        // The activity is stored before the room is built, so the room finds the running exam as
        // it joins.
        StubServer.start().store.put("classroom/activity/307", activity);
        LessonRoom room = new LessonRoom("307");
        try {
            // Passes once the room's socket log holds the detail request.
            waitUntil(() -> room.sent("classroom/socket/sent", "doorexam_basic_detail"));
        } finally {
            room.leave();
        }
    }

    @Test
    public void theTeachersExamShowsItsEntranceThenTheExamPage() throws Exception {
        LessonRoom room = new LessonRoom("308");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomView view = room.classroom();
            ClassroomHandler.send("308", "doorexam_ready", "{\"examId\":\"e8\",\"examTemplateId\":\"t8\",\"status\":\"READY\","
                    + "\"examLessonTitle\":\"随堂测验\",\"notice\":[\"共5题，限时10分钟\"]}");
            // The entrance is added only after the main looper runs, so the test waits for it
            // before reading its title.
            waitUntil(() -> view.findViewById(R.id.kao_shi_qu_xian_entrance) != null);
            View entrance = view.findViewById(R.id.kao_shi_qu_xian_entrance);
            assertEquals("随堂测验", ((TextView) entrance.findViewById(R.id.title)).getText().toString());
            // A READY exam has not started, so its continue button stays hidden.
            assertEquals(View.GONE, entrance.findViewById(R.id.continue_exam).getVisibility());

            ClassroomHandler.send("308", "doorexam_start", "{\"examId\":\"e8\",\"examTemplateId\":\"t8\",\"status\":\"START\"}");
            // Compares by identity, so the START message must put a new entrance view in place
            // rather than leave the old one.
            waitUntil(() -> view.findViewById(R.id.kao_shi_qu_xian_entrance) != entrance);
            view.findViewById(R.id.kao_shi_qu_xian_entrance).findViewById(R.id.continue_exam).performClick();
            // The continue button of the new entrance leads to the exam view itself.
            waitUntil(() -> view.findViewById(R.id.kao_shi_qu_xian_exam) != null);

            ClassroomHandler.send("308", "doorexam_end", "{\"examId\":\"e8\",\"examTemplateId\":\"t8\",\"status\":\"CLOSE\"}");
            // The CLOSE status in the end message must remove the entrance entirely.
            waitUntil(() -> view.findViewById(R.id.kao_shi_qu_xian_entrance) == null);
        } finally {
            room.leave();
        }
    }
}
