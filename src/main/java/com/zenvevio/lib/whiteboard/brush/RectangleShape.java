/*
 * Turns rectangle options into a concrete shape. Its own touch and draw methods do nothing, so it
 * works only as a builder. create reads the options, picks one of four shape classes, then applies
 * the colour and width and starts the shape at (x0, y0).
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;

import com.zenvevio.lib.signal.bean.board.RectangleOptionsBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.AbsShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

public class RectangleShape extends AbsShape {
    public RectangleShape(IDrawBoardView boardView, int modelType) {
        super(boardView, modelType);
    }


    @Override
    public void clearShape() {
    }


    @Override
    public void drawShape(Canvas canvas, boolean clearData) {

    }


    @Override
    public void touchDown(float x, float y) {

    }

    @Override
    public void touchMove(float x, float y) {

    }


    @Override
    public IShape create(IDrawBoardView boardView, BaseSocketBoardFactory factory) {
        // The factory argument must really be a RectangleOptionsBean, or the cast throws
        // ClassCastException.
        RectangleOptionsBean optionsBean = (RectangleOptionsBean) factory;
        IShape shape=null;
        // getSecond() picks between Rectangle/Square and their Sincere variants, and getThird()
        // picks rectangle or square. Every shape gets MODEL_RECTANGLE.
        if(optionsBean.getSecond()==0){
            // Any non-zero value of getThird() selects the square variant; the same holds for
            // getSecond().
            if(optionsBean.getThird()==0){
                shape=new Rectangle(boardView,ShapeModelType.MODEL_RECTANGLE);
            }else{
                shape=new Square(boardView,ShapeModelType.MODEL_RECTANGLE);
            }
        }else{
            if(optionsBean.getThird()==0){
                shape=new RectanglesSincere(boardView,ShapeModelType.MODEL_RECTANGLE);
            }else{
                shape=new SquareSincere(boardView,ShapeModelType.MODEL_RECTANGLE);
            }
        }
        shape.setPaintColor(optionsBean.getColor());
        // The width is getFirst() scaled by penScale. For example, 2 with a penScale of 1.5 gives
        // 3.0.
        shape.setPaintWinth(optionsBean.getFirst()*optionsBean.penScale);
        // The shape is returned already started at (x0, y0), so the caller only needs to feed it
        // touchMove calls.
        shape.touchDown(optionsBean.x0,optionsBean.y0);
       return shape;
    }
}
