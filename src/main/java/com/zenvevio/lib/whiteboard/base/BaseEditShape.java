/*
 * Base for editable shapes that draws point labels and handle dots over a shape. drawMark walks
 * pointFs as x, y pairs and turns the matching entry of the bean's mark list into a label. It
 * draws each label twice, first as a white outline and then in the pen color. It then draws a ring
 * at the point with drawPoints. The overload taking a DrawBoardEditToolBean scales label size,
 * offset and ring size by the tool's scale; the other uses scale 1.
 */
package com.zenvevio.lib.whiteboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.factory.MarkUtils;

import java.util.ArrayList;

public abstract class BaseEditShape extends AbsShape {
    /**
     * Ring radii before scaling; the outer circle is drawn in pen color and the inner one in white
     * on top of it.
     */
    public static final int INNER_CIRCLE_RADIUS = 4, OUTER_CIRCLE_RADIUS = 6;
    /**
     * Label offset from its point before scaling: 10 to the right and 6 up.
     */
    public static final int MARK_OFFSET_X = 10, MARK_OFFSET_Y = 6;

    public BaseEditShape(IDrawBoardView absBoardView, int absModelType) {
        super(absBoardView, absModelType);
    }

    /**
     * The radius is outerCircleRadius times verticalScale, and callers here pass widthScale, so
     * radius 6 at widthScale 2 draws 12.
     */
    protected void drawCircle(Canvas canvas, int outerCircleRadius, Paint paint, float x, float y,float verticalScale) {
        if (canvas != null)
            canvas.drawCircle(x, y, outerCircleRadius * verticalScale, paint);
    }

    protected void drawMark(Canvas canvas, DrawBoardEditableBean bean, float[] pointFs) {
        if (bean.getMarkInfoList() == null) {
            return;
        }
        Paint mTextPaint = getTextPaint(bean, 1);

        Paint mBound = new Paint(mTextPaint);
        mBound.setStyle(Paint.Style.STROKE);
        mBound.setStrokeWidth(2);
        mBound.setColor(Color.WHITE);

        Paint pointPaint = getPointPaint(bean);

        ArrayList<Integer> markInfoList = bean.getMarkInfoList();
        if (markInfoList != null && markInfoList.size() > 0) {
            for (int i = 0, pointSize = pointFs.length; i < pointSize; i += 2) {
                if (bean.isMark) {
                    // Index n picks entry n mod 26 of MarkUtils.mMarks and appends n / 26 when
                    // that is above zero. For example, n = 5 uses entry 5 alone, and n = 27 uses
                    // entry 1 followed by "1". The list needs an entry for each point pair, at i /
                    // 2.
                    String mark = MarkUtils.mMarks[markInfoList.get(i / 2) % 26] +
                            (markInfoList.get(i / 2) / 26 > 0 ? markInfoList.get(i / 2) / 26 : "");
                    drawMarkText(canvas, mBound, mark, pointFs[i], pointFs[i + 1],bean.widthScale,bean.heightScale);
                    drawMarkText(canvas, mTextPaint, mark, pointFs[i], pointFs[i + 1],bean.widthScale,bean.heightScale);
                    drawPoints(canvas, pointPaint, bean, i, pointFs,1);
                }
            }
        }
    }

    protected void drawMarkText(Canvas canvas, Paint paint, String string, float x, float y,float l,float t) {
        if (canvas != null)
            canvas.drawText(string, x + MARK_OFFSET_X * l, y - MARK_OFFSET_Y * t, paint);
    }

    protected void drawPoints(Canvas canvas, Paint pointPaint, DrawBoardEditableBean bean, int i, float[] pointFs,float scale) {
        if (canvas != null) {
            pointPaint.setColor(doParseColor(bean.penColor));
            // The scaled radius is cut to an int before widthScale applies: scale 1.5 gives 9 and
            // 6, each then multiplied by widthScale.
            drawCircle(canvas, (int) (OUTER_CIRCLE_RADIUS * scale), pointPaint, pointFs[i], pointFs[i + 1],bean.widthScale);
            pointPaint.setColor(Color.WHITE);
            drawCircle(canvas, (int) (INNER_CIRCLE_RADIUS * scale), pointPaint, pointFs[i], pointFs[i + 1],bean.widthScale);
        }
    }

    protected Paint getPointPaint(DrawBoardEditableBean bean) {
        Paint pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(bean.penWidth * bean.widthScale);
        pointPaint.setColor(doParseColor(bean.penColor));
        pointPaint.setAntiAlias(true);
        return pointPaint;
    }

    protected Paint getTextPaint(DrawBoardEditableBean bean, float scale) {
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(bean.penWidth * bean.widthScale);
        // Text size is 16 times widthScale times scale, so widthScale 1.5 and scale 2 give 48.
        textPaint.setTextSize(bean.widthScale * 16 * scale);
        textPaint.setColor(doParseColor(bean.penColor));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    protected Paint penCopy() {
        Paint brush = new Paint(mAbsPaint);
        brush.setStyle(Paint.Style.FILL);
        // Alpha 20 of 255 makes a faint filled copy of the shape's own paint.
        brush.setAlpha(20);
        return brush;
    }


    protected void drawMark(Canvas canvas, DrawBoardEditableBean bean, float[] pointFs, DrawBoardEditToolBean otherToolBean) {
        if(canvas == null){
            return;
        }
        float mScale = 1f;
        if (otherToolBean != null) {
            // scaleX wins when nonzero, else scaleY, else 1; for example, scaleX 0 and scaleY 1.2
            // give 1.2.
            mScale = otherToolBean.scaleX != 0 ? otherToolBean.scaleX : otherToolBean.scaleY != 0 ? otherToolBean.scaleY : 1f;
        }
        if (bean.getMarkInfoList() == null) {
            return;
        }
        Paint mTextPaint = getTextPaint(bean, mScale);

        Paint mBound = new Paint(mTextPaint);
        mBound.setStyle(Paint.Style.STROKE);
        mBound.setStrokeWidth(2);
        mBound.setColor(Color.WHITE);

        Paint pointPaint = getPointPaint(bean);

        ArrayList<Integer> markInfoList = bean.getMarkInfoList();
        if (markInfoList != null && markInfoList.size() > 0) {
            for (int i = 0, pointSize = pointFs.length; i < pointSize; i += 2) {
                if (bean.isMark) {
                    String mark = MarkUtils.mMarks[markInfoList.get(i / 2) % 26] +
                            (markInfoList.get(i / 2) / 26 > 0 ? markInfoList.get(i / 2) / 26 : "");
                    drawMarkText(canvas, mBound, mark, pointFs[i], pointFs[i + 1],bean.widthScale*mScale,bean.heightScale*mScale);
                    drawMarkText(canvas, mTextPaint, mark, pointFs[i], pointFs[i + 1],bean.widthScale*mScale,bean.heightScale*mScale);
                    drawPoints(canvas, pointPaint, bean, i, pointFs,mScale);
                }
            }
        }
    }
}
