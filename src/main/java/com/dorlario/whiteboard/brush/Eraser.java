/*
 * Eraser stroke recorded as a Path and painted with the erase-mode paint, so drawing it clears
 * pixels along the path. Touch points only append: touchDown begins a new contour without removing
 * earlier ones, and touchMove adds a straight segment. The path is emptied only by clearShape or
 * by a draw that asks to clear it.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.WhiteBoardToolFactory;
import com.dorlario.whiteboard.bean.ModelType;

/**
 * <p> ClassName    : Eraser </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 橡皮</p>
 */
public class Eraser extends AbsShape {
    private Path mPath = new Path();

    public Eraser(IWhiteBoardView view, @ModelType int modelType) {
        super(view, modelType);
    }

    @Override
    public void drawShape(Canvas canvas, boolean isClearPath) {
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        if (isClearPath) {
            mPath.reset();
        }
    }

    @Override
    public void touchDown(float x, float y) {
        // No reset here, so earlier contours stay in the path and are drawn again with it.
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public IShape create(IWhiteBoardView view, BaseSocketEventFactory factory) {
        // MODEL_ERASE gives this paint the CLEAR transfer mode set in the base constructor.
        IShape shap = new Eraser(view, ModelType.MODEL_ERASE);
        EraserOptionsBean optionsBean = (EraserOptionsBean) factory;
        // The radius times penScale is cast to float; a result of 0 or less keeps the view's pen
        // width.
        shap.setPaintWinth((float) (optionsBean.getEraserRadius() * optionsBean.penScale));
        shap.touchDown(optionsBean.startX, optionsBean.startY);
        // Draws once on the view's canvas without emptying the path, so view must not be null
        // here.
        shap.drawShape(view.getCanves(), false);
        WhiteBoardToolFactory.INSTANCE.putShape(optionsBean.clientId, shap);
        return shap;
    }
}
