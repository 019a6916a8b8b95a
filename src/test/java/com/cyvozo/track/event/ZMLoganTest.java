/*
 * Drives the log writer end to end under Robolectric, against a stub HTTP server started once for
 * the class. The first case writes two lines for user u7 into a folder under the app's files dir
 * and asks ZMLogan.s to send today's date with biz id 12. It then waits for the callback's status
 * code, checks the stored upload, and checks that the day's file is gone. The second case seeds
 * the stub with a remote config listing u7 and a pull request for this device. It then advances
 * the main looper until a new upload arrives and checks that the upload is tagged logBack with biz
 * id 5. Each case calls TrackStart.tracking on the test application before it configures ZMLogan.
 */
package com.cyvozo.track.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZMLoganTest {

    @BeforeClass
    public static void startServer() {
        // The cases call StubServer.start() again to reach its store, so those calls must hand
        // back this same server that received the uploads.
        StubServer.start();
    }

    @Test
    public void logLinesAreWrittenToTodaysFileAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackStart.tracking(app);
        // The day's file is looked up in this folder at the end, by the date string.
        File dir = new File(app.getFilesDir(), "zmlogan-v1");
        // as the web container sets it up (DorlarioProvider)
        ZMLogan.Config.getInstance().setMaxFile(18).setCachePath(app.getFilesDir().getAbsolutePath())
                .setPath(dir.getAbsolutePath()).setDebug(false).init("u7", "student", "1.0");
        // Two lines for the same user are written, at info and then error level; only the second
        // one's text is checked in the upload, so the sent text must hold more than the first
        // line.
        ZMLogan.w(3, "engine", "page_open", 7, 1, "info", "u7", "student", "course");
        ZMLogan.w(3, "engine", "page_error", 7, 2, "error", "u7", "student", "course");
        // The send call and the file on disk are both addressed by this yyyy-MM-dd string.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Stays 0 until the send callback fires, which is what the wait polls for; any non-zero
        // code ends the wait, so a failure code shows up as a mismatch with 200 rather than a
        // timeout.
        AtomicInteger status = new AtomicInteger();

        ZMLogan.s(12, today, (code, data) -> status.set(code));

        TrackStart.waitFor(() -> status.get() != 0);
        assertEquals(200, status.get());
        // Index 0 reads the first upload stored under track/logs, so this case expects no earlier
        // log upload in that array.
        JsonObject upload = StubServer.start().store.get("track/logs").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(12, upload.getAsJsonObject("content").get("bizId").getAsInt());
        assertEquals(today, upload.getAsJsonObject("content").get("date").getAsString());
        assertTrue(upload.get("text").getAsString().contains("page_error"));
        // Only the prefix is checked: the fixed Android_active_ part, the app id and the user id
        // u7 given to init.
        assertTrue(upload.get("fileName").getAsString().startsWith("Android_active_" + TrackStart.APP_ID + "_u7_"));
        // the day's file was sent, so it is gone with its copy
        assertFalse(new File(dir, today).exists());
    }

    @Test
    public void theServerPullsBackADaysFileForAListedUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackStart.tracking(app);
        StubServer stub = StubServer.start();
        // Uploads already received are counted first, so the loop and the lookup below can tell
        // the pulled upload from any sent by an earlier case.
        int count = stub.received("/tracker/uploadLog").size();
        JsonObject config = new JsonObject();
        config.addProperty("log_back_enable", 1);
        // The remote switch is on and u7 is listed; init below uses that same user id.
        config.add("user_ids", JsonParser.parseString("[\"u7\"]"));
        stub.store.put("track/apollo/log-back-" + TrackStart.APP_ID + "-android.json", config);
        JsonObject pull = new JsonObject();
        // pullDate is the current epoch time in milliseconds, and bizId is given as the string "5"
        // though the upload is checked for the number 5.
        pull.addProperty("pullDate", System.currentTimeMillis());
        pull.addProperty("bizId", "5");
        // The pull request is keyed by the tracker's device id.
        stub.store.put("track/logback/" + ZMTrackerConfig.getInstance().trackDeviceId(), pull);
        ZMLogan.Config.getInstance().setPath(new File(app.getFilesDir(), "zmlogan-v1").getAbsolutePath())
                .init("u7", "student", "1.0");
        // A line is written after init so that the day's file exists, with text that the pulled
        // upload must contain.
        ZMLogan.w(3, "engine", "socket_lost", 7, 1, "error", "u7", "student", "course");

        // the check runs 30 s after the config allowed it
        for (int i = 0; i < 100 && stub.received("/tracker/uploadLog").size() <= count; i++) {
            // Each pass moves the main looper's clock by 5 s and sleeps 100 ms for background
            // threads; 100 passes allow up to 500 s of looper time, well past the 30 s delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(100);
        }

        // Index count is the first upload stored after the snapshot taken at the start.
        JsonObject upload = stub.store.get("track/logs").getAsJsonArray().get(count).getAsJsonObject();
        assertEquals("logBack", upload.getAsJsonObject("content").get("type").getAsString());
        assertEquals(5, upload.getAsJsonObject("content").get("bizId").getAsInt());
        assertTrue(upload.get("text").getAsString().contains("socket_lost"));
    }
}
