/*
 * Drives MainActivity through Robolectric after a seeded user has logged in to a StubServer. The
 * first test checks the tab strip and page switching, then the token swap and two jobs that the
 * start queues. The second posts a sticky log-in event before the activity exists and checks that
 * the start consumes it. The private page helper finds a fragment by class among those the
 * activity's fragment manager holds, so a test can read whether that page is hidden. Each test
 * destroys its activity at the end.
 */
package com.norrotia.course.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonPrimitive;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.service.ImageDownloadJobService;
import com.norrotia.base.service.ReportJobService;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.course.R;
import com.norrotia.course.homepage.fragment.NewHomeFragment;
import com.norrotia.course.homework.webview.FreeLessonFragment;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.usercenter.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * The main screen of a logged-in user: its three tabs, and a tap on a tab shows that tab's page;
 * its start gets the app's second token and queues the report upload and the download of the ad pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first added fragment of the given type, and isInstance also matches subclasses.
     * When nothing matches it throws an AssertionError naming the class, so a missing page fails
     * here rather than as a NullPointerException later.
     */
    private static Fragment page(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theLoggedInMainScreenShowsItsTabsAndSwitchesBetweenThem() throws Exception {
        StubServer server = LoginTestSupport.server();
        // The first value given to seedUser is the same one the token check below expects the
        // server to hold, which ties that check to this user.
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000041", 41, "小明", null));

        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tabs and the first page exist when they are queried.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        CommonTabLayout tabs = main.findViewById(R.id.fragment_tab);
        assertFalse(main.isFinishing());
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("学习", tabs.getTitleView(1).getText().toString());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
        // Before any tap, the home page is the one shown.
        assertFalse(page(main, NewHomeFragment.class).isHidden());

        // The tap goes to the parent of the third title view, the tab's container, not to the text
        // view itself.
        LoginTestSupport.click((View) tabs.getTitleView(2).getParent());
        // The page switch is waited for rather than checked at once. Index 2 of getCurrentTab
        // corresponds to the third title.
        LoginTestSupport.waitUntil(() -> !page(main, MineFragment.class).isHidden());
        assertEquals(2, tabs.getCurrentTab());
        assertTrue(page(main, NewHomeFragment.class).isHidden());

        // the start swaps the login token for the app's second token of the same user
        LoginTestSupport.waitUntil(() -> new JsonPrimitive("13800000041")
                .equals(server.store.get("login/tokens/" + CacheUtils.get(FreeLessonFragment.zmTokenKey))));
        // getPendingJob returns null for an id that has not been scheduled, so the wait below ends
        // only once both jobs are queued.
        JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        LoginTestSupport.waitUntil(() -> jobs.getPendingJob(ReportJobService.JOB_ID) != null
                && jobs.getPendingJob(ImageDownloadJobService.JOB_ID) != null);
        screen.destroy();
    }

    @Test
    public void aLogInRequestWaitingWhenTheMainScreenStartsOpensTheOneTapLogIn() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000042", 42, "小明", null));
        EventBusHelper.postStickyEvent(new MessageEvent(MessageType.NormalLoginEvent, null));
        // Counts the background fetches the server has already seen, so the wait below needs a new
        // one made after the activity starts.
        int fetched = server.received("plan/findPlanByCodeAndParam").size();

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // the one-tap log-in fetches its page's background first, and the request is used up
        LoginTestSupport.waitUntil(() -> server.received("plan/findPlanByCodeAndParam").size() > fetched);
        // getStickyEvent returns null here only if the sticky MessageEvent posted above has been
        // removed.
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
        screen.destroy();
    }
}
