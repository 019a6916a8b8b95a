/*
 * Hosts ZmlBrowseFragment in a plain Activity and plays the page's bridge messages by hand. A page
 * count and a data-ready message are fed through the bridge queue, then the previous/next buttons
 * and the callback's page numbers are checked. The first test also checks that file pages are
 * barred from reading other files or origins.
 */
package com.zenvevio.lib.zml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The courseware browser loads the page and pages through it when the page reports its size. */
@RunWith(RobolectricTestRunner.class)
public class ZmlBrowseFragmentTest {

    @Test
    public void loadsPageAndFollowsPageCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment needs a player link URL and a data URL set before it is attached.
        ZmlBrowseFragment fragment = new ZmlBrowseFragment();
        fragment.setParams(new ZmlParams.Builder()
                .setLinkUrl("https://zml.course-app.example/player/index.html?hidePreviewNav=true")
                .setDataUrl("https://zml.course-app.example/data/lesson.json").build());
        // The callback writes the current page into pages[0] and the total into pages[1]. Both
        // start at 0 before any callback.
        int[] pages = new int[2];
        fragment.setZmlBrowserCallBack(new ZmlBrowseCallBack() {
            @Override
            public void loadZmlError() {
            }

            @Override
            public void getCurrentPage(int currentPage) {
                pages[0] = currentPage;
            }

            @Override
            public void getTotalPage(int totalPage) {
                pages[1] = totalPage;
            }
        });
        // commitNow attaches the fragment at once, so its views and first load exist on the next
        // line.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        BridgeWebView web = activity.findViewById(R.id.web_zml);
        // The bridge view wraps an android WebView, and that inner view is the one whose shadow
        // and settings are read.
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("player/index.html"));
        // A script of a file page may read neither other files nor other origins.
        assertFalse(page.getSettings().getAllowFileAccessFromFileURLs() || page.getSettings().getAllowUniversalAccessFromFileURLs());

        // The page reports 3 pages, then that its data is ready.
        web.flushMessageQueue();
        // Two queued calls to getActionData, each carrying a JSON string: first returnPageNumber
        // with 3, then dataReady. The escaped quotes make the inner JSON a string value of "data".
        web.handlerReturnData("yy://return/_fetchQueue/["
                + "{\"handlerName\":\"getActionData\",\"data\":\"{\\\"action\\\":\\\"returnPageNumber\\\",\\\"data\\\":3}\"},"
                + "{\"handlerName\":\"getActionData\",\"data\":\"{\\\"action\\\":\\\"dataReady\\\"}\"}]");
        assertEquals(3, pages[1]);
        // On the first page the previous button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pre).getVisibility());
        activity.findViewById(R.id.next).performClick();
        // One click on next from the first page reports page 1, so pages are counted from 0.
        assertEquals(1, pages[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pre).getVisibility());
    }

    @Test
    public void aOnePageDocumentOffersNoNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZmlBrowseFragment fragment = new ZmlBrowseFragment();
        fragment.setParams(new ZmlParams.Builder()
                .setLinkUrl("https://zml.course-app.example/player/index.html?hidePreviewNav=true")
                .setDataUrl("https://zml.course-app.example/data/lesson.json").build());
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        BridgeWebView web = activity.findViewById(R.id.web_zml);
        web.flushMessageQueue();
        // The same message pair with a page count of 1.
        web.handlerReturnData("yy://return/_fetchQueue/["
                + "{\"handlerName\":\"getActionData\",\"data\":\"{\\\"action\\\":\\\"returnPageNumber\\\",\\\"data\\\":1}\"},"
                + "{\"handlerName\":\"getActionData\",\"data\":\"{\\\"action\\\":\\\"dataReady\\\"}\"}]");
        // With a single page, next is hidden right after the data is ready.
        assertEquals(View.GONE, activity.findViewById(R.id.next).getVisibility());
    }
}
