/*
 * Drawable that paints a shape with a drop shadow, a fill color or horizontal gradient, and an
 * optional outline. Instances come from Config: build copies the settings across and calls init to
 * create the two paints. setBounds then insets the bounds by the per-side shadow sizes to get
 * mRect, and draw paints with the shadow paint first and the background paint over it in that
 * rectangle. setBounds must run before draw, because mRect is created only there.
 */
package com.norrotia.base.widget.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 阴影shape
 */
public class ShadowDrawable extends Drawable {

    /**
     * With eight corner values a per-corner path is drawn, otherwise one uniform radius; any
     * mShape other than SHAPE_ROUND falls to the circle branch.
     */
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;


    /**
     * One entry gives a solid fill; two or more give a left-to-right gradient.
     */
    private int[] mBgColor;
    private Paint mShadowPaint;
    private Paint mBgPaint;

    private int mShape;
    private RectF mRect;
    /**
     * Eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] mShapeCorners;
    private int mShapeRadius;

    /**
     * Space between the bounds and the shape on each side, left for the shadow to spread into.
     */
    private int leftShadowSize;
    private int rightShadowSize;
    private int topShadowSize;
    private int bottomShadowSize;

    private int mShadowColor;
    private int mShadowRadius;
    private int mOffsetX;
    private int mOffsetY;

    private int strokeWidth;
    private int strokeColor;


