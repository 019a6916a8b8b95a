/*
 * Draws a thin horizontal bar: a faint full-width track, then the buffered part, then the played
 * part on top, each scaled against max. The owner pushes max, progress and buffer. Lifting a
 * finger reports the touched position to the listener as a fraction from 0 to 1.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 微课播放的进度条：显示播放和缓冲进度，手指抬起时按位置回调百分比
 */
public class TouchProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max;
    private long progress;
    private long buffer;
    private StudyMicroPlayView.ProgressListener listener;

    public TouchProgressView(Context context) {
        super(context);
    }

    public TouchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(StudyMicroPlayView.ProgressListener listener) {
        this.listener = listener;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress, long buffer) {
        this.progress = progress;
        this.buffer = buffer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        // The bar is 4 px tall and centred vertically.
        float top = getHeight() / 2f - 2;
        float bottom = getHeight() / 2f + 2;
        paint.setColor(0x4DFFFFFF);
        canvas.drawRect(0, top, w, bottom, paint);
        // A max of zero or less draws only the track, which also avoids dividing by zero.
        if (max <= 0) {
            return;
        }
        paint.setColor(0x99FFFFFF);
        // For example, with max 200, buffer 150 and width 400 the buffered part is 300 px wide.
        // Values above max clamp to the full width, and the played part is drawn last so it covers
        // the buffer.
        canvas.drawRect(0, top, w * Math.min(1f, buffer / (float) max), bottom, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, top, w * Math.min(1f, progress / (float) max), bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift reports a position, clamped to the bar. With a width of 400, x = -10 gives
        // 0 and x = 500 gives 1.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && getWidth() > 0) {
            listener.onProgress(Math.min(1f, Math.max(0f, event.getX() / getWidth())));
        }
        // Consuming every event, including ACTION_DOWN, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }
}
