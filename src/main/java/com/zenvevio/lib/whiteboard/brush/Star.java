/*
 * Builds and draws a five-pointed star centered on the touch-down point, tips pointing up, whose
 * size follows the horizontal drag. touchDown stores the center, and touchMove rebuilds mPath on
 * each call from an inner radius and a matching outer radius. drawShape paints the path with
 * basePaint, filled or stroked as set by setPaintStyle. The cos and sin helpers take whole
 * degrees. getCompletePath and fivePoints compute other star geometry, around the origin and
 * around a given apex.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

/**
 * Star 五角星
 *
 */
public class Star extends AbsShapeImp {

    protected Path mPath = new SerializablePath();

    private float mStartX;
    private float mStartY;
    private float inR;//多边形内圆半径
    private float outR;//多边形外圆半径

    public Star(IDrawBoardView boardView, int drawingType) {
        super(boardView, drawingType);
    }

    /**
     * Returns a new closed star path around (0,0). Outer points lie at radius a on 0, 72, 144, 216
     * and 288 degrees, and inner points at radius a1 sit 36 degrees after each. The mPath field is
     * not touched.
     */
    private Path getCompletePath(float a, float a1) {
        float startX = 0;
        float startY = 0;
        Path mPath = new Path();
        mPath.moveTo(startX + cos(0) * a, startY + sin(0) * a);
        //外轮廓
        //内轮廓1
        mPath.lineTo(startX + cos(0 + 36) * a1, startY + sin(0 + 36) * a1);
        //外轮廓1
        mPath.lineTo(startX + cos(0 + 72) * a, startY + sin(0 + 72) * a);
        //内轮廓2
        mPath.lineTo(startX + cos(0 + 72 + 36) * a1, startY + sin(0 + 72 + 36) * a1);
        //外轮廓2
        mPath.lineTo(startX + cos(0 + 72 + 72) * a, startY + sin(0 + 72 + 72) * a);
        //内轮廓3
        mPath.lineTo(startX + cos(0 + 72 + 72 + 36) * a1, startY + sin(0 + 72 + 72 + 36) * a1);
        //外轮廓3
        mPath.lineTo(startX + cos(0 + 72 + 72 + 72) * a, startY + sin(0 + 72 + 72 + 72) * a);
        //内轮廓4
        mPath.lineTo(startX + cos(0 + 72 + 72 + 72 + 36) * a1, startY + sin(0 + 72 + 72 + 72 + 36) * a1);
        //外轮廓4
        mPath.lineTo(startX + cos(0 + 72 + 72 + 72 + 72) * a, startY + sin(0 + 72 + 72 + 72 + 72) * a);
        //内轮廓5
        mPath.lineTo(startX + cos(0 + 72 + 72 + 72 + 72 + 36) * a1, startY + sin(0 + 72 + 72 + 72 + 72 + 36) * a1);
        mPath.close();
        return mPath;
    }

