/*
 * Draws a straight arrow on the whiteboard: a stroked shaft from the press point to the latest
 * point, capped by a filled triangular head. touchDown records the start point. Each touchMove
 * discards both paths and rebuilds the shaft and head for the new end point. drawShape strokes the
 * shaft and fills the head, then optionally resets both paths. create replays an arrow from a
 * LinearrowOptionBean event by running the same touchDown, touchMove and drawShape sequence, then
 * registers the result by client id.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;

/**
 * 直箭头类
 */
public class LineArrow extends AbsShape {
    /**
     * π/6 is 30 degrees, so each barb's offsets use cos ≈ 0.866 and sin = 0.5 of its 10 px length.
     */
    private double kRamifyAngle = Math.PI / 6; // 箭头的两个小叉与主箭头夹角
    private int kRamifyLength = 10;// 箭头分叉出去的尾巴的长度
    /**
     * The tip is pushed this many pixels beyond the touch point along the shaft, so the head
     * overhangs the line's end.
     */
    private int ArrowLength = 10;// 箭头尖的长度
    private float mStartX, mStartY;// 箭头起始点
    /**
     * Holds the shaft only, which drawShape strokes.
     */
    private final Path mPath;
    /**
     * Holds the closed head triangle, which drawShape fills.
     */
    private final Path mPathArrow;
    public static final String TAG = "LineArrow";

    public LineArrow(IWhiteBoardView view, int iType) {
        super(view, iType);
        // A BUTT cap stops the shaft exactly at the touch point, and that point lies inside the
        // head triangle.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        mPath = new Path();
        mPathArrow = new Path();
    }

    public void setLineScale(float scale) {
    }

    @Override
    public void clearShape() {
        mPath.reset();
        mPathArrow.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean bClearData) {
        // When the canvas is null, drawing is skipped but the reset below still follows
        // bClearData.
        if (canvas != null) {
            // Both paths share one paint, so the style is switched between them: STROKE draws the
            // shaft as a line and FILL paints a solid head. The paint is left in FILL afterwards.
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPathArrow, mPaint);
        }
        if (bClearData) {
            mPath.reset();
            mPathArrow.reset();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        // Both paths are rebuilt from scratch on every move, so only the segment to the current
        // point remains. Without the reset, each move would add another line and another head.
        mPath.reset();
        mPathArrow.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);

        double slopy = 0;

        float px1 = 0;
        float py1 = 0;
        float px2 = 0;
        float py2 = 0;
        // 箭头尖端，默认为直线终点
        float px3 = x;
        float py3 = y;
        // Screen y grows downward, so a negative line_y means the arrow points up on screen.
        float line_x = x - mStartX;
        float line_y = y - mStartY;

