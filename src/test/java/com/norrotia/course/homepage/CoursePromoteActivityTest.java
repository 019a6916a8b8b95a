package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoursePromoteActivityTest {

    @Test
    public void theTermsPromotionIsTitledAndLeadsToItsCourseList() throws Exception {
        StubServer server = HomeTestSupport.start("promote-token");
        server.store.put("home/promote", JsonParser.parseString("{\"title\":\"秋季课程抢先报\",\"image\":\"https://img.example/autumn.png\"}"));
        CoursePromoteActivity activity = Robolectric.buildActivity(CoursePromoteActivity.class,
                new Intent().putExtra("termId", "3")).setup().get();

        TextView title = activity.findViewById(R.id.toolbar_title);
        HomeTestSupport.await(() -> "秋季课程抢先报".contentEquals(title.getText()));
        assertEquals("3", server.received("coursePackage/info/getExpressCourses").get(0).param("termId"));

        activity.findViewById(R.id.iv_go_list).performClick();
        Intent list = HomeTestSupport.nextStarted();
        assertEquals(CoursePromoteListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("秋季课程抢先报", list.getStringExtra("title"));
    }
}
