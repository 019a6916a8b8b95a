package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvozo.pellemex.mini.playback.AppStart;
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
}
