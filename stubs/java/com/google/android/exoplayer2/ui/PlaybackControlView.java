// Stand-in for the fork's PlaybackControlView (the served ExoPlayer names it PlayerControlView):
// the served control view plus a listener that is told the media duration on every progress
// update.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.Player;

public class PlaybackControlView extends PlayerControlView {

    public interface PlayProgressListener {
        /**
         * @param duration the media duration in ms, C.TIME_UNSET while unknown
         */
        void onPlayProgress(long duration);
    }

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, attrs);
    }

    public void setPlayProgressListener(PlayProgressListener listener) {
        setProgressUpdateListener(listener == null ? null : (position, bufferedPosition) -> {
            Player player = getPlayer();
            if (player != null) {
                listener.onPlayProgress(player.getDuration());
            }
        });
    }
}
