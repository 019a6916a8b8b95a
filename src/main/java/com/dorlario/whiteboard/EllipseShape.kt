/*
 * Builds ellipse and circle shapes from a received ellipse options bean; the drawing and touch
 * methods here are empty, so an instance serves only as a factory.
 */
package com.dorlario.whiteboard

import android.graphics.Canvas

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.EllipseOptionsBean
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.Circle
import com.dorlario.whiteboard.brush.CircleSincere
import com.dorlario.whiteboard.brush.IShape
import com.dorlario.whiteboard.brush.Oval
import com.dorlario.whiteboard.brush.OvalSincere

/**
 * desc   : 椭圆形
 */

class EllipseShape(view: IWhiteBoardView?, model: Int) : AbsShape(view, model) {
    override fun drawShape(canvas: Canvas?, isCleanPath: Boolean) {

    }

    override fun touchMove(x: Float, y: Float) {

    }

    override fun touchDown(startX: Float, startY: Float) {

    }

    override fun clearShape() {

    }

    /**
     * The cast throws ClassCastException for any other bean type. A non-zero bean.second picks the
     * Sincere variants and a non-zero bean.third picks the circle variants. The shape gets its
     * colour and a width of first × penScale (e.g. 2 × 1.5 = 3), starts at (x0, y0), and is
     * registered under clientId so later events can reach it.
     */
    override fun create(whiteBoardView: IWhiteBoardView?, socketEventFactory: BaseSocketEventFactory?): IShape {
        val bean = socketEventFactory as EllipseOptionsBean
        var circle: IShape
        if (bean.second == 0) {
            if (bean.third == 0) {
                circle = Oval(whiteBoardView, 6)
            } else {
                circle = Circle(whiteBoardView, 7)
            }
        } else {
            if (bean.third == 0) {
                circle = OvalSincere(whiteBoardView, 6)
            } else {
                circle = CircleSincere(whiteBoardView, 6)
            }
        }
        circle.setPaintColor(bean.three)
        circle.setPaintWinth(bean.first * bean.penScale)
        circle.touchDown(bean.x0, bean.y0)
        WhiteBoardToolFactory.putShape(bean.clientId, circle)
        return circle
    }
}
