/*
 * Drives the download SDK against the stub file server. One test pauses a download mid-transfer
 * and then asks for it again; the other fetches a file sent without a length. Callbacks land in a
 * Recorder, and waitFor pumps the main looper between checks so that callbacks posted to the main
 * thread run. The URL is the task's key for pauseTask and getTaskStatus, so the same URL resumes
 * the same task.
 */
package com.tordalia.downloadsdk.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.tordalia.downloadsdk.DownLoadApp;
import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadMangerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Keeps only what the assertions read: a "pause" or "progress" entry for each such callback,
     * and the file handed to onFinish.
     */
    static class Recorder extends DownLoadCallBackAdapter {
        final List<String> events = new ArrayList<>();
        File finished;

        @Override
        public void onPause(String taskId, String msg) {
            events.add("pause");
        }

        @Override
        public void onProgress(String tag, String taskId, long totalLength, long usedLength, int progress) {
            events.add("progress");
        }

        @Override
        public void onFinish(String taskId, String saveResultPath, File downFile) {
            finished = downFile;
        }
    }

    /**
     * Runs at most 500 rounds of idling the main looper and sleeping 20 ms, which is about 10 s of
     * sleep, then fails if the condition is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void downloadPausesThenResumesToTheWholeFile() throws Exception {
        // A fixed seed makes the 300,000 bytes the same on every run, and the final byte
        // comparison checks the resumed download against them.
        byte[] data = new byte[300_000];
        new Random(7).nextBytes(data);
        // The stub server takes file bodies as Base64 under a store key. start() is called again
        // only to reach the running server.
        StubServer.start().store.put("sdk/files/lesson.bin", Base64.getEncoder().encodeToString(data));
        // Reports 1,000,000 total, free and available blocks for the data directory.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
        Application app = RuntimeEnvironment.getApplication();
        DownLoadApp.instance().init(app);
        String url = "https://files.example/sdk-files/lesson.bin?delay=600";
        File dir = new File(app.getCacheDir(), "dl");
        Recorder recorder = new Recorder();

        new DownLoadTaskBuilder().setUrl(url).setFilePath(dir.getPath()).setFileName("lesson.bin").setCallback(recorder).build();
        // Pausing only after the server has logged a request for the file makes the pause fall
        // while the transfer is under way.
        waitFor(() -> !StubServer.start().received("/sdk-files/lesson.bin").isEmpty());
        DownloadManger.getInstance().pauseTask(url);
        waitFor(() -> recorder.events.contains("pause"));
        // A paused download has not yet produced the file under its final name.
        assertFalse(new File(dir, "lesson.bin").exists());
        // Status read after the pause, checked against a fixed value.
        assertEquals(0x1003, DownloadManger.getInstance().getTaskStatus(url));
        // the group's thread lets the paused task go before it is asked for again (else it joins the ending task)
        waitFor(() -> DownloadManger.getInstance().getGroupDownloadSize(DownloadManger.getInstance().getGlobalConfig().getDefGroup()) == 0);

        // Same URL, folder, name and callback as the first build, so the transfer continues rather
        // than starting a separate task.
        new DownLoadTaskBuilder().setUrl(url).setFilePath(dir.getPath()).setFileName("lesson.bin").setCallback(recorder).build();
        waitFor(() -> recorder.finished != null);
        assertTrue(recorder.events.contains("progress"));
        // All 300,000 bytes must match, which would catch a resume that skips or repeats data.
        assertArrayEquals(data, Files.readAllBytes(recorder.finished.toPath()));
        assertEquals(0x1000, DownloadManger.getInstance().getTaskStatus(url));
    }

    @Test
    public void aFileSentWithoutALengthIsDownloadedWhole() throws Exception {
        // 100,000 bytes with their own seed, so they differ from the first test's file.
        byte[] data = new byte[100_000];
        new Random(9).nextBytes(data);
        StubServer.start().store.put("sdk/files/chunked.bin", Base64.getEncoder().encodeToString(data));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
        Application app = RuntimeEnvironment.getApplication();
        DownLoadApp.instance().init(app);
        Recorder recorder = new Recorder();

        new DownLoadTaskBuilder().setUrl("https://files.example/sdk-files/chunked.bin?chunked=1")
                .setFilePath(new File(app.getCacheDir(), "dl").getPath()).setFileName("chunked.bin").setCallback(recorder).build();
        // Success is judged only by the finished file's bytes; progress events are not required
        // here.
        waitFor(() -> recorder.finished != null);
        assertArrayEquals(data, Files.readAllBytes(recorder.finished.toPath()));
    }
}
