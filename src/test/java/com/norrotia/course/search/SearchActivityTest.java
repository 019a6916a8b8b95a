/*
 * Robolectric test that the search screen, opened for grade 3, lists only that grade's courses
 * matching a keyword and sends both the keyword and the grade to the search endpoint. The stub
 * server is started and seeded with courses before the activity is built, so the first load
 * already sees them.
 */
package com.norrotia.course.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aKeywordListsTheGradesMatchingCourses() throws Exception {
        StubServer server = HomeTestSupport.start("search-token");
        // Of the three courses only m3 is both grade 3 and titled with 数学. e3 lacks the keyword
        // and m5 is grade 5, which is why the wait below is for exactly one row.
        HomeTestSupport.courses(server, "["
                + "{\"prodId\":\"m3\",\"courseTitle\":\"三年级数学思维\",\"gradeId\":3,\"startTime\":1700000000000},"
                + "{\"prodId\":\"e3\",\"courseTitle\":\"三年级英语\",\"gradeId\":3,\"startTime\":1700000000000},"
                + "{\"prodId\":\"m5\",\"courseTitle\":\"五年级数学\",\"gradeId\":5,\"startTime\":1700000000000}]");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("gradeId", 3)).setup().get();

        activity.search("数学");
        Fragment results = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchCourseResultFragment).findFirst().get();
        RecyclerView list = results.requireView().findViewById(R.id.recyclerView);
        // The adapter can be null until results arrive, so it is checked before its count is read.
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("数学", server.received("coursePackage/info/searchContent").get(0).param("search"));
        assertEquals("3", server.received("coursePackage/info/searchContent").get(0).param("gradeId"));
    }
}
