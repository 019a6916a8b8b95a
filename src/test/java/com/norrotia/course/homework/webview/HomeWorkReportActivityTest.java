package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The report opened right after handing in online homework reports the homework task as done. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkReportActivityTest {

    @Test
    public void reportAfterSubmitCompletesTheHomeworkTask() throws Exception {
        StubServer server = HomeTestSupport.start("report-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("lessonId", 7).putExtra("backUpdate", true);
        Robolectric.buildActivity(HomeWorkReportActivity.class, intent).setup();

        HomeTestSupport.await(() -> server.received("task/completeTask").size() == 1);
        assertEquals("homework_done", server.received("task/completeTask").get(0).param("taskCode"));
        assertEquals("7", server.received("task/completeTask").get(0).param("itemId"));
    }
}
