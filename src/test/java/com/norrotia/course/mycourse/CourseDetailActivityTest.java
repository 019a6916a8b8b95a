package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Course detail lists the class's lessons; a lesson opens its detail with its own data. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Test
    public void lessonOfTheCourseOpensItsDetail() throws Exception {
        StubServer server = HomeTestSupport.start("detail-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("prodId", "P101").putExtra("version", 1);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        HomeTestSupport.await(() -> !server.received("ukeClass/selectClassInfo").isEmpty());

        // the upcoming tab: the lesson running now and next week's
        RecyclerView lessons = detail.findViewById(R.id.recyclerView);
        HomeTestSupport.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 2000);
        lessons.getChildAt(0).findViewById(R.id.layout_default).performClick();
        Intent next = HomeTestSupport.nextStarted();
        assertEquals(1003, next.getIntExtra("lessonId", -1));

        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, next).setup().get();
        TextView title = lesson.findViewById(R.id.tv_title);
        HomeTestSupport.await(() -> "第3讲 方程".contentEquals(title.getText()));
    }
}
