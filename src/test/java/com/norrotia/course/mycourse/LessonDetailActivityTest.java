package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;

import com.cyvozo.pellemex.mini.playback.VideoPlayerActivity;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.homework.webview.YkWebBrowseActivity;
import com.norrotia.course.studyrecord.H5CourseReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LessonDetailActivityTest {

    /** A finished lesson's report row checks the lesson is bought, then opens its report. */
    @Test
    public void theReportRowOfAFinishedLessonOpensTheReport() throws Exception {
        StubServer server = HomeTestSupport.start("lesson-report-token");
        Activity report = StartApp.with("classId:i=101,lessonId:i=1001", "课程报告")
                .run(".mycourse.LessonDetailActivity", 60, top -> top instanceof H5CourseReportActivity);
        assertEquals("1001", server.received("workCenter/lessonHasBought").get(0).param("lessonId"));
        assertEquals(H5CourseReportActivity.class, report.getClass());
    }

    /** A finished lesson's material row (课前资料) opens its courseware in the material screen. */
    @Test
    public void theMaterialRowOfAFinishedLessonOpensItsMaterial() throws Exception {
        HomeTestSupport.start("lesson-material-token");
        Activity material = StartApp.with("classId:i=101,lessonId:i=1001", "@lesson_ziliao_content_layout")
                .run(".mycourse.LessonDetailActivity", 60, top -> top instanceof YkWebBrowseActivity);
        assertEquals("https://zml.classroom.example/courseware/1001/index.html",
                material.getIntent().getStringExtra("web_url"));
    }

    /** 课程回放 plays the replay up to its question, which pauses it; paused, the replay leaves the device's clock where it is. */
    @Test
    public void theReplayOfAFinishedLessonPausedAtItsQuestionLeavesTheClockAlone() throws Exception {
        HomeTestSupport.start("lesson-replay-token");
        StartApp.with("classId:i=101,lessonId:i=1001", "课程回放").run(".mycourse.LessonDetailActivity", 60, top -> top instanceof VideoPlayerActivity
                && top.findViewById(com.cyvozo.pellemex.mini.R.id.rl_content).getVisibility() == android.view.View.VISIBLE);
        long clock = SystemClock.uptimeMillis();
        Thread.sleep(2000);
        assertEquals(clock, SystemClock.uptimeMillis());
    }
}
