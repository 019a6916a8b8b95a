/*
 * Replays a freehand pen stroke from a WhiteBoardPBEditBean and draws it as one Path. create
 * ignores beans whose isEnd is false. It reads the flat points array as x,y pairs, each scaled by
 * widthScale and heightScale: the first pair goes to touchDown and every later pair to touchMove.
 * touchDown resets the path, and touchMove extends it with straight segments and remembers the
 * last point. drawShape paints the path with the inherited paint and can reset it afterwards.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Path

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.BaseEditShape
import com.dorlario.whiteboard.brush.IShape

/**
 * pb画笔工具
 */
class PBBrush(view: IWhiteBoardView?) : BaseEditShape(view, 0) {
    private var mStartX: Float = 0.toFloat()
    private var mStartY: Float = 0.toFloat()
    private var mPath: Path = Path()

    init {
        this.mPath = Path()
    }

    override fun clearShape() {
        this.mPath.reset()
    }

    override fun create(whiteBoardView: IWhiteBoardView, socketEventFactory: BaseSocketEventFactory): IShape? {
        val pbEditBean = socketEventFactory as WhiteBoardPBEditBean
        if (!pbEditBean.isEnd)
            return null
        val brush = PBBrush(whiteBoardView)
        brush.setPaintColor(pbEditBean.penColor)
        brush.setPaintWinth(pbEditBean.penWidth * pbEditBean.penScale)

        val points = pbEditBean.points
        if (points != null) {
            var i = 0
            val length = points.size
            while (i < length) {
                if (i == 0) {
                    // Points are read two at a time: with points [10, 20, 30, 40], widthScale 2
                    // and heightScale 1, this is touchDown(20, 20) then touchMove(60, 40).
                    brush.touchDown(points[i] * pbEditBean.widthScale, points[i + 1] * pbEditBean.heightScale)
                } else {
                    brush.touchMove(points[i] * pbEditBean.widthScale, points[i + 1] * pbEditBean.heightScale)
                }
                i += 2
            }

            // Drawing happens only when points exist, and it passes true, so the path is reset
            // once painted and the returned brush holds an empty path.
            brush.drawShape(whiteBoardView.getCanves(), true)
        }
        return brush
    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        canvas.drawPath(this.mPath!!, this.mPaint)
        if (isCleanPath) {
            this.mPath.reset()
        }

    }

    override fun touchDown(startX: Float, startY: Float) {
        this.mStartX = startX
        this.mStartY = startY
        this.mPath.reset()
        this.mPath.moveTo(this.mStartX, this.mStartY)
    }

    override fun touchMove(x: Float, y: Float) {
        // Once drawShape has cleared the path mid-stroke, this restarts it at the last point so
        // the next segment stays joined.
        if (this.mPath.isEmpty) {
            this.mPath.moveTo(this.mStartX, this.mStartY)
        }
        this.mPath.lineTo(x, y)
        this.mStartX = x
        this.mStartY = y
    }
}
