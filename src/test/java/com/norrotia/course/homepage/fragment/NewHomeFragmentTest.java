/*
 * Hosts a NewHomeFragment in a plain FragmentActivity and feeds it an index from the StubServer.
 * With three index tabs, the fragment builds one tab for each, with titles read from each tab's
 * custom view. With none, it still sets its pager adapter but adds no tabs.
 */
package com.norrotia.course.homepage.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Test
    public void theHomeTabShowsOneGradeTabPerIndexTab() throws Exception {
        StubServer server = HomeTestSupport.start("home-token");
        // Each entry has an index, a name and empty banner and lesson lists; the names are what
        // the tabs show, in list order.
        server.store.put("home/indexInfo", JsonParser.parseString("{\"indexTabList\":["
                + "{\"indexTabIndex\":0,\"indexTabName\":\"小学\",\"indexTabBannerList\":[],\"freeLessonList\":[]},"
                + "{\"indexTabIndex\":1,\"indexTabName\":\"初中\",\"indexTabBannerList\":[],\"freeLessonList\":[]},"
                + "{\"indexTabIndex\":2,\"indexTabName\":\"高中\",\"indexTabBannerList\":[],\"freeLessonList\":[]}],"
                + "\"diamondRegionList\":[]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewHomeFragment home = new NewHomeFragment();
        // commitNow adds the fragment into the activity's content frame at once, so requireView
        // works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        TabLayout tabs = home.requireView().findViewById(R.id.tab_layout);
        // The tabs come from the index response, so their count is polled.
        HomeTestSupport.await(() -> tabs.getTabCount() == 3);
        // Each tab has a custom view whose tv_tab holds the name, and index 1 is the second entry.
        assertEquals("初中", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        // Exactly one index request means the tabs were built from a single fetch.
        assertEquals(1, server.received("bc-mt/index/indexInfo").size());
    }

    @Test
    public void anIndexWithoutAnyTabShowsNoGradeTabs() throws Exception {
        StubServer server = HomeTestSupport.start("home-token");
        server.store.put("home/indexInfo", JsonParser.parseString("{\"indexTabList\":[],\"diamondRegionList\":[]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewHomeFragment home = new NewHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        ViewPager2 pages = home.requireView().findViewById(R.id.viewpager);
        // A set adapter shows the response was handled, so the zero tab count that follows is not
        // just the state before loading.
        HomeTestSupport.await(() -> pages.getAdapter() != null);
        assertEquals(0, ((TabLayout) home.requireView().findViewById(R.id.tab_layout)).getTabCount());
    }
}
