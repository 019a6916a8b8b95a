/*
 * Plays a downloaded lesson in OfflineVideoPlayerActivity under Robolectric, with a signed-in
 * student and the stub server. The first test seeds one tag at 20000 ms and writes a 1024-byte
 * file as the video. It then checks the watch report for lesson 502 and the marker read from the
 * time bar's private fields. It also checks a second marker at 0 after a screenshot tap, with a
 * matching tag-add request. The second test plays seeded lesson 1001 for up to two seconds, then
 * closes it. It checks that exactly one finishWatch and one replayProgress report for lesson 1001
 * reach the server. An @After step tears down any activity a test leaves open.
 */
package com.cyvozo.pellemex.mini.playback;

import static com.cyvozo.pellemex.mini.playback.AppStart.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.view.YkPlayerTimeBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * A downloaded lesson is played back from its file: the lesson's tags become markers on the time
 * bar, and a new tag adds one at the current position.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideoPlayerActivityTest {
    /**
     * Each test sets this field and close releases it. A test that destroys the activity itself
     * sets it to null, so close doesn't drive the controller a second time.
     */
    private ActivityController<OfflineVideoPlayerActivity> controller;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void close() {
        if (controller != null) {
            // Runs the lifecycle down to destroy, so the activity doesn't stay alive into the next
            // test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Reads the time bar's marker array and count by reflection, then trims the array to the
     * count. For example, an array of length 4 with markerCount 1 yields just {20000}.
     */
    private static long[] markers(YkPlayerTimeBar timeBar) throws Exception {
        Field times = YkPlayerTimeBar.class.getDeclaredField("markerTimesMs");
        times.setAccessible(true);
        Field count = YkPlayerTimeBar.class.getDeclaredField("markerCount");
        count.setAccessible(true);
        return Arrays.copyOf((long[]) times.get(timeBar), count.getInt(timeBar));
    }

    @Test
    public void showsTheTagsAsMarkersAndAddsOne() throws Exception {
        AppStart.signIn("tk-offline", 1001);
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "tag-502-20000");
        tag.addProperty("progress", 20000);
        tag.addProperty("screenshot", "https://media.course-host.example/mycourse-media/tag.png");
        JsonArray tags = new JsonArray();
        tags.add(tag);
        StubServer.start().store.put("playback/tags/502", tags);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "lesson-502.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file only has to exist at the path passed as playUrl; its bytes are all zero.
            out.write(new byte[1024]);
        }

        Intent intent = new Intent(app, OfflineVideoPlayerActivity.class)
                .putExtra("playType", "回放")
                .putExtra("playUrl", video.getPath())
                .putExtra("lessonName", "第 6 讲 小数")
                .putExtra("lessonId", 502)
                .putExtra("classId", 12);
        // setup() runs create, start and resume, so the activity is resumed before the waits
        // below.
        controller = Robolectric.buildActivity(OfflineVideoPlayerActivity.class, intent).setup();
        OfflineVideoPlayerActivity activity = controller.get();
        YkPlayerTimeBar timeBar = activity.findViewById(R.id.exo_progress);

        // The watch report arrives asynchronously, so the test waits for the first one before
        // reading its lessonId.
        waitUntil(() -> !StubServer.start().received("/bc-mt/lesson/playback/v1.0/watch").isEmpty());
        assertEquals(502, JsonParser.parseString(StubServer.start().received("/bc-mt/lesson/playback/v1.0/watch")
                .get(0).body()).getAsJsonObject().get("lessonId").getAsInt());
        // quietMarkers is used here because a BooleanSupplier can't throw the checked reflection
        // exceptions that markers declares.
        waitUntil(() -> quietMarkers(timeBar).length == 1);
        assertArrayEquals(new long[]{20000}, markers(timeBar));

        // The shot tap adds a tag at the current position, which the assertions expect to be 0
        // here. The markers then read {0, 20000}, and the add request carries progress 0.
        activity.findViewById(R.id.video_shot_layout).performClick();
        waitUntil(() -> quietMarkers(timeBar).length == 2);
        assertArrayEquals(new long[]{0, 20000}, markers(timeBar));
        assertEquals(0, JsonParser.parseString(StubServer.start().received("/bc-mt/tag/v1.0/add").get(0).body())
                .getAsJsonObject().get("progress").getAsLong());
    }

    @Test
    public void theClosedReplayIsReportedOnce() throws Exception {
        AppStart.signIn("tk-offline", 1001);
        Application app = RuntimeEnvironment.getApplication();
        // Takes the first lesson the server seeds for class 101. lessonId 1001 is passed so the
        // reports can be counted by that id.
        JsonObject lesson = StubServer.start().store.get("mycourse/lessons/101").getAsJsonArray().get(0).getAsJsonObject();
        Intent intent = new Intent(app, OfflineVideoPlayerActivity.class)
                .putExtra("playType", "回放")
                .putExtra("playUrl", lesson.get("playUrl").getAsString())
                .putExtra("lessonName", lesson.get("lessonName").getAsString())
                .putExtra("lessonId", 1001)
                .putExtra("classId", 101);
        controller = Robolectric.buildActivity(OfflineVideoPlayerActivity.class, intent).setup();
        OfflineVideoPlayerActivity activity = controller.get();
        // the player loads the lesson's media, however long the machine takes
        for (int i = 0; i < 6000 && activity.getPositionSeconds() < 2; i++) {
            // Each round advances the looper 50 ms of virtual time and sleeps 50 ms of real time.
            // Up to 6000 rounds give the player about five minutes of real time to pass two
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        // The close tap and the destroy both run. The counts below require that only one
        // finishWatch and one replayProgress report come out of them together.
        activity.findViewById(R.id.iv_finish).performClick();
        controller.pause().stop().destroy();
        // Cleared so close doesn't pause, stop and destroy the controller again.
        controller = null;
        waitUntil(() -> sent("/bc-mt/lesson/playback/v1.0/finishWatch") == 1);
        // Another second of both clocks gives any late duplicate report time to arrive before the
        // counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        assertEquals(1, sent("/bc-mt/lesson/playback/v1.0/finishWatch"));
        assertEquals(1, sent("/bc-mt/lesson/playback/v1.0/replayProgress"));
    }

    /** How many requests to the path were sent for lesson 1001. */
    private static long sent(String path) {
        // Counts requests whose JSON body has lessonId 1001, so reports for other lessons in the
        // shared server log are ignored.
        return StubServer.start().received(path).stream()
                .filter(e -> JsonParser.parseString(e.body()).getAsJsonObject().get("lessonId").getAsInt() == 1001)
                .count();
    }

    /**
     * Wraps markers for use inside waitUntil lambdas and turns any reflection failure into an
     * AssertionError.
     */
    private static long[] quietMarkers(YkPlayerTimeBar timeBar) {
        try {
            return markers(timeBar);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
