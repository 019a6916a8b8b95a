/*
 * Drawing-board view that measures itself as a canvas three heights tall, scales pen and text from
 * its width, and keeps an offscreen bitmap in step with its size. The last tool passed to setTool
 * is cached in a map under one key. When a layout change arrives and a PageReadyListener is set,
 * that cached entry is taken, the map is cleared, and the entry goes to the listener with the new
 * size. Text, pen and eraser setters do nothing here. The cache is emptied on clear and on detach,
 * and detaching also drops the listener.
 */
package com.cyvozo.pellemex.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.utils.YKLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 特色课画板View
 */

public class FeatureBoardView extends DrawBoardView{


    private static final String PAGE_CODE_KEY = "TEMP_PAGE_CODE";

    private final Map<String, BoardItemInfo> pages = new ConcurrentHashMap<>();

    private PageReadyListener viewListener;
    private static final String TAG = FeatureBoardView.class.getSimpleName();

    public FeatureBoardView(Context context) {
        this(context, null);
    }

    public FeatureBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void clear() {
        try {
            if (!pages.isEmpty()) {
                pages.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public FeatureBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets the 16:9 ratio before any measure pass, since onMeasure divides the width by it.
        createLaserBitmap();
    }

    private void createLaserBitmap() {
        // 16:9 宽高比
        lineWidthScale = 1.7777778F;

    }

    private int computeHeight(int height) {
        return height * 3;
    }

    private void ensureBitmap() {
        if (canvas == null) {
            canvas = new Canvas();
        }
        try {
            if (bitmap == null) {
                // The first bitmap is at least 192 by 108 in ARGB_4444; on an exception or
                // OutOfMemoryError the old bitmap, possibly null, stays and the canvas is still
                // bound to it.
                bitmap = Bitmap.createBitmap(Math.max(192, getViewWidth()), Math.max(108, getViewHeight()), Bitmap.Config.ARGB_4444);
            } else {
                final int w = bitmap.getWidth();
                final int h = bitmap.getHeight();
                // 尺寸未变化时不重新绑定画布
                if (w == getViewWidth() && h == getViewHeight()) {
                    return;
                }

                Matrix mx = new Matrix();
                // Factors use float division and are capped at 2 per axis, so growing 800 to 1920
                // scales by 2 to 1600, and a later call rescales again because the size still
                // differs.
                mx.preScale(Math.min(1 * getViewWidth() / (float) w, 2), Math.min(1 * getViewHeight() / (float) h, 2));
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mx, true);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        canvas.setBitmap(bitmap);
    }

    @Override
    public void setTool(String tool, int color) {
        // Uses the same literal as PAGE_CODE_KEY, so only one entry exists and each call replaces
        // the previous tool and color.
        pages.put("TEMP_PAGE_CODE", new BoardItemInfo(tool, color));
    }

    @Override
    public void setTextSize(int percent) {
    }

    @Override
    public float getTextSize() {
        return 0;
    }

    @Override
    public void setPenColor(String color) {

    }

    @Override
    public void setPenWidth(float penWidth) {

    }

    @Override
    public void setEraserWidth(float eraserWidth) {
    }

    @Override
    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
        if (viewListener != null) {
            viewListener = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        YKLogger.v(TAG, "onFinishInflate");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        YKLogger.d(TAG, "onLayout:%b:%d:%d:%d:%d", changed, left, top, right, bottom);
        if (changed) {
            // Scales are relative to an 800 by 450 reference, using a third of the height because
            // the view is three pages tall; a 1600-wide view gives widthScale 2.0 and penScale
            // 1.8.
            widthScale = Math.max(getViewWidth(), right - left) / 800.0F;
            heightScale = Math.max(getViewHeight() / 3, (bottom - top) / 3) / 450.0F;
            textScale = widthScale;
            penScale = widthScale * 0.9F;

            ensureBitmap();
            if (viewListener != null) {
                // The cached tool is read before clear empties the map, so the listener still
                // receives it, or null if setTool was never called.
                BoardItemInfo cacheInfo = pages.get(PAGE_CODE_KEY);
                clear();
                viewListener.onSizeReady(getViewWidth(), getViewHeight(), cacheInfo);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = Math.max(widthSize, heightSize);
        // Width is the longer side. Height is three times the larger of the shorter side and width
        // over 16:9, truncated. For 1600 by 800, 1600/1.7777778 gives 899, which beats 800, so the
        // height is 2697.
        viewHeight = computeHeight(Math.max(Math.min(widthSize, heightSize), (int)(viewWidth / lineWidthScale)));
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            // When either computed side is zero, such as with an unspecified spec, the default
            // measurement is used instead.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        YKLogger.d(TAG, "onMeasure:%d:%d:%d:%d:%d:%d:%f", widthMode, widthSize, heightMode, heightSize, viewWidth, viewHeight, lineWidthScale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        YKLogger.d(TAG, "onSizeChanged:%d:%d:%d:%d", w, h, oldw, oldh);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        YKLogger.d(TAG, "onVisibilityChanged:%s:%d", changedView.getClass().getName(), visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        YKLogger.d(TAG, "onWindowFocusChanged:%b", hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        YKLogger.d(TAG, "onWindowVisibilityChanged:%d", visibility);
    }

    public void setViewListener(PageReadyListener viewListener) {
        this.viewListener = viewListener;
    }


    public interface PageReadyListener {
        void onSizeReady(int width, int height, @Nullable BoardItemInfo recordInfo);
    }

}
