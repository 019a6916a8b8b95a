/*
 * Draws a filled rounded rectangle with a small upward triangle above it, both in one paint
 * colour. The top 8dp of the bounds hold the triangle and the body fills the rest. setAlpha and
 * setColorFilter change the shared paint and request a redraw.
 */
package com.norrotia.base.widget.customview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrotia.base.utils.ScreenUtils;

/**
 * 旗帜Drawable
 */
public class TriangleDrawable extends Drawable {
    private Paint mPaint;

    public TriangleDrawable(@ColorInt int color){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float triangleLeft = ScreenUtils.dp2px(14);
        float triangleWidth = ScreenUtils.dp2px(10);
        float radius = ScreenUtils.dp2px(5);
        float tringleHeight = ScreenUtils.dp2px(8);
        Rect rect = getBounds();
        // The body starts 8dp below the top of the bounds so the triangle has room above it, with
        // 5dp corner radii.
        RectF rectF = new RectF(rect.left, rect.top + tringleHeight, rect.right, rect.bottom);
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
        Path path = new Path();
        // The triangle's y values are absolute canvas coordinates, not offset by rect.top, so its
        // tip sits at canvas y 0. The base runs from left+14dp to left+24dp at y 8dp, and the tip
        // is at left+19dp.
        path.moveTo(rectF.left + triangleLeft, tringleHeight);
        // 再连接其余两点，形成等腰三角形
        path.lineTo(rectF.left + triangleLeft + triangleWidth / 2, 0);
        path.lineTo(rectF.left + triangleLeft + triangleWidth, tringleHeight);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int i) {
        mPaint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the area beside the triangle and outside the rounded corners is
        // left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
