/*
 * Robolectric test of media playback against the stub server. It stores a non-media body for a
 * lesson video, plays the URL through ExoPlayerWrapper, and records each playback state and error
 * type the listener receives. It then asserts that buffering was seen, that the first error is a
 * source error and that the server got the request. Finally it checks that PlayerFactory builds a
 * progressive source for an mp4 URL and throws IllegalStateException for an m3u8 URL.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.player2.PlayerFactory;
import stub.StubServer;

/**
 * The players fetch their media from the network (here the stand-in server) and forward the
 * player's state and errors to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerWrapperTest {

    /**
     * Starts the stub server before any test in the class runs.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void playingAFileThatIsNoMediaForwardsBufferingThenTheSourceError() throws Exception {
        // The stored value is Base64 of plain text, so the body the player downloads cannot be
        // parsed as video and the player reports a source error.
        StubServer.start().store.put("shell/media/lesson.mp4", Base64.getEncoder().encodeToString("no video here".getBytes()));
        List<Integer> states = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        // Only state changes and error types are recorded; the two other callbacks are left empty.
        PlayerListener listener = new PlayerListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                states.add(playbackState);
            }

            @Override
            public void onPlayerError(int type, int rendererIndex, Exception error) {
                errors.add(type);
            }

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float ratio) {
            }
        };
        ExoPlayerWrapper player = new ExoPlayerWrapper(RuntimeEnvironment.getApplication(), null,
                "https://video.classroom.example/shell-media/lesson.mp4", listener);
        player.play();
        // At most 100 rounds, stopping as soon as an error arrives. Each round advances the main
        // looper's clock by 100 ms and sleeps 50 ms of real time so loader threads can progress,
        // which is about 10 s of looper time and 5 s of wall time.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The player is released before the assertions, so it is freed whatever they find.
        player.release();

        assertTrue(states.contains(Player.STATE_BUFFERING));
        // If no error arrived in time, errors.get(0) throws IndexOutOfBoundsException and the test
        // fails there.
        assertEquals(ExoPlaybackException.TYPE_SOURCE, (int) errors.get(0));
        assertFalse(StubServer.start().received("/shell-media/lesson.mp4").isEmpty());

        // player2 builds progressive sources only; streaming formats are refused.
        PlayerFactory factory = new PlayerFactory(RuntimeEnvironment.getApplication());
        assertTrue(factory.createMediaSource(Uri.parse("https://video.classroom.example/a.mp4"), null) instanceof ProgressiveMediaSource);
        try {
            factory.createMediaSource(Uri.parse("https://video.classroom.example/a.m3u8"), null);
            // The AssertionError from this line is not an IllegalStateException, so the catch
            // below lets it through and the test fails if HLS is accepted.
            assertTrue("HLS must be refused", false);
        } catch (IllegalStateException expected) {
        }
    }
}
