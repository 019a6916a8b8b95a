/*
 * Starts the tracker on the test application, opens the signal screen as a logged-in user and
 * clicks connect. It then polls the tracker's uploaded events until both the connect request and
 * the connect result appear.
 */
package com.dorlario.sync.signal.stat;

import com.cyvozo.track.event.TrackStart;
import com.dorlario.sync.R;
import com.dorlario.sync.activity.SignalActivity;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Connecting to the signal server reports the connect request and its result to the tracker. */
@RunWith(RobolectricTestRunner.class)
public class StatTrackerTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void connectIsReported() throws Exception {
        LoginTestSupport.loggedIn("13800000055", 55);
        // Tracking starts before the screen is built, so the events from its connect are the ones
        // polled for.
        TrackStart.tracking(RuntimeEnvironment.getApplication());
        SignalActivity activity = Robolectric.buildActivity(SignalActivity.class).setup().get();
        activity.findViewById(R.id.btn_signal_connect).performClick();
        LoginTestSupport.waitUntil(() -> {
            // The events are matched as text in the whole list's string form, so a name anywhere
            // in any event counts, and the order of the two is not checked.
            String events = TrackStart.uploadedEvents().toString();
            return events.contains("sync_connect_request") && events.contains("sync_connect_result");
        });
    }
}
