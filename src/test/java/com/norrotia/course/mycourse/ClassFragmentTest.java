/*
 * Hosts the study-tab fragment in a bare FragmentActivity and checks what it loads from the stub
 * server: the class list, the first page request, the homework and evaluation counters, the
 * booking button and the debug lesson's RTC app id saved to preferences. Each check that depends
 * on a reply goes through await. Only after that is the booking entry clicked, to confirm it
 * starts the appointment screen.
 */
package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.MakeAppointmentCourseActivity;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * The study tab lists the signed-in user's classes from the server, with the homework and AI
 * evaluations still to do, the booking entry and the debug lesson's RTC app id.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    @Test
    public void myClassesAreListed() throws Exception {
        StubServer server = HomeTestSupport.start("class-token");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // calls that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassFragment()).commitNow();

        RecyclerView list = host.findViewById(R.id.my_course_list);
        // The expected row count is read from the server's own store of courses rather than
        // written as a literal, so the list must match whatever the store was seeded with.
        int classes = server.store.get("mycourse/courses").getAsJsonArray().size();
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == classes);
        assertFalse(server.received("ukeClass/selectClassListByCondition").isEmpty());
        // Paging starts at 1, sent as the string "1".
        assertEquals("1", server.received("ukeClass/selectClassListByCondition").get(0).param("curPageNum"));
        TextView work = host.findViewById(R.id.tv_work_count);
        HomeTestSupport.await(() -> "近7天有1份作业待完成".contentEquals(work.getText()));
        assertEquals("1个待测评", ((TextView) host.findViewById(R.id.tv_evaluate_count)).getText().toString());
        View booking = host.findViewById(R.id.imv_appointment_course);
        HomeTestSupport.await(() -> booking.getVisibility() == View.VISIBLE);
        HomeTestSupport.await(() -> "stub-rtc-app".equals(AppPrefs.getDebugLessonAgoraAppid()));
        booking.performClick();
        assertEquals(MakeAppointmentCourseActivity.class.getName(), HomeTestSupport.nextStarted().getComponent().getClassName());
    }
}
