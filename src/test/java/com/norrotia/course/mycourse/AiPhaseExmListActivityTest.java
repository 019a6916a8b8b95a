/*
 * Drives the phase-test path from start to finish. A course detail screen is built for class 101,
 * and its phase-test tab is clicked once it reports itself selected. The activity that click
 * starts is then built from the captured intent. The test waits for that screen's exam list to
 * hold two rows and checks that the first exam request sent class id 101 as the string "101".
 */
package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** 阶段测试 on a class's detail opens its AI phase exams, listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class AiPhaseExmListActivityTest {

    @Test
    public void phaseExamsAreListed() throws Exception {
        StubServer server = HomeTestSupport.start("exam-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("prodId", "P101").putExtra("version", 1);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        View phaseTest = detail.findViewById(R.id.tv_phase_test);
        // The click only happens after await has polled isSelected until it holds.
        HomeTestSupport.await(phaseTest::isSelected);
        phaseTest.performClick();
        AiPhaseExmListActivity activity = Robolectric.buildActivity(AiPhaseExmListActivity.class, HomeTestSupport.nextStarted()).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("101", server.received("aiExam/getCoursePackageExam").get(0).param("classId"));
    }
}
