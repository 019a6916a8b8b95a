// Stand-in for the screen-capture listener of the player UI fork the playback screens were built
// with (not in the served ExoPlayer): the player view reports a captured frame, its player's
// state changes and a tap on a time bar marker through it.
package com.google.android.exoplayer2.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public interface ScreenCaptureListener {

    /**
     * @param position 截图时的播放位置，毫秒
     */
    void screenCapture(long position, Bitmap bitmap);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    /**
     * A marker of the time bar was tapped.
     *
     * @param position   the marker's time in ms
     * @param markerRect the marker's bounds in the time bar
     */
    void onAdGroupClick(DefaultTimeBar timeBar, long position, Rect markerRect, long adGroupTime);
}
