/*
 * Builds rectangle and square shapes from a received rectangle options bean; the drawing and touch
 * methods here are empty, so an instance is used only to create shapes.
 */
package com.dorlario.whiteboard

import android.graphics.Canvas

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.RectangleOptionsBean
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.IShape
import com.dorlario.whiteboard.brush.Rectangle
import com.dorlario.whiteboard.brush.RectanglesSincere
import com.dorlario.whiteboard.brush.Square
import com.dorlario.whiteboard.brush.SquareSincere

/**
 * desc   : 矩形
 */

class RectangleShape(view: IWhiteBoardView?, model: Int) : AbsShape(view, model) {
    override fun drawShape(canvas: Canvas?, isCleanPath: Boolean) {

    }

    override fun touchMove(x: Float, y: Float) {

    }

    override fun touchDown(startX: Float, startY: Float) {

    }

    override fun clearShape() {

    }

    /**
     * Throws ClassCastException unless given a RectangleOptionsBean. A non-zero second selects the
     * Sincere variants and a non-zero third the square ones, all with model 5; for example, second
     * 1 and third 0 gives RectanglesSincere. The result takes bean.color and a width of first ×
     * penScale, starts at (x0, y0), and is stored under clientId.
     */
    override fun create(whiteBoardView: IWhiteBoardView?, socketEventFactory: BaseSocketEventFactory?): IShape {
        val bean = socketEventFactory as RectangleOptionsBean
        var rectangle: IShape
        if (bean.second == 0) {
            if (bean.third == 0) {
                rectangle = Rectangle(whiteBoardView, 5)
            } else {
                rectangle = Square(whiteBoardView, 5)
            }
        } else {
            if (bean.third == 0) {
                rectangle = RectanglesSincere(whiteBoardView, 5)
            } else {
                rectangle = SquareSincere(whiteBoardView, 5)
            }
        }
        rectangle.setPaintColor(bean.color)
        rectangle.setPaintWinth(bean.first * bean.penScale)
        rectangle.touchDown(bean.x0, bean.y0)
        WhiteBoardToolFactory.putShape(bean.clientId, rectangle)
        return rectangle
    }
}
