/*
 * Downloads one resource through CommonDownLoadManager from the stub server and checks that
 * progress and completion were reported and that the saved bytes match what the server holds. The
 * callback records events in a list, and the test loop advances the main looper by 20 ms per round
 * so that callbacks posted there run.
 */
package com.zenvevio.download.dl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldetec.download.DownloadInfo;
import com.zenvevio.download.model.BaseDownLoadBean;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonDownLoadManagerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void resourceIsDownloadedWithProgressToItsFolder() throws Exception {
        // 200,000 bytes with a fixed seed, so the byte comparison at the end is repeatable.
        byte[] data = new byte[200_000];
        new Random(3).nextBytes(data);
        StubServer.start().store.put("sdk/files/player.zip", Base64.getEncoder().encodeToString(data));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zml");
        // Free space is registered for the target folder itself, as 1,000,000 blocks total, free
        // and available.
        ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000);
        List<String> events = new ArrayList<>();
        DownloadInfo info = new DownloadInfo();
        info.type = 5;
        // The URL is held in fileName, the saved name in dir, and the folder with a trailing slash
        // in tag. The final assertion expects the file at tag's folder under dir's name.
        info.fileName = "https://files.example/sdk-files/player.zip";
        info.dir = "player.zip";
        info.tag = dir.getPath() + "/";

        CommonDownLoadManager.getInstance().start(info, new ZMDownLoadCallBack<BaseDownLoadBean>() {
            @Override
            public void onProgress(BaseDownLoadBean bean, float ratio, String current, String total, String speed) {
                events.add("progress");
            }

            @Override
            public void onCompleted(BaseDownLoadBean bean, String tag) {
                events.add("completed");
            }

            @Override
            public void onError(BaseDownLoadBean bean, Throwable e, String tag) {
                // Errors are recorded with their exception text, so the failure message shows the
                // cause.
                events.add("error " + e);
            }
        });
        // Stops at the first "completed" or "error" entry, or after 500 rounds, at least 10 s of
        // sleep.
        for (int i = 0; i < 500 && events.stream().noneMatch(e -> e.startsWith("completed") || e.startsWith("error")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Both events are required; the list is the failure message.
        assertTrue(events.toString(), events.contains("completed") && events.contains("progress"));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "player.zip").toPath()));
    }
}
