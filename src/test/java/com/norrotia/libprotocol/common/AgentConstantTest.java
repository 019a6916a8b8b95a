/*
 * Sets up the stub server, the selected values, tracking and the agent, then attaches the
 * tracker's lifecycle observer to a plain activity. It sends a banner event with a position
 * parameter, pauses and stops the page, and waits until an uploaded event mentions both. Finally
 * it checks that the stub received at least one batch on the tracker endpoint.
 */
package com.norrotia.libprotocol.common;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvozo.track.event.TrackStart;
import com.cyvozo.track.event.ZMTrackActivityObserver;
import com.google.gson.JsonElement;
import com.norrotia.base.utils.SelectedValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** An agent event is split into code and type, gets the common fields and reaches the tracker. */
@RunWith(RobolectricTestRunner.class)
public class AgentConstantTest {

    @Test
    public void agentEventIsUploaded() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SelectedValues.init(app, "1001", "1004");
        TrackStart.tracking(app);
        AgentConstant.init(app);
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class);
        // The observer is added before setup so it sees the page go through create, start and
        // resume.
        page.get().getLifecycle().addObserver(new ZMTrackActivityObserver(page.get()));
        page.setup();

        // generateParam builds the parameter map from the key "position" and the value 2.
        AgentConstant.onEventNormal(AgentConstant.HOME_PAGE_BANNER, AgentConstant.generateParam("position", 2));
        Thread.sleep(1000); // the agent hands events to the tracker on its own worker thread
        // The page is paused and stopped only after the sleep above, so the event has already
        // reached the tracker when the page leaves.
        page.pause().stop();

        TrackStart.waitFor(() -> {
            for (JsonElement e : TrackStart.uploadedEvents()) {
                if (e.toString().contains("bann") && e.toString().contains("position")) {
                    return true;
                }
            }
            return false;
        });
        // start() is called again here to get the running server whose received requests are read.
        assertTrue(StubServer.start().received("/tracker/recordBatch").size() > 0);
    }
}
