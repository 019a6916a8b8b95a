/*
 * Records the duration and the marker times as the base bar receives them. On a finger-down it
 * checks whether the touch lies horizontally within half the bar's height of any marker. The first
 * marker hit is reported with its time and a rectangle around it, and the touch is consumed. Any
 * other touch goes to normal scrubbing. setSimulateUserTouch only shows the scrubber; passing
 * false changes nothing.
 */
package com.cyvozo.pellemex.mini.playback.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * 回放进度条: ExoPlayer's DefaultTimeBar that reports taps on its markers (tags, red packets) and
 * can be put in the dragged state while the video is scrubbed by a gesture.
 */
public class YkPlayerTimeBar extends DefaultTimeBar {

    public interface OnMarkerClickListener {
        void onMarkerClick(DefaultTimeBar timeBar, long position, Rect markerRect);
    }

    private OnMarkerClickListener markerClickListener;
    /**
     * Mirrors the markers given to the base bar and is never null, so the hit test can index it
     * safely.
     */
    private long[] markerTimesMs = new long[0];
    private int markerCount;
    /**
     * C.TIME_UNSET is negative, so hit-testing stays off until a positive duration arrives through
     * setDuration.
     */
    private long durationMs = C.TIME_UNSET;

    public YkPlayerTimeBar(Context context) {
        this(context, null);
    }

    public YkPlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * While true the scrubber stays shown, as under a finger.
     */
    public void setSimulateUserTouch(boolean simulateUserTouch) {
        if (simulateUserTouch) {
            showScrubber();
        }
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        durationMs = duration;
    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
        super.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, adGroupCount);
        markerTimesMs = adGroupTimesMs == null ? new long[0] : adGroupTimesMs;
        // adGroupCount may differ from the array length, which is why the touch loop checks both
        // bounds.
        markerCount = adGroupTimesMs == null ? 0 : adGroupCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && markerClickListener != null && isEnabled()
                && durationMs > 0) {
            int left = getPaddingLeft();
            int width = getWidth() - left - getPaddingRight();
            int half = getHeight() / 2;
            for (int i = 0; i < markerCount && i < markerTimesMs.length; i++) {
                // With no padding, a width of 1000, a duration of 60000 ms and a marker at 15000
                // ms, x is 250; a marker past the end is clamped to the right edge.
                int x = left + (int) (width * Math.min(markerTimesMs[i], durationMs) / durationMs);
                // The hit radius is half the bar's height: on a 40-pixel-high bar, a touch within
                // 20 pixels of the marker's x counts.
                if (Math.abs(event.getX() - x) <= half) {
                    markerClickListener.onMarkerClick(this, markerTimesMs[i], new Rect(x - half, 0, x + half, getHeight()));
                    // Returning true on the down event keeps the base bar from starting a scrub
                    // for this gesture.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