    /**
     * 根据半径和中心点坐标，获取五角星五个顶点的坐标
     *
     * @param oX     中心x坐标
     * @param oY     中心y坐标
     * @param radius 半径
     * @return 返回数组(依次为P0-P4，最后再回到P0)
     */
    public static float[] fivePoints(float oX, float oY, float radius) {
        float p0x, p0y, p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y;
        p0x = oX;
        p0y = oY;
        // P0 is (oX, oY) itself, and P1 and P2 sit one radius away, 18 degrees either side of
        // straight down. With oX = oY = 0 and radius 100, P1 is (-30.9, 95.1) and P2 is (30.9,
        // 95.1).
        p1x = (float) (oX - radius * Math.sin(Math.toRadians(18)));
        p1y = (float) (oY + radius * Math.cos(Math.toRadians(18)));
        p2x = (float) (oX + radius * Math.sin(Math.toRadians(18)));
        p2y = p1y;

        //p3点的坐标可由圆心，半径，两顶点A，F的坐标得到，下面获取的分别为p3x和p3y
        double distance = Math.sqrt(Math.pow((p2x - p1x), 2) - Math.pow(radius / 2, 2));
        // For radius 100, p2x - p1x is 61.8, so distance is sqrt(61.8² - 50²) ≈ 36.3 and P3 is
        // (50, 36.3). The radicand stays positive because 2·sin18 is more than one half.
        p3y = (float) (oY + distance);
        p3x = oX + radius / 2;
        //同理，由对称性，得到P4的坐标如下
        p4x = oX - radius / 2;
        // The returned order P0, P1, P3, P4, P2, P0 visits every second vertex, which traces the
        // star's strokes rather than the pentagon outline.
        p4y = p3y;

        //返回五个点的坐标，依次为P0-P4
        return new float[]{p0x, p0y, p1x, p1y, p3x, p3y, p4x, p4y, p2x, p2y, p0x, p0y};
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    /**
     * Converts integer degrees to radians before Math.cos. The sin helper below does the same.
     */
    float cos(int a) {
        return (float) Math.cos(((a * Math.PI)) / 180);
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if (canvas != null && basePaint != null)
            canvas.drawPath(mPath, basePaint);
        if (clear) mPath.reset();
    }

    @Override
    public void setPaintColor(int color) {
        if (basePaint != null)
            basePaint.setColor(color);
    }

    public void setPaintStyle(int style) {
        // A style of 1 selects FILL and any other value selects STROKE.
        if (style == 1)
            basePaint.setStyle(Paint.Style.FILL);//实心
        else
            basePaint.setStyle(Paint.Style.STROKE);//空心

    }

    @Override
    public void setPaintWinth(float width) {
        if (basePaint != null)
            basePaint.setStrokeWidth(width);
    }

    float sin(int a) {
        return (float) Math.sin(((a * Math.PI)) / 180);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // The reset comes first so each move replaces the star instead of adding another contour.
        // Vertices then go clockwise from the top: outR at 0, 72, 144, 216 and 288 degrees, inR at
        // 36, 108, 180, 252 and 324 degrees, measured from straight up.
        mPath.reset();
        // Each branch yields the Euclidean distance from the start to (x, y). Squaring makes the
        // order of subtraction irrelevant.
        if (x > mStartX) {
            if (y > mStartY) {
                inR = (float) Math.sqrt(Math.pow(x - mStartX, 2) + Math.pow(y - mStartY, 2));
            } else {
                inR = (float) Math.sqrt(Math.pow(x - mStartX, 2) + Math.pow(mStartY - y, 2));
            }
        } else {
            if (y > mStartY) {
                inR = (float) Math.sqrt(Math.pow(mStartX - x, 2) + Math.pow(y - mStartY, 2));
            } else {
                inR = (float) Math.sqrt(Math.pow(mStartX - x, 2) + Math.pow(mStartY - y, 2));
            }
        }
        // The radius actually applied is the horizontal distance alone, and it replaces the value
        // computed above.
        inR = (float) Math.abs((mStartX - x));
        // sin(126)/sin(18) ≈ 0.809/0.309 ≈ 2.618, the outer-to-inner ratio of a regular pentagram.
        // With start (100,100) and x = 140, inR is 40 and outR is about 104.7, so the apex lands
        // near y = -4.7.
        outR = inR * sin(18 * 7) / sin(18);
        //起点
        mPath.moveTo(mStartX, mStartY - outR);
        //内轮廓1
        mPath.lineTo(mStartX + inR * sin(1 * 36), mStartY - inR * cos(1 * 36));
        //外轮廓2
        mPath.lineTo(mStartX + outR * sin(2 * 36), mStartY - outR * cos(2 * 36));
        //内轮廓2
        mPath.lineTo(mStartX + inR * sin(2 * 36), mStartY + inR * cos(2 * 36));
        //外轮廓3
        mPath.lineTo(mStartX + outR * sin(1 * 36), mStartY + outR * cos(1 * 36));
        //内轮廓3
        mPath.lineTo(mStartX + 0, mStartY + inR * 1);
        //外轮廓4
        mPath.lineTo(mStartX - outR * sin(1 * 36), mStartY + outR * cos(1 * 36));
        //内轮廓4
        mPath.lineTo(mStartX - inR * sin(2 * 36), mStartY + inR * cos(2 * 36));
        //外轮廓5
        mPath.lineTo(mStartX - outR * sin(2 * 36), mStartY - outR * cos(2 * 36));
        //内轮廓5
        mPath.lineTo(mStartX - inR * sin(1 * 36), mStartY - inR * cos(1 * 36));
        //起点
        mPath.lineTo(mStartX, mStartY - outR);
        mPath.close();
    }

}
