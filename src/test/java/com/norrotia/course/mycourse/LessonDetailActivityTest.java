/*
 * Runs the lesson detail screen through StartApp for lessons 1001, 1002 and 1009 of class 101.
 * Each test follows a row to the screen it opens: report, material, replay, offline homework,
 * after-class test and download. Each test starts the server with its own token. The checks read
 * the intent of the activity left on top, the lesson screen's own views, or the download database.
 * One test overwrites the server's classroom status for lesson 1009 with a lesson starting a day
 * later, so the button reads 进入课堂 instead of 课程回放.
 */
package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.playback.VideoPlayerActivity;
import com.norrotia.course.R;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.homework.submit.SelectPictureActivity;
import com.norrotia.course.homework.webview.YkWebBrowseActivity;
import com.norrotia.course.studyrecord.H5CourseReportActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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
        // The first lessonHasBought request must carry the lesson id as the string "1001".
        assertEquals("1001", server.received("workCenter/lessonHasBought").get(0).param("lessonId"));
        assertEquals(H5CourseReportActivity.class, report.getClass());
    }

    /** A finished lesson's material row (课前资料) opens its courseware in the material screen. */
    @Test
    public void theMaterialRowOfAFinishedLessonOpensItsMaterial() throws Exception {
        HomeTestSupport.start("lesson-material-token");
        Activity material = StartApp.with("classId:i=101,lessonId:i=1001", "@lesson_ziliao_content_layout")
                .run(".mycourse.LessonDetailActivity", 60, top -> top instanceof YkWebBrowseActivity);
        // The courseware url is built per lesson, with 1001 in its path.
        assertEquals("https://zml.classroom.example/courseware/1001/index.html",
                material.getIntent().getStringExtra("web_url"));
    }

    /** 课程回放 plays the replay up to its question, which pauses it; paused, the replay leaves the device's clock where it is. */
    @Test
    public void theReplayOfAFinishedLessonPausedAtItsQuestionLeavesTheClockAlone() throws Exception {
        HomeTestSupport.start("lesson-replay-token");
        StartApp.with("classId:i=101,lessonId:i=1001", "课程回放").run(".mycourse.LessonDetailActivity", 60, top -> top instanceof VideoPlayerActivity
                && top.findViewById(com.cyvozo.pellemex.mini.R.id.rl_content).getVisibility() == View.VISIBLE);
        // Robolectric's SystemClock only moves when the looper is advanced, so after a real
        // two-second sleep uptimeMillis stays equal unless something in the paused player advances
        // it.
        long clock = SystemClock.uptimeMillis();
        Thread.sleep(2000);
        assertEquals(clock, SystemClock.uptimeMillis());
    }

    /** A finished lesson without material shows no 课前资料 row, and its 课程回放 stands out from its button. */
    @Test
    public void aLessonWithoutMaterialShowsNoMaterialRowAndAReadableReplay() throws Exception {
        HomeTestSupport.start("lesson-rows-token");
        Activity lesson = StartApp.with("classId:i=101,lessonId:i=1002", "")
                .run(".mycourse.LessonDetailActivity", 30, top -> "课程回放".contentEquals(((TextView) top.findViewById(R.id.tv_replay)).getText()));
        assertEquals(View.GONE, lesson.findViewById(R.id.lesson_ziliao_layout).getVisibility());
        TextView replay = lesson.findViewById(R.id.tv_replay);
        // The label's text color is compared with the fill color of its GradientDrawable
        // background; equal colors would make 课程回放 unreadable on its button.
        assertNotEquals(replay.getCurrentTextColor(), ((GradientDrawable) replay.getBackground()).getColor().getDefaultColor());
    }

    /** Lesson 1001's offline homework (to upload, in the homework store) opens the picture choice. */
    @Test
    public void theOfflineHomeworkRowOpensThePictureChoice() throws Exception {
        HomeTestSupport.start("lesson-homework-token");
        Activity upload = StartApp.with("classId:i=101,lessonId:i=1001", "线下作业")
                .run(".mycourse.LessonDetailActivity", 60, top -> top instanceof SelectPictureActivity);
        assertEquals(SelectPictureActivity.class, upload.getClass());
        assertEquals(1001, upload.getIntent().getIntExtra("lessonId", -1));
    }

    /** 课后测试 lists lesson 1001's tests; 去考试 opens the test page of the one to take. */
    @Test
    public void anAfterClassTestOpensItsPage() throws Exception {
        HomeTestSupport.start("lesson-exam-token");
        Activity page = StartApp.with("classId:i=101,lessonId:i=1001", "课后测试;去考试")
                .run(".mycourse.LessonDetailActivity", 60, top -> top instanceof CourseDetailWebActivity);
        assertEquals(CourseDetailWebActivity.class, page.getClass());
        String url = page.getIntent().getStringExtra("url");
        // The url is passed as the failure message; it must point at examAfterClass and carry
        // batchId=8101.
        assertTrue(url, url.contains("examAfterClass?") && url.contains("batchId=8101"));
    }

    /** A lesson to come whose status has offline homework and no online-homework flag opens with its 进入课堂 button. */
    @Test
    public void aLessonWithoutTheOnlineHomeworkFlagOpens() throws Exception {
        StubServer server = HomeTestSupport.start("lesson-offline-flag-token");
        // The start is one day (86,400,000 ms) after now and the end one hour (3,600,000 ms)
        // later, so the lesson is still to come when the screen reads it.
        long start = System.currentTimeMillis() + 86_400_000L;
        // currTime is the real current time, so the start lies a day ahead of it; offlineHomework
        // is true and homeworkStatus false.
        server.store.put("classroom/status/1009", JsonParser.parseString("{\"currTime\":" + System.currentTimeMillis()
                + ",\"courseLesson\":{\"lessonId\":1009,\"classId\":101,\"groupId\":7,\"prodId\":\"P101\",\"version\":1,\"lessonNum\":9,"
                + "\"lessonName\":\"第9讲 函数\",\"lessonTitle\":\"初二数学暑期班\",\"ukeClassName\":\"初二数学暑期班\",\"teacherName\":\"王老师\","
                + "\"courseLevel\":\"提高\",\"courseLevelId\":2,\"startTime\":" + start + ",\"endTime\":" + (start + 3_600_000L)
                + ",\"playEndTime\":" + (start + 3_600_000L) + ",\"status\":1,\"lessonClassStatus\":1,\"lessonType\":1,\"classType\":1,"
                + "\"playType\":0,\"liveRoomType\":1,\"bought\":true,\"refunding\":false,\"hasMarkUp\":false,\"markUp\":false,"
                + "\"proxyLesson\":false,\"replay\":false,\"finishLessonStatus\":false,\"homeworkStatus\":false,\"courseworkStatus\":false,"
                + "\"offlineHomework\":true,\"inClass\":false,\"totalLessonNum\":4}}"));
        Activity lesson = StartApp.with("classId:i=101,lessonId:i=1009", "")
                .run(".mycourse.LessonDetailActivity", 30, top -> "进入课堂".contentEquals(((TextView) top.findViewById(R.id.tv_replay)).getText()));
        assertEquals("进入课堂", ((TextView) lesson.findViewById(R.id.tv_replay)).getText().toString());
    }

    /** 下载 from the lesson's sheet lists the lesson in the downloads at the file that its download wrote. */
    @Test
    public void aLessonDownloadedFromItsSheetIsListedAtItsFile() throws Exception {
        HomeTestSupport.start("lesson-download-token");
        // Both storage permissions are granted before the run, since the test checks a file the
        // download writes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The same user id keys both the download state lookup and the stored download record.
        long user = PellemexDaoAppLib.instance().getUserId();
        StartApp.with("classId:i=101,lessonId:i=1001,isPlay:b=true,isBuy:b=true,isSwitch:b=true", "@iv_download_ready;确定;@tv_download_enter")
                .run(".mycourse.LessonDetailActivity", 60, top -> DownloadLessonDaoUtils.getDownloadState(user, 1001) == 2);
        assertTrue(new File(DownloadLessonDaoUtils.get(user, 1001).getStorePath()).exists());
    }
}
