/*
 * Checks the URL that FreeLessonFragment opens for a freeLessonDetail action. open() adds the
 * fragment to a bare host activity, feeds it the action JSON a page would send, and reads the url
 * extra of the next started intent. Both URLs get userIdFree appended, but only the one on the
 * cached free-lesson site also gets the cached token.
 */
package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.utils.CacheUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A free-lesson detail opens in the web screen; the token goes only to the free-lesson site itself. */
@RunWith(RobolectricTestRunner.class)
public class FreeLessonFragmentTest {

    private String open(String url) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FreeLessonFragment fragment = new FreeLessonFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "free").commitNow();
        fragment.handleJsAction("{\"action\":\"freeLessonDetail\",\"data\":{\"url\":\"" + url + "\"}}", null);
        return HomeTestSupport.nextStarted().getStringExtra("url");
    }

    @Test
    public void tokenIsAddedOnlyForTheFreeLessonSite() throws Exception {
        HomeTestSupport.start("free-token");
        // The first URL below does not contain this cached /lesson/ path yet still gets the token,
        // while other.example does not, so the match does not need the full cached address.
        CacheUtils.putString(FreeLessonFragment.freeLessonUrlKey, "https://free.course-app.example/lesson/");
        CacheUtils.putString(FreeLessonFragment.zmTokenKey, "zt1");
        // Read after start, so the expected userIdFree is whatever id the DAO holds for this
        // session.
        long user = PellemexDaoAppLib.instance().getUserId();

        assertEquals("https://free.course-app.example/d/1?userIdFree=" + user + "&token=zt1",
                open("https://free.course-app.example/d/1"));
        assertEquals("https://other.example/d/1?userIdFree=" + user, open("https://other.example/d/1"));
    }
}
