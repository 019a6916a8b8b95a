package com.norrotia.course.studyrecord;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Sharing a lesson report asks the server for the share card of that lesson. */
@RunWith(RobolectricTestRunner.class)
public class H5CourseReportActivityTest {

    @Test
    public void shareAsksForTheLessonsShareCard() throws Exception {
        StubServer server = HomeTestSupport.start("report-token");
        Intent intent = new Intent().putExtra("url", "https://room.course-host.example/hybrid-server/report")
                .putExtra("classId", 101).putExtra("lessonId", 1002).putExtra("classType", 1);
        H5CourseReportActivity activity = Robolectric.buildActivity(H5CourseReportActivity.class, intent).setup().get();

        activity.findViewById(R.id.toolbar_menu).performClick();
        HomeTestSupport.await(() -> !server.received("common/newReport/share").isEmpty());
        JsonObject params = JsonParser.parseString(server.received("common/newReport/share").get(0).param("params")).getAsJsonObject();
        assertEquals(1002, params.get("lessonId").getAsInt());
        assertEquals(101, params.get("classId").getAsInt());
    }
}
