/*
 * Checks that the APM agent samples frame rate and uploads the samples, driven by a remote config
 * put in the stub under the apm-config key before tracking starts. The choreographer is paused, so
 * frames only come as the test advances the main looper's clock. Each case starts the agent, waits
 * for the config to be read, steps the clock, and polls TrackStart.uploadedEvents for events
 * carrying an fps field. The first case gets its upload when the activity goes to the background;
 * the second keeps the activity in front and waits for a time-based upload.
 */
package com.cyvozo.track.event.apm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvozo.track.event.TrackStart;
import com.cyvozo.track.event.ZMTrackActivityObserver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import stub.StubServer;

// the background case counts every fps upload so far, so it runs before the others
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ApmAgentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Counts uploaded events that have the field, whatever its value; the second case compares
     * counts before and after, since earlier cases leave their uploads in the list.
     */
    private static int uploaded(String field) {
        int count = 0;
        for (JsonElement e : TrackStart.uploadedEvents()) {
            if (e.getAsJsonObject().has(field)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void performanceIsSampledWithTheRemoteRateAndUploadedInTheBackground() throws Exception {
        // frames come only as the clock advances: the frame counter asks for every next frame
        ShadowChoreographer.setPaused(true);
        JsonObject config = new JsonObject();
        config.addProperty("apm_enable", 1);
        config.addProperty("upload_enable", 1);
        config.addProperty("sample_rate", 1);
        // The config is stored before TrackStart.tracking, so it is in place when the agent
        // fetches it.
        StubServer.start().store.put("track/apollo/apm-config-" + TrackStart.APP_ID + "-android.json", config);
        TrackStart.tracking(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class);
        page.get().getLifecycle().addObserver(new ZMTrackActivityObserver(page.get()));
        page.setup();

        ApmAgent.startApmJob();
        // The clock is stepped only once getApmConfig is non-null, so the steps do not pass before
        // sampling is set up with the remote rate.
        TrackStart.waitFor(() -> ApmAgent.getApmConfig() != null);
        // Seven one-second steps reach 7 s: with the first tick at 5 s and then one per second,
        // there is room for samples at 5, 6 and 7 s, one more than the wait below needs.
        for (int second = 0; second < 7; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The sleep lets work on other threads catch up between clock steps.
            Thread.sleep(300);
        }
        page.pause().stop();

        // the first tick keeps the default 5 s, then one sample a second
        TrackStart.waitFor(() -> uploaded("fps") >= 2);
        // Stopping the agent keeps its job from running on into the next case.
        ApmAgent.stopApm();
    }

    @Test
    public void samplesAreUploadedEveryHalfMinuteWhileTheAppStaysInFront() throws Exception {
        ShadowChoreographer.setPaused(true);
        JsonObject config = new JsonObject();
        config.addProperty("apm_enable", 1);
        config.addProperty("upload_enable", 1);
        // At sample_rate 10 the 40 s below hold four samples; ping_sample_rate is set but nothing
        // here checks it.
        config.addProperty("sample_rate", 10);
        config.addProperty("ping_sample_rate", 60);
        StubServer.start().store.put("track/apollo/apm-config-" + TrackStart.APP_ID + "-android.json", config);
        TrackStart.tracking(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class);
        page.get().getLifecycle().addObserver(new ZMTrackActivityObserver(page.get()));
        page.setup();
        // Read after setup and before the agent starts, so only uploads caused by this case can
        // raise the count.
        int before = uploaded("fps");

        ApmAgent.startApmJob();
        try {
            TrackStart.waitFor(() -> ApmAgent.getApmConfig() != null);
            // 40 s give four samples, fewer than the twelve that start an upload by count
            for (int second = 0; second < 40; second += 5) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Thread.sleep(300);
            }

            // The activity is never stopped before this wait and too few samples exist for an
            // upload by count, so only the half-minute timer can raise the count.
            TrackStart.waitFor(() -> uploaded("fps") > before);
        } finally {
            // In the finally block, so the activity is stopped and the agent halted even when the
            // wait throws, keeping its job out of later tests.
            page.pause().stop();
            ApmAgent.stopApm();
        }
    }
}
