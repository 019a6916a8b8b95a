/*
 * Rebuilds a rectangle, or a square when the bean is marked standard, from a WhiteBoardPBEditBean
 * and draws it. create gets two corners from WhiteBoardEditUtil.dealRectangleEdit and applies the
 * fill style, the color and a width scaled by penScale. It records the first corner with touchDown
 * and sends the opposite corner to touchMove. touchMove stores a padded integer box, which
 * drawShape paints with square caps and mitered joins.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.IShape

class PBRectangle(view: IWhiteBoardView?) : AbsShape(view, 1) {
    private var mStartX: Float = 0.toFloat()
    private var mStartY: Float = 0.toFloat()
    private val mInvalidRect: Rect = Rect()

    init {
        this.mPaint.strokeCap = Paint.Cap.SQUARE
        this.mPaint.strokeJoin = Paint.Join.MITER
    }

    private fun setPaintStyle(isFill: Boolean) {
        this.mPaint.style = if (isFill) Paint.Style.FILL else Paint.Style.STROKE
    }

    override fun clearShape() {
        this.mInvalidRect.setEmpty()
    }

    override fun create(iWhiteBoardView: IWhiteBoardView, baseSocketEventFactory: BaseSocketEventFactory): IShape {
        val pbBean = baseSocketEventFactory as WhiteBoardPBEditBean
        val rectangle = PBRectangle(iWhiteBoardView)
        val changeBean = pbBean.changeBean
        val initData = WhiteBoardEditUtil.dealRectangleEdit(pbBean.widthScale, pbBean.heightScale, changeBean, pbBean.points)
        rectangle.setPaintStyle(pbBean.isStyleFill)
        rectangle.setPaintWinth(pbBean.penWidth * pbBean.penScale)
        rectangle.setPaintColor(pbBean.penColor)
        rectangle.touchDown(initData[0], initData[1])
        // A standard shape uses the horizontal span w for both sides. Without a non-zero
        // changeBean scale, the square grows toward the side x moved to, so corners (10, 10) and
        // (40, 90) give the end (40, 40).
        if (pbBean.isStandard) {
            val w = Math.abs(initData[2] - initData[0])
            if (changeBean == null || changeBean.scaleX == 0.0f && changeBean.scaleY == 0.0f) {
                if (initData[2] > initData[0]) {
                    rectangle.touchMove(initData[0] + w, initData[1] + w)
                } else {
                    rectangle.touchMove(initData[0] - w, initData[1] - w)
                }
            } else {
                // With a change, the signs of scaleX and scaleY pick each direction separately, so
                // scaleX 1 and scaleY -1 from start (10, 10) with w 30 give the end (40, -20).
                rectangle.touchMove(if (changeBean.scaleX > 0) initData[0] + w else initData[0] - w, if (changeBean.scaleY > 0) initData[1] + w else initData[1] - w)
            }
        } else {
            rectangle.touchMove(initData[2], initData[3])
        }

        rectangle.drawShape(iWhiteBoardView.getCanves(), true)
        return rectangle
    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        canvas.drawRect(this.mInvalidRect, this.mPaint)
        if (isCleanPath) {
            this.mInvalidRect.setEmpty()
        }

    }

    override fun touchDown(startX: Float, startY: Float) {
        this.mStartX = startX
        this.mStartY = startY
    }

    override fun touchMove(x: Float, y: Float) {
        // A zero-size move leaves the previous box unchanged, and that box is empty after a clear.
        if (x != this.mStartX || y != this.mStartY) {
            this.mInvalidRect.set((this.mStartX - 1.0f).toInt(), (this.mStartY - 1.0f).toInt(), (this.mStartX + 1.0f).toInt(), (this.mStartY + 1.0f).toInt())
            this.mInvalidRect.union((x - 1.0f).toInt(), (y - 1.0f).toInt(), (x + 1.0f).toInt(), (y + 1.0f).toInt())
        }
    }
}
