package com.cyvozo.pellemex.mini.view;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The classroom screen of a live lesson: title, teacher video, chat column, a vote and a sign-in the teacher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void showsTheLessonAndSendsTheVote() throws Exception {
        LessonRoom room = new LessonRoom("301");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomView view = room.classroom();
            assertEquals("数学直播课", ((TextView) view.findViewById(R.id.tv_lesson_title)).getText().toString());
            assertNotNull(view.findViewById(R.id.teacher_platform));
            assertNotNull(view.findViewById(R.id.room_chat_view));

            ClassroomHandler.send("301", "start_vote", "{\"seq\":5}");
            ViewGroup vote = view.findViewById(R.id.vote);
            waitUntil(() -> vote.getVisibility() == View.VISIBLE);
            vote.getChildAt(0).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "vote"));
        } finally {
            room.leave();
        }
    }

    @Test
    public void signsInWhenTheTeacherStartsTheSignIn() throws Exception {
        LessonRoom room = new LessonRoom("302");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomHandler.send("302", "start_sign_on", "{}");
            FragmentManager fragments = room.activity().getSupportFragmentManager();
            AppStart.waitUntil(() -> fragments.findFragmentByTag("SignInDialog") != null);
            fragments.findFragmentByTag("SignInDialog").getView().findViewById(R.id.sign_in).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "sign_on"));
        } finally {
            room.leave();
        }
    }
}
