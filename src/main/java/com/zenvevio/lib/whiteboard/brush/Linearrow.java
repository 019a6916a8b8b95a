/*
 * Draws a straight line with a filled triangular arrowhead while the user drags. touchDown records
 * the anchor point. Each touchMove rebuilds two paths from that anchor to the current point: mPath
 * holds the shaft and mPathArrow holds the closed head. drawShape strokes the shaft, then fills
 * the head with the same basePaint. setLineScale resizes the head and can be called at any time;
 * it takes effect on the next touchMove.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.cyvozo.pellemex.mini.R;
import com.zenvevio.lib.whiteboard.base.AbsShapeImp;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.norrotia.base.utils.ActivityTracker;

public class Linearrow extends AbsShapeImp {
    private float mStartX;
    private float mStartY;
    /**
     * The head's base corners sit kRamifyAngle (PI/6 radians, 30 degrees) to either side of the
     * line's direction.
     */
    private double kRamifyAngle = Math.PI / 6;    // 箭头夹角
    private int kRamifyLength =10;    // 箭头线长度
    private int ArrowLength =10;    // 箭头长度
    /**
     * mPath holds only the shaft and mPathArrow only the head, so each can use a different paint
     * style.
     */
    private final Path mPath;
    private final Path mPathArrow;

    public Linearrow(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
        // With a BUTT cap the stroke does not extend past the end point, so the shaft stops where
        // the head begins.
        basePaint.setStrokeCap(Paint.Cap.BUTT);
        basePaint.setStrokeJoin(Paint.Join.MITER);
        mPath = new Path();
        mPathArrow = new Path();
    }

    /**
     * 清理对象中的数据
     */
    @Override
    public void clearShape() {
        mPath.reset();
        mPathArrow.reset();
    }

    /**
     * @param canvas 绘制布
     * @param clear  是否释放数据
     */
    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if(canvas!=null&&basePaint!=null){
            // The style is switched on the shared paint before each path, so the paint is left in
            // FILL after every draw.
            basePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath,basePaint);
            basePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPathArrow,basePaint);
        }
        if (clear) {
            mPath.reset();
            mPathArrow.reset();
        }
    }

    public void setLineScale(float penScale) {
        // A zero scale is ignored, so the lengths keep their previous values (10 px before any
        // call).
        if (penScale == 0) return;
        Context context = ActivityTracker.getContext();
        // The cast drops the fraction of penScale, so a scale of 3.8 adds 3 px to the resource
        // offset.
        kRamifyLength= (int)penScale+context.getResources().getDimensionPixelOffset(R.dimen.x17);
        ArrowLength =(int)penScale+context.getResources().getDimensionPixelOffset(R.dimen.x10);
    }

    /**
     * @param color 设置颜色
     */
    @Override
    public void setPaintColor(int color) {
        if(basePaint!=null)
        basePaint.setColor(color);
    }

    /**
     * 设置笔的宽度
     * @param w
     */
    @Override
    public void setPaintWinth(float w) {
        if(basePaint!=null)
        basePaint.setStrokeWidth(w);
    }

    /**
     * 手指按下水平坐标
     *
     * @param x
     * @param y
     */
    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        mPath.moveTo(x, y);
    }

    /**
     * 手指移动水平坐标
     *
     * @param x
     * @param y
     */
    @Override
    public void touchMove(float x, float y) {
        // Both paths are cleared on every move, so only the line from the anchor to the latest
        // point is kept.
        mPath.reset();
        mPathArrow.reset();

        //画线
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);

        float h = x - mStartX;
        float l = y - mStartY;

        // d lies in [0, PI/2]. When h is 0 and l is not, l/h is infinite and d becomes PI/2. When
        // both are 0 the result is NaN, which only the final else branch meets, and no head is
        // built there.
        double d = Math.atan(Math.abs(l / h));//直线与水平方向的夹角


        // Together with the sign of l, sigh picks the quadrant of the drag. Screen y grows
        // downward, so l < 0 means an upward drag.
        int sigh = h > 0 ? 1 : h == 0 ? 0 : -1;//这个值的正负可以确定箭头的方向
        float x2, y2, x4, y4;
        float x3 = x;
        float y3 = y;
        //画箭头
        if (sigh > 0 && l < 0) {
            x2 = (float) (x - kRamifyLength * Math.cos(d - kRamifyAngle));
            y2 = (float) (y + kRamifyLength * Math.sin(d - kRamifyAngle));
            // The tip x3,y3 extends ArrowLength past the touch point along the line. For example,
            // with h=10, l=-10, d=PI/4 and ArrowLength=10, the tip is at (x+7.07, y-7.07).
            x3 = (float) (x + ArrowLength * Math.cos(d));
            y3 = (float) (y - ArrowLength * Math.sin(d));
            x4 = (float) (x - kRamifyLength * Math.sin(Math.PI / 2 - kRamifyAngle - d));
            y4 = (float) (y + kRamifyLength * Math.cos(Math.PI / 2 - kRamifyAngle - d));
        } else if (h < 0 && l < 0) {
            x2 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle + d - Math.PI / 2));
            y2 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle + d - Math.PI / 2));
            x3 = (float) (x - ArrowLength * Math.cos(d));
            y3 = (float) (y - ArrowLength * Math.sin(d));
            x4 = (float) (x + kRamifyLength * Math.cos(d - kRamifyAngle));
            y4 = (float) (y + kRamifyLength * Math.sin(d - kRamifyAngle));
        } else if (h < 0 && l > 0) {
            x2 = (float) (x + kRamifyLength * Math.cos(d - kRamifyAngle));
            y2 = (float) (y - kRamifyLength * Math.sin(d - kRamifyAngle));
            x3 = (float) (x - ArrowLength * Math.cos(d));
            y3 = (float) (y + ArrowLength * Math.sin(d));
            x4 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle + d - Math.PI / 2));
            y4 = (float) (y - kRamifyLength * Math.cos(d + kRamifyAngle - Math.PI / 2));
        } else if (sigh > 0 && l > 0) {
            x2 = (float) (x - kRamifyLength * Math.cos(d - kRamifyAngle));
            y2 = (float) (y - kRamifyLength * Math.sin(d - kRamifyAngle));
            x3 = (float) (x + ArrowLength * Math.cos(d));
            y3 = (float) (y + ArrowLength * Math.sin(d));
            x4 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle + d - Math.PI / 2));
            y4 = (float) (y - kRamifyLength * Math.cos(d + kRamifyAngle - Math.PI / 2));
        } else if (sigh > 0 && l == 0) {
            x2 = (float) (x - kRamifyLength * Math.cos(kRamifyAngle));
            y2 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
            x3 = (float) (x + ArrowLength * Math.cos(d));
            y4 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
            x4 = x2;
        } else if (h < 0 && l == 0) {
            x2 = (float) (x + kRamifyLength * Math.cos(kRamifyAngle));
            y2 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
            x3 = (float) (x - ArrowLength * Math.cos(d));
            y4 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
            x4 = x2;
        } else if (sigh == 0 && l < 0) {
            x2 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            y4 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle));
            y3 = (float) (y - ArrowLength * Math.sin(d));
            x4 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            y2 = y4;
        } else if (sigh == 0 && l > 0) {
            x2 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            y4 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle));
            y3 = (float) (y + ArrowLength * Math.sin(d));
            x4 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            y2 = y4;
        } else {
            // This is only reached when the point has not moved from the anchor. The zeros are
            // placeholders that the check below never uses.
            x2 = 0;
            y2 = 0;
            y4 = 0;
            x4 = 0;
        }
        // No head is added for a zero-length drag, so a plain tap draws nothing but the anchor.
        if (sigh != 0 || l != 0) {
            // 画指向箭头的两个分叉
            mPathArrow.moveTo(x3, y3);
            mPathArrow.lineTo(x2, y2);
            mPathArrow.lineTo(x4, y4);
            mPathArrow.close();
        }
    }

}
