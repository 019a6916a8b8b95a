/*
 * Freehand drawing view that renders finger strokes into an offscreen bitmap and blits that bitmap
 * in onDraw. onMeasure creates the bitmap and its canvas once, sized to the first measurement;
 * onTouchEvent then grows a Path with quadratic segments and paints it into that canvas on every
 * move. Because strokes live in the bitmap rather than being redrawn from paths, finished strokes
 * persist after the Path is reset.
 */
package com.dorlario.container.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 *  手绘 View , 主要封装Path 与 Canvas
 */
public class PaintView extends View {

    private Paint mPaint;
    private Path mPath;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Backing store for all drawn strokes; it has the view's first measured width and height and
     * is kept for the view's lifetime.
     */
    private Bitmap mCachebBitmap;
    private Canvas cacheCanvas;
    AttributeSet attrs;

    public PaintView(Context context) {
        super(context);
        init();
    }

    public PaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only copies the cached bitmap; the strokes themselves are painted into it in
        // onTouchEvent.
        canvas.drawBitmap(mCachebBitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Created only while null, so later re-measures with a new size keep the first bitmap and
        // canvas.
        if (null == mCachebBitmap) {
            mCachebBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        if (null == cacheCanvas) {
            cacheCanvas = new Canvas(mCachebBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous touch point as the control point and the current point as the
                // end, giving smoothed segments.
                mPath.quadTo(mLastTouchX, mLastTouchY, x, y);
                // Paints the whole path built so far, not just the new segment, onto the cache;
                // invalidate then triggers onDraw to show it.
                cacheCanvas.drawPath(mPath, mPaint);
                invalidate();
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Starts the next stroke with an empty path; pixels already painted stay in the
                // bitmap.
                mPath.reset();
                break;
            default:
                break;
        }
        // Consuming every event, DOWN included, keeps the MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }
}
