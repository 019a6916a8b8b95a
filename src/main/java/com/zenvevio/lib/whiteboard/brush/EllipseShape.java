/*
 * Builds ellipse-family shapes from socket options. create reads an EllipseOptionsBean and returns
 * one of four concrete shapes with colour, width and start point already set. This class's own
 * drawing and touch methods do nothing.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;

import com.zenvevio.lib.signal.bean.board.EllipseOptionsBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.AbsShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

//椭圆图形
public class EllipseShape extends AbsShape {

    public EllipseShape(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
    }

    /**
     * The factory must be an EllipseOptionsBean. getSecond() and getThird() pick one of four
     * shapes, all created with MODEL_ELLIPSE. Width is getFirst() times penScale, for example
     * 2 × 1.5 = 3. Only the start point is set here.
     */
    @Override
    public IShape create(IDrawBoardView boardView, BaseSocketBoardFactory baseSocketBoardFactory) {
        IShape shape = null;
        EllipseOptionsBean options = (EllipseOptionsBean) baseSocketBoardFactory;
        // A non-zero second value selects the Sincere variants, and a non-zero third value selects
        // Circle over Oval. For example, second 1 and third 0 gives OvalSincere, and both 0 gives
        // Oval.
        if (options.getSecond() == 0) {
            if (options.getThird() == 0) {
                shape = new Oval(boardView, ShapeModelType.MODEL_ELLIPSE);
            } else {
                shape = new Circle(boardView, ShapeModelType.MODEL_ELLIPSE);
            }
        } else {
            if (options.getThird() == 0) {
                shape = new OvalSincere(boardView, ShapeModelType.MODEL_ELLIPSE);
            } else {
                shape = new CircleSincere(boardView, ShapeModelType.MODEL_ELLIPSE);
            }
        }
        shape.setPaintColor(options.getThree());
        shape.setPaintWinth(options.getFirst() * options.penScale);
        shape.touchDown(options.x0, options.y0);
        return shape;
    }

    /**
     * The shapes returned by create do the drawing; an EllipseShape instance paints nothing and
     * ignores touches.
     */
    @Override
    public void drawShape(Canvas canvas, boolean isStore) {

    }

    @Override
    public void touchDown(float x0, float y0) {

    }

    @Override
    public void touchMove(final float x1, final float y1) {

    }

    @Override
    public void clearShape() {

    }
}
