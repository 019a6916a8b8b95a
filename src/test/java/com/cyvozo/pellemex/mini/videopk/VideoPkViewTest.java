/*
 * Two checks on video PK. In a live LessonRoom, the pk_video_layout strip starts hidden and turns
 * visible after a pk_ready socket message. Separately, a PkSliderView inside a plain Activity
 * moves its score_slider child to a given fraction of its width. The first test drives the main
 * looper by polling with waitUntil, the second by idling Robolectric's looper for fixed times.
 */
package com.cyvozo.pellemex.mini.videopk;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The teacher gets a video PK ready: the PK strip shows over the courseware.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPkViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void showsThePkWhenItIsReady() throws Exception {
        LessonRoom room = new LessonRoom("306");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            VideoPkView pk = room.classroom().findViewById(R.id.pk_video_layout);
            // The strip is hidden before the message, so the visibility below comes from pk_ready
            // and not from room setup.
            assertEquals(View.GONE, pk.getVisibility());
            ClassroomHandler.send("306", "pk_ready", "{\"pkId\":3,\"vsCount\":1}");
            waitUntil(() -> pk.getVisibility() == View.VISIBLE);
        } finally {
            room.leave();
        }
    }

    @Test
    public void theSliderMovesToItsNewPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PkSliderView slider = new PkSliderView(activity, null);
        // A fixed 400 px width makes the expected offset exact: 0.3 × 400 = 120 px for the
        // slider's left edge.
        activity.setContentView(slider, new ViewGroup.LayoutParams(400, 40));
        // The first idle lets layout finish before the bar is set; the second lets the move settle
        // within one second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        slider.setSliderBar(0.3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(120, slider.findViewById(R.id.score_slider).getLeft());
    }
}
