package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.playback.AppStart;
import com.zenvevio.lib.signal.PostSocketThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import harness.StartApp;
import stub.StubServer;

/**
 * A signed-in student enters the lesson from the study tab: the room's RTC processor and its
 * online help follow the lesson's status.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLiveActivityLessonStatusTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The room entered shows its lesson's teacher, who is seated with the lesson's status. */
    static boolean seated(Activity top) {
        return top instanceof MiniLiveActivity
                && "王老师".equals(((TextView) top.findViewById(R.id.teacher_platform).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theTeachersStreamReportsRunWithTheLessonStatus() throws Exception {
        AppStart.signIn("tk-1003", 1001);
        StartApp.with("", "学习;进入教室").run("/framework/MainActivity", 60, MiniLiveActivityLessonStatusTest::seated);
        // The room's stream reports run in turn on the socket thread; once they have, none failed.
        CountDownLatch reported = new CountDownLatch(1);
        PostSocketThread.post(reported::countDown);
        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertEquals(0, ShadowLog.getLogsForTag("PostSocketThread").size());
    }
}
