/*
 * Replays a finished rectangular erase gesture from a WhiteBoardPBEditBean as a filled box. create
 * returns null until isEnd is set, converts the points through WhiteBoardEditUtil.dealEdit and
 * feeds them in pairs to a new instance. The first pair becomes the fixed start corner, and each
 * later pair replaces the box, so only the start and the last point decide what is drawn.
 * drawShape then fills that box, and the clearing pass empties it.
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

/**
 * 橡皮擦工具
 */
class PBRectangleEraserEdit(view: IWhiteBoardView?, model: Int) : AbsShape(view, model) {
    private var mStartX: Float = 0.toFloat()
    private var mStartY: Float = 0.toFloat()
    private val mInvalidRect: Rect = Rect()

    init {
        // With the fill style, the stroke width set in setPaintWinth does not change the painted
        // area of the box.
        this.mPaint.style = Paint.Style.FILL
    }

    override fun clearShape() {
        this.mInvalidRect.setEmpty()
    }

    override fun create(whiteBoardView: IWhiteBoardView, socketEventFactory: BaseSocketEventFactory): IShape? {
        val pbEditBean = socketEventFactory as WhiteBoardPBEditBean
        if (!pbEditBean.isEnd)
            return null
        val eraser = PBRectangleEraserEdit(whiteBoardView, 2)
        val initData = WhiteBoardEditUtil.dealEdit(pbEditBean.widthScale, pbEditBean.heightScale, socketEventFactory.changeBean, pbEditBean.points)

        eraser.setPaintWinth((pbEditBean.penWidth * pbEditBean.penScale).toFloat())

        var i = 0
        val length = initData.size
        while (i < length) {
            if (i % 2 == 1) {
                if (i == 1) {
                    eraser.touchDown(initData[i - 1], initData[i])
                } else {
                    eraser.touchMove(initData[i - 1], initData[i])
                }
            }
            i++
        }
        eraser.drawShape(whiteBoardView.getCanves(), true)
        return eraser
    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        if (this.mPaint != null) {
            canvas.drawRect(this.mInvalidRect, this.mPaint)
        }

        if (isCleanPath) {
            this.mInvalidRect.setEmpty()
        }
    }

    override fun setPaintWinth(penWidth: Float) {
        this.mPaint.strokeWidth = penWidth
    }

    override fun touchDown(startX: Float, startY: Float) {
        this.mStartX = startX
        this.mStartY = startY
    }

    override fun touchMove(x: Float, y: Float) {
        // The box is rebuilt from the start each time rather than grown: from start (0, 0), moves
        // to (100, 50) and then (20, 20) leave (-1, -1, 21, 21).
        this.mInvalidRect.set((this.mStartX - 1.0f).toInt(), (this.mStartY - 1.0f).toInt(), (this.mStartX + 1.0f).toInt(), (this.mStartY + 1.0f).toInt())
        this.mInvalidRect.union((x - 1.0f).toInt(), (y - 1.0f).toInt(), (x + 1.0f).toInt(), (y + 1.0f).toInt())
    }
}
