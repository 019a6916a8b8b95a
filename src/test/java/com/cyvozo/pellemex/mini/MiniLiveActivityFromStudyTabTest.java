package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cyvozo.pellemex.mini.playback.AppStart;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norrotia.course.framework.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * A signed-in student enters a classroom from the study tab's 进入教室, as README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLiveActivityFromStudyTabTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void quittingTheCoursewareThatFailedGoesBackToTheStudyTab() throws Exception {
        AppStart.signIn("tk-4801", 4801);
        // the courseware shows 课件加载失败 with 退出 and 重新加载
        Activity top = StartApp.with("", "学习;进入教室;退出").run("/framework/MainActivity", 90, screen -> screen instanceof MainActivity);
        assertTrue(top instanceof MainActivity);
    }

    @Test
    public void theSeededAiLessonPlaysItsTeachersRecordedMedia() throws Exception {
        AppStart.signIn("tk-4802", 4802);
        // the third class of 学习 is the AI class
        Activity room = StartApp.with("", "学习;@my_course_list=2;@btn_enter_lesson#2").run("/framework/MainActivity", 90,
                top -> top instanceof MiniLiveActivity && playing(top.findViewById(R.id.teacher_platform)));
        assertTrue(room instanceof MiniLiveActivity);
        assertEquals("1006", ClassroomSession.getLessonUid());
        assertTrue(playing(room.findViewById(R.id.teacher_platform)));
    }

    /** The seat plays its recorded media: its player is there and its placeholder has gone. */
    private static boolean playing(View seat) {
        return LessonRoom.find((android.view.ViewGroup) seat, PlayerView.class) != null
                && seat.findViewById(R.id.default_bg).getVisibility() == View.GONE;
    }
}
