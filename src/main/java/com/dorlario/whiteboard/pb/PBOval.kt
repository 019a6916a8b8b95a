/*
 * Rebuilds an ellipse from a WhiteBoardPBEditBean and draws it inside a bounding rectangle. create
 * gets corner coordinates from WhiteBoardEditUtil.dealEllipseEdit and sets the color and the
 * unscaled penWidth. It passes the first pair to touchDown and the second to touchMove, then makes
 * a single clearing draw. touchDown only records the start. touchMove computes the box that
 * drawShape fills or outlines, depending on the style chosen at construction.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.BaseEditShape
import com.dorlario.whiteboard.brush.IShape

class PBOval(view: IWhiteBoardView?, isFull: Boolean) : BaseEditShape(view, 1) {
    private var mStartX: Float = 0.toFloat()
    private var mStartY: Float = 0.toFloat()
    /**
     * Integer bounds are built in touchMove; mDrawRect is their float copy and is what gets drawn.
     */
    private val mInvalidRect = Rect()
    private val mDrawRect = RectF()

    init {
        this.mPaint.style = if (isFull) Paint.Style.FILL else Paint.Style.STROKE
    }

    override fun clearShape() {
        this.mInvalidRect.setEmpty()
        this.mDrawRect.setEmpty()
    }

    override fun create(whiteBoardView: IWhiteBoardView, baseSocketEventFactory: BaseSocketEventFactory): IShape {
        val pbEditBean = baseSocketEventFactory as WhiteBoardPBEditBean
        val oval = PBOval(whiteBoardView, pbEditBean.isStyleFill)
        val initData = WhiteBoardEditUtil.dealEllipseEdit(pbEditBean.widthScale, pbEditBean.heightScale, baseSocketEventFactory.changeBean, pbEditBean.points)
        oval.setPaintColor(pbEditBean.penColor)

        oval.setPaintWinth(pbEditBean.penWidth.toFloat())
        oval.touchDown(initData[0], initData[1])
        oval.touchMove(initData[2], initData[3])
        oval.drawShape(whiteBoardView.getCanves(), true)
        return oval
    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        if (this.mPaint != null) {
            canvas.drawOval(this.mDrawRect, this.mPaint)
            if (isCleanPath) {
                this.mInvalidRect.setEmpty()
                this.mDrawRect.setEmpty()
            }
        }

    }

    override fun touchDown(startX: Float, startY: Float) {
        this.mStartX = startX
        this.mStartY = startY
    }

    override fun touchMove(x: Float, y: Float) {
        // Each corner is padded by one pixel and truncated to Int before the union, so start
        // (10.5, 10.5) and end (50.7, 30.2) give the box (9, 9, 51, 31), whichever way the drag
        // went.
        this.mInvalidRect.set((this.mStartX - 1.0f).toInt(), (this.mStartY - 1.0f).toInt(), (this.mStartX + 1.0f).toInt(), (this.mStartY + 1.0f).toInt())
        this.mInvalidRect.union((x - 1.0f).toInt(), (y - 1.0f).toInt(), (x + 1.0f).toInt(), (y + 1.0f).toInt())
        this.mDrawRect.set(this.mInvalidRect)
    }
}
