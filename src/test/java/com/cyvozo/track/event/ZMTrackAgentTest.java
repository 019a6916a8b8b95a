/*
 * Checks that a custom event and the page view of an observed activity are uploaded in a batch
 * once the activity goes to the background. The activity gets a ZMTrackActivityObserver on its
 * lifecycle before setup, and the event is recorded while the activity is resumed. Pausing and
 * then stopping the activity is the step the test ties to the upload. The test then polls
 * TrackStart.uploadedEvents until the event shows up, and checks the page view and the batch
 * endpoint on the stub.
 */
package com.cyvozo.track.event;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZMTrackAgentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * True when any uploaded event has the field with exactly that string value; events lacking
     * the field are skipped, so getAsString is never called on a missing member.
     */
    private static boolean uploaded(String field, String value) {
        for (JsonElement e : TrackStart.uploadedEvents()) {
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsAndPageViewsAreBatchedAndUploadedWhenTheAppGoesToTheBackground() throws Exception {
        TrackStart.tracking(RuntimeEnvironment.getApplication());
        // as BaseAppCompatActivity joins it
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class);
        // The observer is added before setup, so it sees the create, start and resume transitions.
        page.get().getLifecycle().addObserver(new ZMTrackActivityObserver(page.get()));
        page.setup();
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", "42");
        ZMTrackAgent.onEvent("course", "buy_click", params);

        // Stopping the only activity is what moves the app to the background; the wait below polls
        // for the upload that follows.
        page.pause().stop();

        TrackStart.waitFor(() -> uploaded("eid", "buy_click"));
        // The page view is identified by the activity's class name in pid.
        assertTrue(uploaded("pid", AppCompatActivity.class.getName()));
        assertTrue(StubServer.start().received("/tracker/recordBatch").size() > 0);
    }
}
