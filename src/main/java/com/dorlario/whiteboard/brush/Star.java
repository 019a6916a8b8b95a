/*
 * Builds a five-pointed star as a Path around a fixed centre. touchDown stores the centre, each
 * touchMove rebuilds mPath from the horizontal distance to the finger, and drawShape strokes or
 * fills that path with the shared paint. create turns a StarOptionsBean into a new Star, sets only
 * its centre and registers it with WhiteBoardToolFactory under the bean's clientId, so its path
 * stays empty until touchMove runs. fivePoints and getCompletePath compute star geometry without
 * reading instance state.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.bean.StarOptionsBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;

/**
 * 星形
 */

public class Star extends AbsShape {
    private Path mPath = new Path();
    private float inR;   //内切圆的半径
    private float outR;  //外切圆的半径
    private float mStartX; //屏幕上的初始点
    private float mStartY;

    public Star(IWhiteBoardView whiteBoardView, int mColorId) {
        super(whiteBoardView, mColorId);
    }


    /**
     * 求五角星的五角的 坐标值
     * <p/>
     * x,y 为圆心点坐标
     *
     * @param r 外切圆的半径
     */
    public static float[] fivePoints(float x, float y, float r) {
        // Returns twelve floats as x,y pairs: the centre, four computed corners, then the centre
        // again. With r = 10, sin 18° ≈ 0.309 gives a = x − 3.09, b = x + 3.09, c = y + 9.51 and d
        // = y + √(6.18² − 5²) ≈ y + 3.63. The root stays real because (2r·sin18°)² ≈ 0.38r² is
        // larger than (r/2)² = 0.25r².
        float a = (float) (x - Math.sin(Math.toRadians(18)) * r);
        float b = (float) (x + Math.sin(Math.toRadians(18)) * r);
        float c = (float) (y + Math.cos(Math.toRadians(18)) * r);
        float d = (float) (y + Math.sqrt(Math.pow(b - a, 2) - Math.pow(r / 2, 2)));
        return new float[]{x, y, a, c, x + r / 2, d, x - r / 2, d, b, c, x, y};
    }

    private Path getCompletePath(float radius, float less) {
        float radius_B = radius;      //外半径
        float radius_S = less;      //内半径
        Path path = new Path();
        // The path is centred on the origin, not on mStartX/mStartY. Outer points sit at 0°, 72° …
        // 288°, with inner points halfway between, so the ten vertices alternate.
        path.moveTo(radius_B * cos(0), radius_B * sin(0));
        path.lineTo(radius_S * cos(36), radius_S * sin(36));
        path.lineTo(radius_B * cos(72), radius_B * sin(72));
        path.lineTo(radius_S * cos(108), radius_S * sin(108));
        path.lineTo(radius_B * cos(144), radius_B * sin(144));
        path.lineTo(radius_S * cos(180), radius_S * sin(180));
        path.lineTo(radius_B * cos(216), radius_B * sin(216));
        path.lineTo(radius_S * cos(252), radius_S * sin(252));
        path.lineTo(radius_B * cos(288), radius_B * sin(288));
        path.lineTo(radius_S * cos(324), radius_S * sin(324));
        path.close();
        return path;
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    /**
     * Takes whole degrees, so cos(60) ≈ 0.5; sin below works the same way.
     */
    float cos(int i) {
        return (float) Math.cos(i * Math.PI / 180);
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory socketEventFactory) {
        Star oneShape = new Star(whiteBoardView, 1);
        StarOptionsBean bean = (StarOptionsBean) socketEventFactory;
        oneShape.setPaintStyle(bean.getSincere());
        oneShape.setPaintColor(bean.getStarColor());
        oneShape.setPaintWinth(bean.getStarRadius() * bean.penScale);
        oneShape.touchDown(bean.startX, bean.startY);
        WhiteBoardToolFactory.INSTANCE.putShape(bean.clientId, oneShape);
        return oneShape;
    }

    @Override
    public void drawShape(Canvas canvas, boolean disposePoints) {
        canvas.drawPath(mPath, mPaint);
        if (disposePoints) {
            // After the reset there is nothing to draw until the next touchMove rebuilds the path.
            mPath.reset();
        }
    }

    public void setPaintStyle(int style) {
        if (style == 1) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * 正玄值
     */
    float sin(int i) {
        return (float) Math.sin(i * Math.PI / 180);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;

    }

    @Override
    public void touchMove(float x, float y) {
        // Only the horizontal distance sets the size; y is ignored. The outer radius is
        // inR·sin126°/sin18° ≈ 2.618·inR, so a finger 10 px to either side gives inner points at
        // 10 and outer points at about 26.2.
        mPath.reset();
        //五角星内切圆半径
        inR = Math.abs(mStartX - x);
        //五角星外切圆半径
        outR = inR * sin(126) / sin(18);

        // Vertices run clockwise on screen from the top outer point, each 36° past the last,
        // alternating outer and inner. Because y grows downward, "up" is mStartY minus the radius.
        mPath.moveTo(mStartX, mStartY - outR);
        mPath.lineTo(mStartX + inR * sin(36), mStartY - inR * cos(36));
        mPath.lineTo(mStartX + outR * sin(72), mStartY - outR * cos(72));
        mPath.lineTo(mStartX + inR * sin(72), mStartY + inR * cos(72));
        mPath.lineTo(mStartX + outR * sin(36), mStartY + outR * cos(36));
        mPath.lineTo(mStartX, mStartY + inR);
        mPath.lineTo(mStartX - outR * sin(36), mStartY + outR * cos(36));
        mPath.lineTo(mStartX - inR * sin(72), mStartY + inR * cos(72));
        mPath.lineTo(mStartX - outR * sin(72), mStartY - outR * cos(72));
        mPath.lineTo(mStartX - inR * sin(36), mStartY - inR * cos(36));
        mPath.lineTo(mStartX, mStartY - outR);
        mPath.close();

    }
}