    @Override
    public void draw(@NonNull Canvas canvas) {
        // The shader or color is set on every draw, since the stroke steps below clear the shader
        // and change the color.
        if (null != mBgColor) {
            if (mBgColor.length == 1) {
                mBgPaint.setColor(mBgColor[0]);
            } else {
                // Gradient stops are spaced evenly, as no positions are passed; CLAMP holds the
                // end colors beyond the rectangle.
                mBgPaint.setShader(new LinearGradient(mRect.left, mRect.height() / 2,
                        mRect.right, mRect.height() / 2, mBgColor, null, Shader.TileMode.CLAMP));
            }
        }
        if (mShape == SHAPE_ROUND) {
            if (null != mShapeCorners && mShapeCorners.length == 8) {
                Path mPath = new Path();
                // Each arc's oval is twice its radius pair, so corners of 10 give a 20 by 20 oval;
                // arcTo joins a straight edge from the current point to each arc start, so the
                // four arcs and close() form the outline.
                mPath.moveTo(mRect.left + mShapeCorners[0], mRect.top);
                // 绘制右上角的圆角
                mPath.arcTo(new RectF(mRect.right - mShapeCorners[2] * 2, mRect.top,
                        mRect.right, mRect.top + mShapeCorners[3] * 2), 270, 90);
                // 绘制右下角的圆角
                mPath.arcTo(new RectF(mRect.right - mShapeCorners[4] * 2,
                        mRect.bottom - mShapeCorners[5] * 2, mRect.right, mRect.bottom), 0, 90);
                // 绘制左下角的圆角
                mPath.arcTo(new RectF(mRect.left, mRect.bottom - mShapeCorners[7] * 2,
                        mRect.left + mShapeCorners[6] * 2, mRect.bottom), 90, 90);
                // 绘制左上角的圆角
                mPath.arcTo(new RectF(mRect.left, mRect.top,
                        mRect.left + mShapeCorners[0] * 2, mRect.top + mShapeCorners[1] * 2), 180, 90);
                mPath.close();
                // The shadow paint's own color is transparent, so what it adds is the shadow layer
                // set in init.
                canvas.drawPath(mPath, mShadowPaint);


                mBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mPath, mBgPaint);
                // As in the plain round-rect branch, a stroke is drawn from width 1.
                if (strokeWidth > 0) {
                    mBgPaint.setShader(null);
                    mBgPaint.setStyle(Paint.Style.STROKE);
                    mBgPaint.setColor(strokeColor);
                    mBgPaint.setStrokeWidth(strokeWidth);
                    canvas.drawPath(mPath, mBgPaint);
                }
            } else {
                // Uses mShapeRadius for both axes, 12 when Config leaves it unset.
                canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
                mBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);

                if (strokeWidth > 0) {
                    mBgPaint.setShader(null);
                    mBgPaint.setStyle(Paint.Style.STROKE);
                    mBgPaint.setStrokeWidth(strokeWidth);
                    mBgPaint.setColor(strokeColor);
                    canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
                }
            }
        } else {
            // Radius is half the shorter side, so a 200 by 100 rect gives a circle of radius 50 at
            // its center; this branch draws no outline.
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, mShadowPaint);
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, mBgPaint);
        }

    }

    /**
     * Called by build only after the fields are copied, because setShadowLayer reads the shadow
     * radius, offsets and color at this point.
     */
    public void init() {
        //设置阴影
        mShadowPaint = new Paint();
        mShadowPaint.setColor(Color.TRANSPARENT);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setShadowLayer(mShadowRadius, mOffsetX, mOffsetY, mShadowColor);
        mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        //设置主体背景
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
    }


    /**
     * Only the shadow paint is affected; the fill and stroke keep the alpha of their own colors.
     */
    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
    }


    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Example: bounds 0,0,200,100 with a shadow size of 10 on every side give mRect
        // 10,10,190,90.
        mRect = new RectF(leftShadowSize + left, topShadowSize + top,
                right - rightShadowSize, bottom - bottomShadowSize);
    }


    /**
     * As with setAlpha, only the shadow paint gets the filter.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever colors are configured.
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * Builder whose setters return itself for chaining; each getInstance call yields a new Config
     * holding a single transparent background color.
     */
    public static class Config {
        private Config() {
            mBgColor = new int[1];
            mBgColor[0] = Color.TRANSPARENT;

        }

        public static Config getInstance() {
            return new Config();
        }

        private int[] mBgColor;

        private int mShape = SHAPE_ROUND;
        private int mShapeRadius = 12;
        private float[] mShapeCorners;

        private int leftShadowSize;
        private int rightShadowSize;
        private int topShadowSize;
        private int bottomShadowSize;

        private int mOffsetX = 0;
        private int mOffsetY = 0;


        private int mShadowColor = Color.parseColor("#4d000000");
        private int mShadowRadius = 18;

        private int strokeWidth;
        private int strokeColor;

        public ShadowDrawable build() {
            ShadowDrawable mShadowDrawable = new ShadowDrawable();
            mShadowDrawable.mShape = mShape;
            // The corner array is passed by reference; the color array is copied, so a later
            // setBgColor(int) on the same Config does not change an already built drawable.
            mShadowDrawable.mBgColor = mBgColor == null ? null : mBgColor.clone();
            mShadowDrawable.mShapeRadius = mShapeRadius;
            mShadowDrawable.mShapeCorners = mShapeCorners;
            mShadowDrawable.leftShadowSize = leftShadowSize;
            mShadowDrawable.topShadowSize = topShadowSize;
            mShadowDrawable.rightShadowSize = rightShadowSize;
            mShadowDrawable.bottomShadowSize = bottomShadowSize;

            mShadowDrawable.mShadowColor = mShadowColor;
            mShadowDrawable.mShadowRadius = mShadowRadius;
            mShadowDrawable.mOffsetX = mOffsetX;
            mShadowDrawable.mOffsetY = mOffsetY;
            mShadowDrawable.strokeWidth = strokeWidth;
            mShadowDrawable.strokeColor = strokeColor;

            mShadowDrawable.init();
            return mShadowDrawable;
        }

        /**
         * Writes slot 0 of the current color array, which after setBgColor(int[]) is the caller's
         * own array.
         */
        public Config setBgColor(int bgColor) {
            this.mBgColor[0] = bgColor;
            return this;
        }

        public Config setOffsetX(int offsetX) {
            this.mOffsetX = offsetX;
            return this;
        }

        public Config setOffsetY(int mOffsetY) {
            this.mOffsetY = mOffsetY;
            return this;
        }

        public Config setShadowColor(int shadowColor) {
            this.mShadowColor = shadowColor;
            return this;
        }

        public Config setShadowRadius(int shadowRadius) {
            this.mShadowRadius = shadowRadius;
            return this;
        }

        /**
         * Same inset on all four sides; the four-argument form sets them separately.
         */
        public Config setShadowSize(int shadowSize) {
            this.leftShadowSize = shadowSize;
            this.topShadowSize = shadowSize;
            this.rightShadowSize = shadowSize;
            this.bottomShadowSize = shadowSize;
            return this;
        }

        public Config setShadowSize(int left, int top, int right, int bottom) {
            this.leftShadowSize = left;
            this.topShadowSize = top;
            this.rightShadowSize = right;
            this.bottomShadowSize = bottom;
            return this;
        }

        public Config setShape(int shape) {
            this.mShape = shape;
            return this;
        }

        /**
         * The array is kept as given; anything other than eight values makes draw use the uniform
         * radius.
         */
        public Config setShapeCorners(float[] shapeRoundCorners) {
            this.mShapeCorners = shapeRoundCorners;
            return this;
        }

        public Config setShapeRadius(int shapeRadius) {
            this.mShapeRadius = shapeRadius;
            return this;
        }

        public Config setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Zero, the default, means no outline is drawn.
         */
        public Config setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Config setBgColor(int[] bgColors) {
            this.mBgColor = bgColors;
            return this;
        }

    }
}
