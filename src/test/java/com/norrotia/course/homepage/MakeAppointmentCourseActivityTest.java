/*
 * Opens MakeAppointmentCourseActivity for a user who has kitchen-class lessons stored but no free
 * course. It checks that only the section holding tit_xz_t is shown and the one holding tit_xz
 * stays gone, and that each of the two eligibility checks was requested once.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norrotia.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MakeAppointmentCourseActivityTest {

    @Test
    public void onlyTheTrialCoursesTheUserMayBookAreOffered() throws Exception {
        StubServer server = HomeTestSupport.start("appoint-token");
        // this user has taken no free course and has three kitchen-class lessons to book
        server.store.put("home/appoint/kitchen/appoint-token", 3);
        MakeAppointmentCourseActivity activity = Robolectric.buildActivity(MakeAppointmentCourseActivity.class).setup().get();

        // Visibility is set on the section that contains each title, so the title's parent is the
        // view checked.
        View second = (View) activity.findViewById(R.id.tit_xz_t).getParent();
        HomeTestSupport.await(() -> second.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.tit_xz).getParent()).getVisibility());
        assertEquals(1, server.received("appoint/course/check/free").size());
        assertEquals(1, server.received("appoint/course/check/kitchenClass/entrance").size());
    }
}
