/*
 * Draws a closed polygon on the whiteboard from a flat array of x,y coordinates carried in a
 * received edit bean. create reads colour, width and points from a DrawBoardEditableBean, passes
 * the points through DrawBoardEditUtil.dealEdit with the bean's change data, stores them on a new
 * instance, and draws it with its mark when the view has a canvas. drawShape rebuilds the shared
 * Path from the stored points on every call. The touch handlers do nothing, so points reach an
 * instance only through setPointsList.
 */
package com.zenvevio.lib.whiteboard.edit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.BaseEditShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;
import com.dorlario.whiteboard.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

public class PolygonEdit extends BaseEditShape {
    protected Path mPath = new Path();
    /**
     * Flat coordinates x0, y0, x1, y1 and so on, so the length must be even; null makes drawShape
     * draw nothing.
     */
    private float[] mPointsList;
    private float mWidthScale;
    private float mHeightScale;

    public PolygonEdit(IDrawBoardView mIDrawBoardView, int mMode) {
        super(mIDrawBoardView, mMode);
    }

    @Override
    public void touchDown(float touchX, float touchY) {

    }

    @Override
    public void touchMove(float touchX, float touchY) {

    }

    @Override
    public void clearShape() {
        if (mPath != null) {
            mPath.reset();
        }
    }

    @Override
    public IShape create(IDrawBoardView drawBoardView, BaseSocketBoardFactory changeBean) {
        // The prototype stays untouched. Each call builds a new instance in MODEL_NORMAL from the
        // received bean.
        PolygonEdit line = new PolygonEdit(drawBoardView, ShapeModelType.MODEL_NORMAL);
        // Any other bean type throws ClassCastException here.
        DrawBoardEditableBean linePropertiesBean = (DrawBoardEditableBean) changeBean;
        line.setPaintColor(linePropertiesBean.penColor);
        // Stroke width is the pen width times its scale, for example 2 × 1.5 gives 3.
        line.setPaintWinth(linePropertiesBean.penWidth * linePropertiesBean.penScale);
        float[] floats = DrawBoardEditUtil.dealEdit(linePropertiesBean.widthScale, linePropertiesBean.heightScale, changeBean.changeBean, linePropertiesBean.points);
        line.setPointsList(floats, linePropertiesBean.widthScale, linePropertiesBean.heightScale);
        if (drawBoardView.getCanvas() != null) {
            line.drawShape(drawBoardView.getCanvas(), true);
            drawMark(drawBoardView.getCanvas(), linePropertiesBean, floats, changeBean.changeBean);
        }
        return line;
    }

    @Override
    public void drawShape(Canvas canvas, boolean isDone) {
        if (mPointsList == null)
            return;
        List<PointBean> pointList = new ArrayList<>();

        // Pairs become points: {10,20, 30,40, 50,60} gives (10,20), (30,40) and (50,60); an odd
        // length would read past the end of the array.
        for (int i = 0, length = mPointsList.length; i < length; i = i + 2) {
            pointList.add(new PointBean(mPointsList[i], mPointsList[i + 1]));
        }

        if (mPath != null) {
            mPath.reset();
            int size = pointList.size();
            for (int i = 0; i < size; i++) {
                PointBean point = pointList.get(i);
                if (i == 0) {
                    mPath.moveTo(point.x, point.y);
                } else {
                    mPath.lineTo(point.x, point.y);
                }
            }
            // Closing adds the edge from the last point back to the first.
            mPath.close();

            if (canvas != null) {
                // The path is stroked twice, first with a copy of the pen paint and then with
                // mAbsPaint, both supplied by the base class.
                Paint paint = penCopy();
                canvas.drawPath(mPath, paint);
            }

            if (canvas != null) {
                canvas.drawPath(mPath, mAbsPaint);
            }
        }
    }

    public void setPointsList(float[] floats, float mWidthScale, float mHeightScale) {
        this.mPointsList = floats;
        this.mWidthScale = mWidthScale;
        this.mHeightScale = mHeightScale;
    }
}
