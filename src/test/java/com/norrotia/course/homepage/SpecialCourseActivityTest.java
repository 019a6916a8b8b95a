/*
 * Seeds three courses of one type across two grades and opens SpecialCourseActivity for grade 3.
 * It checks that the two grade-3 courses are listed and that the request carried the grade. It
 * then taps the second row and checks that the CourseIntroActivity intent it starts carries that
 * course's product id and version.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialCourseActivityTest {

    @Test
    public void theGradesCoursesOfTheTypeAreListedAndOneOpensItsIntro() throws Exception {
        StubServer server = HomeTestSupport.start("special-token");
        HomeTestSupport.courses(server, "["
                + "{\"prodId\":\"p1\",\"prodVerson\":3,\"courseTitle\":\"三年级数学专题\",\"gradeId\":3,\"courseTypeId\":2,\"startTime\":1700000000000,\"currentPrice\":99},"
                + "{\"prodId\":\"p2\",\"prodVerson\":1,\"courseTitle\":\"三年级英语专题\",\"gradeId\":3,\"courseTypeId\":2,\"startTime\":1700000000000,\"currentPrice\":0},"
                + "{\"prodId\":\"p3\",\"prodVerson\":1,\"courseTitle\":\"五年级数学专题\",\"gradeId\":5,\"courseTypeId\":2,\"startTime\":1700000000000,\"currentPrice\":99}]");
        // Grade 3 matches two of the three seeded courses, p1 and p2. subjectId -1 and
        // courseTypeId 2 are passed as given.
        Intent intent = new Intent().putExtra("courseType", "专题课").putExtra("gradeId", 3)
                .putExtra("subjectId", -1).putExtra("courseTypeId", 2);
        SpecialCourseActivity activity = Robolectric.buildActivity(SpecialCourseActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter may be set only after the response arrives, so the wait checks it for null
        // before counting.
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("3", server.received("coursePackage/info/v1.0/list").get(0).param("gradeId"));

        list.measure(0, 0);
        // Layout at 1080x1920 creates the view holders the click below needs.
        list.layout(0, 0, 1080, 1920);
        // Position 1 is p2, whose prodVerson 1 is expected as the int version extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = HomeTestSupport.nextStarted();
        assertEquals(CourseIntroActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p2", started.getStringExtra("prodId"));
        // With -1 as the default, a missing extra fails the check instead of passing it.
        assertEquals(1, started.getIntExtra("version", -1));
    }
}
