/*
 * Turns a finished erase gesture from a WhiteBoardPBEditBean into an Eraser shape and draws it.
 * create returns null until isEnd is set and converts the points through
 * WhiteBoardEditUtil.dealEdit. It then replays them as coordinate pairs on the Eraser before
 * drawing once with a clearing pass. The returned object is the Eraser, not a PBEraserEdit. This
 * class's own path is built only by its touchDown and touchMove and painted by its drawShape.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Path

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.Eraser
import com.dorlario.whiteboard.brush.IShape

/**
 * 橡皮擦工具
 */
class PBEraserEdit(view: IWhiteBoardView?, model: Int) : AbsShape(view, model) {
    private val mPath: Path = Path()

    override fun clearShape() {
        this.mPath.reset()
    }

    override fun create(whiteBoardView: IWhiteBoardView, socketEventFactory: BaseSocketEventFactory): IShape? {
        val pbEditBean = socketEventFactory as WhiteBoardPBEditBean
        if (!pbEditBean.isEnd)
            return null
        var eraser = Eraser(whiteBoardView, 2)
        val initData = WhiteBoardEditUtil.dealEdit(pbEditBean.widthScale, pbEditBean.heightScale, socketEventFactory.changeBean, pbEditBean.points)
        eraser.setPaintWinth((pbEditBean.penWidth * pbEditBean.penScale).toFloat())

        var i = 0
        val length = initData.size
        while (i < length) {
            // Each odd index closes a pair, so [a, b, c, d] gives touchDown(a, b) then
            // touchMove(c, d); an odd trailing value is ignored.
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
        canvas.drawPath(this.mPath, this.mPaint)
        if (isCleanPath) {
            this.mPath.reset()
        }

    }

    override fun touchDown(startX: Float, startY: Float) {
        this.mPath.moveTo(startX, startY)
    }

    override fun touchMove(x: Float, y: Float) {
        this.mPath.lineTo(x, y)
    }
}
