/*
 * Walks the course-change flow on a catalogue of c1 and c2. SelectNewCourseActivity opens for c1
 * version 2 of payment P1 and lists two slots; tapping the empty slot opens SelectNewCourseDialog.
 * The first test goes on through both next buttons to ChangeCourseResultActivity and checks that
 * the change stored on the server runs from c1 to c2. With this test registered on EventBus, the
 * result page's menu must then finish the selection page and deliver one SalesServiceConfigB. The
 * second test adds lessons with millisecond start times and only waits for the picker's next
 * button to be enabled.
 */
package com.norrotia.course.salesservice;

import static com.norrotia.course.payment.PurchaseTestSupport.await;
import static com.norrotia.course.payment.PurchaseTestSupport.click;
import static com.norrotia.course.payment.PurchaseTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.config.SalesServiceConfigB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelectNewCourseActivityTest {
    /**
     * Counts SalesServiceConfigB events delivered while this test object is registered.
     */
    private int refreshes;

    /**
     * EventBus finds this method by the annotation and calls it for every posted
     * SalesServiceConfigB while the object is registered.
     */
    @Subscribe
    public void onRefresh(SalesServiceConfigB event) {
        refreshes++;
    }

    @Test
    public void aNewCourseIsPickedChangedAndTheFlowCloses() throws Exception {
        StubServer server = SalesTestSupport.start(true);
        // Replaces the one-course catalogue from PurchaseTestSupport.start with the original c1
        // and the c2 it can change to.
        server.store.put("home/courses", JsonParser.parseString("[{\"prodId\":\"c1\",\"prodVerson\":2,\"courseTitle\":\"秋季数学班\"},"
                + "{\"prodId\":\"c2\",\"prodVerson\":1,\"courseTitle\":\"秋季数学提高班\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectNewCourseActivity.class)
                .putExtra("originalProdId", "c1").putExtra("originalProdVersion", 2).putExtra("originalPaymentId", "P1");
        SelectNewCourseActivity activity = Robolectric.buildActivity(SelectNewCourseActivity.class, intent).setup().get();
        RecyclerView slots = activity.findViewById(R.id.rv_select_new_course);
        // Two slots: the original course and the empty one to pick into.
        await(() -> slots.getAdapter().getItemCount() == 2);
        // slot 1 is the empty one to pick the new course into
        click(SalesTestSupport.item(slots, 1, R.id.change_course_empty_bg_v));
        DialogFragment[] picker = new DialogFragment[1];
        // The test picks no course itself; it waits until the dialog has its view and its next
        // button is enabled, then taps it.
        await(() -> (picker[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectNewCourseDialog")) != null
                && picker[0].getView() != null && picker[0].getView().findViewById(R.id.btn_next).isEnabled());
        click(picker[0].getView().findViewById(R.id.btn_next));
        // The page's own next is enabled only after the picked course reaches it, so it is awaited
        // before the tap.
        await(() -> activity.findViewById(R.id.btn_next).isEnabled());
        click(activity.findViewById(R.id.btn_next));

        Intent result = nextStarted();
        assertEquals(ChangeCourseResultActivity.class.getName(), result.getComponent().getClassName());
        // SalesTestSupport.start leaves sales/changes empty, so the first entry is the change this
        // flow just stored.
        JsonObject change = server.store.get("sales/changes").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("c1", change.get("currentProdId").getAsString());
        JsonObject pair = change.getAsJsonArray("exchangeCourseIds").get(0).getAsJsonObject();
        assertEquals("c1", pair.getAsJsonObject("from").get("prodId").getAsString());
        assertEquals("c2", pair.getAsJsonObject("to").get("prodId").getAsString());

        // Registered only now, so refreshes counts just the events caused by the result page's
        // menu.
        EventBus.getDefault().register(this);
        ChangeCourseResultActivity done = Robolectric.buildActivity(ChangeCourseResultActivity.class, result).setup().get();
        click(done.findViewById(R.id.toolbar_tv_menu));
        assertTrue(activity.isFinishing());
        // Exactly one refresh event, no more and no fewer.
        assertEquals(1, refreshes);
        EventBus.getDefault().unregister(this);
    }

    /** The lessons of a course carry their start as milliseconds (as CourseBean's sample shows); the course is still offered. */
    @Test
    public void aCourseWhoseLessonsHaveTheirStartTimesIsOffered() throws Exception {
        StubServer server = SalesTestSupport.start(true);
        server.store.put("home/courses", JsonParser.parseString("[{\"prodId\":\"c1\",\"prodVerson\":2,\"courseTitle\":\"秋季数学班\"},"
                + "{\"prodId\":\"c2\",\"prodVerson\":1,\"courseTitle\":\"秋季数学提高班\",\"lessons\":[{\"lessonNum\":1,\"onLessonTime\":1550650928000}]}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectNewCourseActivity.class)
                .putExtra("originalProdId", "c1").putExtra("originalProdVersion", 2).putExtra("originalPaymentId", "P1");
        SelectNewCourseActivity activity = Robolectric.buildActivity(SelectNewCourseActivity.class, intent).setup().get();
        RecyclerView slots = activity.findViewById(R.id.rv_select_new_course);
        await(() -> slots.getAdapter().getItemCount() == 2);
        click(SalesTestSupport.item(slots, 1, R.id.change_course_empty_bg_v));
        DialogFragment[] picker = new DialogFragment[1];
        // This wait is the test's only check: the picker must come up with next enabled for the
        // course that has lessons.
        await(() -> (picker[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectNewCourseDialog")) != null
                && picker[0].getView() != null && picker[0].getView().findViewById(R.id.btn_next).isEnabled());
    }
}