        // slopy is the acute angle between the shaft and the horizontal, from 0 to π/2, and each
        // branch restores the signs for its direction. With line_x == 0 the division gives
        // ±Infinity and slopy becomes π/2. With both deltas zero it gives NaN, but then no branch
        // matches and no head is drawn.
        slopy = Math.atan(Math.abs(line_y / line_x));// 直线的角度
        // m is the sign of line_x: 1, 0 or -1.
        int m = line_x > 0 ? 1 : line_x == 0 ? 0 : -1;
        // Each branch places the tip (px3, py3) ArrowLength past the end point along the shaft. It
        // places the two barbs (px1, py1) and (px2, py2) kRamifyLength back from the end, at
        // kRamifyAngle on either side of the reversed shaft direction.
        if (m > 0 && line_y < 0) {
            // 指向右上方
            // 箭头两个点
            px1 = (float) (x - kRamifyLength * Math.cos(slopy - kRamifyAngle));
            py1 = (float) (y + kRamifyLength * Math.sin(slopy - kRamifyAngle));

            px3 = (float) (x + ArrowLength * Math.cos(slopy));
            py3 = (float) (y - ArrowLength * Math.sin(slopy));

            px2 = (float) (x - kRamifyLength * Math.sin(Math.PI / 2 - kRamifyAngle - slopy));
            py2 = (float) (y + kRamifyLength * Math.cos(Math.PI / 2 - kRamifyAngle - slopy));

        } else if (line_x < 0 && line_y < 0) {
            // 指向左上方
            px1 = (float) (x - kRamifyLength * Math.sin(slopy + kRamifyAngle - Math.PI / 2));
            py1 = (float) (y + kRamifyLength * Math.cos(slopy + kRamifyAngle - Math.PI / 2));

            px3 = (float) (x - ArrowLength * Math.cos(slopy));
            py3 = (float) (y - ArrowLength * Math.sin(slopy));

            px2 = (float) (x + kRamifyLength * Math.cos(slopy - kRamifyAngle));
            py2 = (float) (y + kRamifyLength * Math.sin(slopy - kRamifyAngle));

        } else if (line_x < 0 && line_y > 0) {
            // 指向左下方
            px1 = (float) (x + kRamifyLength * Math.cos(slopy - kRamifyAngle));
            py1 = (float) (y - kRamifyLength * Math.sin(slopy - kRamifyAngle));

            px3 = (float) (x - ArrowLength * Math.cos(slopy));
            py3 = (float) (y + ArrowLength * Math.sin(slopy));

            px2 = (float) (x - kRamifyLength * Math.sin(slopy + kRamifyAngle - Math.PI / 2));
            py2 = (float) (y - kRamifyLength * Math.cos(slopy + kRamifyAngle - Math.PI / 2));

        } else if (m > 0 && line_y > 0) {
            // 指向右下方
            px1 = (float) (x - kRamifyLength * Math.cos(slopy - kRamifyAngle));
            py1 = (float) (y - kRamifyLength * Math.sin(slopy - kRamifyAngle));

            // Example from (0,0) to (30,40): slopy = atan(4/3) ≈ 0.927, with cos 0.6 and sin 0.8,
            // so the tip lands at (36, 48).
            px3 = (float) (x + ArrowLength * Math.cos(slopy));
            py3 = (float) (y + ArrowLength * Math.sin(slopy));

            px2 = (float) (x + kRamifyLength * Math.sin(slopy + kRamifyAngle - Math.PI / 2));
            py2 = (float) (y - kRamifyLength * Math.cos(slopy + kRamifyAngle - Math.PI / 2));

        } else if (m > 0 && line_y == 0) {
            // 水平向右
            // 箭头两个点
            px1 = (float) (x - kRamifyLength * Math.cos(kRamifyAngle));
            py1 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));

            // Example from (0,0) to (100,0): slopy = 0, the barbs sit at about (91.34, -5) and
            // (91.34, 5), and the tip at (110, 0). py3 keeps its default y.
            px3 = (float) (x + ArrowLength * Math.cos(slopy));

            px2 = px1;
            py2 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));

        } else if (line_x < 0 && line_y == 0) {
            // 水平向左
            px1 = (float) (x + kRamifyLength * Math.cos(kRamifyAngle));
            py1 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));

            px3 = (float) (x - ArrowLength * Math.cos(slopy));

            px2 = px1;
            py2 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));

        } else if (m == 0 && line_y < 0) {
            // 在Y轴负方向上
            px1 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            py1 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle));

            // px3 keeps its default x and slopy is π/2, so the tip lies ArrowLength straight above
            // the end point.
            py3 = (float) (y - ArrowLength * Math.sin(slopy));

            px2 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            py2 = py1;
        } else if (m == 0 && line_y > 0) {
            // 在Y轴正方向上
            px1 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            py1 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle));

            py3 = (float) (y + ArrowLength * Math.sin(slopy));

            px2 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            py2 = py1;
        }
        // Skips the head when the start and end points coincide, leaving only a zero-length shaft.
        if (m != 0 || line_y != 0) {
            // 画箭头三角形
            mPathArrow.moveTo(px3, py3);
            mPathArrow.lineTo(px1, py1);
            mPathArrow.lineTo(px2, py2);
            // close() joins the path back to the tip, so the FILL pass paints a solid triangle.
            mPathArrow.close();
        }
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory liveEvent) {
        // The replayed arrow is a fresh instance of type 1; the receiver only acts as a factory.
        IShape shape = new LineArrow(whiteBoardView, 1);
        // The cast throws ClassCastException for any other event type.
        LinearrowOptionBean factory = (LinearrowOptionBean) liveEvent;
        shape.setPaintColor(factory.getColor());
        shape.setPaintWinth((float) (factory.getWidth() * factory.penScale));
        // The start coordinates are used as received. The end point below is multiplied by
        // widthScale and heightScale, and the width above by penScale.
        shape.touchDown(factory.startX, factory.startY);
        shape.touchMove((float) (factory.getX2() * factory.widthScale),  (float) (factory.getY2() * factory.heightScale));
        // Drawn once onto the view's canvas with bClearData true, so the paths are emptied right
        // after drawing.
        shape.drawShape(whiteBoardView.getCanves(), true);
        WhiteBoardToolFactory.INSTANCE.putShape(factory.clientId, shape);
        return shape;
    }
}
