package harness;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's audio output: a playing track's head moves with the clock, up to what was written
 * (Robolectric's head is at the last byte written, so a player ran through its media at once).
 */
@Implements(AudioTrack.class)
public class ShadowRealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playedNanos;
    private long lastNanos;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = System.nanoTime();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && lastNanos != 0) {
            playedNanos += now - lastNanos;
        }
        lastNanos = track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING ? now : 0;
        long written = super.getPlaybackHeadPosition();
        playedNanos = Math.min(playedNanos, written * 1_000_000_000L / track.getSampleRate());
        return (int) (playedNanos * track.getSampleRate() / 1_000_000_000L);
    }
}
