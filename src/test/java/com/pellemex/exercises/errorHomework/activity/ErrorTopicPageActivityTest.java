/*
 * Opens ErrorTopicPageActivity with a wrong count of 4. It checks the total shown, the three
 * subject tabs with per-subject counts in their titles, and that tapping the all-wrong entry
 * starts WrongPageWebViewActivity. The WrongPageParamBean passed to that page must have a page
 * size equal to the count.
 */
package com.pellemex.exercises.errorHomework.activity;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;
import com.pellemex.exercises.webview.WrongPageWebViewActivity;
import com.pellemex.exercises.webview.bean.WrongPageParamBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ErrorTopicPageActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void wrongCountsSubjectTabsAndTheAllWrongQuestionsPage() throws Exception {
        StubServer server = ExercisesTestSupport.start("wrong-token");
        server.store.put("exercises/wrong", null);
        ErrorTopicPageActivity activity = Robolectric.buildActivity(ErrorTopicPageActivity.class,
                new Intent().putExtra("wrongCount", 4)).setup().get();

        TextView total = activity.findViewById(R.id.wrong_num);
        ViewPager subjects = activity.findViewById(R.id.viewpager);
        // The total and the subject adapter can be filled at different times, so the test waits
        // for both before it reads the tabs.
        waitUntil(() -> "4".contentEquals(total.getText()) && subjects.getAdapter() != null);
        assertEquals(3, subjects.getAdapter().getCount());
        // A tab title joins the subject name and its wrong count: the subject at index 1 has 2 of
        // the 4.
        assertEquals("数学(2)", subjects.getAdapter().getPageTitle(1).toString());

        activity.findViewById(R.id.wrong_all).performClick();
        // nextStarted idles the looper until the click's startActivity has been recorded, then
        // returns that Intent.
        Intent page = ExercisesTestSupport.nextStarted();
        assertEquals(WrongPageWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page size sent to the web page is the wrongCount extra, 4.
        assertEquals(4, ((WrongPageParamBean) page.getSerializableExtra("wrongData")).getPageSize());
    }
}
