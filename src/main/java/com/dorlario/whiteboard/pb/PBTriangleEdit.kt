/*
 * Draws a triangle on the whiteboard canvas, either filled or stroked. `create` replays a remote
 * edit: it reads vertices from `WhiteBoardEditUtil.dealEdit`, then calls `touchDown` and two
 * `touchMove` calls. `touchMoveApp` rebuilds the path from the stored start point for live
 * drawing, making a right or isosceles triangle. `drawShape` closes and draws the path only after
 * some move, and clears it when asked.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.IShape

class PBTriangleEdit(view: IWhiteBoardView?, model: Int) : AbsShape(view, model) {

    protected var mPath: Path = Path()

    private var mStartX = 0f
    private var mStartY = 0f
    /**
     * Keeps `drawShape` from drawing after a `touchDown` alone.
     */
    private var isMove = false

    private fun setPaintStyle(isFill: Boolean) {
        if (isFill) {
            mPaint.style = Paint.Style.FILL
        } else {
            mPaint.style = Paint.Style.STROKE
        }
    }

    override fun clearShape() {
        mPath.reset()
    }

    override fun create(
        whiteBoardView: IWhiteBoardView,
        socketEventFactory: BaseSocketEventFactory
    ): IShape {
        val edit =
            PBTriangleEdit(whiteBoardView, 1)
        val bean = socketEventFactory as WhiteBoardPBEditBean
        // At least six values are needed here: three x,y vertex pairs.
        val fs: FloatArray =
            WhiteBoardEditUtil.dealEdit(
                bean.widthScale,
                bean.heightScale,
                socketEventFactory.changeBean,
                bean.points
            )
        // Stroke width is `penWidth * penScale`, computed in double and then narrowed to float.
        edit.setPaintWinth((bean.penWidth.toDouble() * bean.penScale).toFloat())
        edit.setPaintColor(bean.penColor)
        edit.touchDown(fs[0], fs[1])
        // The style must be set before `drawShape`, which paints with `mPaint`.
        edit.setPaintStyle(bean.isStyleFill)
        edit.touchMove(fs[2], fs[3])
        edit.touchMove(fs[4], fs[5])
        edit.drawShape(whiteBoardView.getCanves(), true)
        return edit
    }


    override fun touchDown(startX: Float, startY: Float) {
        mStartX = startX
        mStartY = startY
        isMove = false
        // The path is not reset here; `moveTo` starts a new contour on any existing path.
        mPath.moveTo(startX, startY)
    }


    override fun touchMove(x: Float, y: Float) {
        isMove = true
        mPath.lineTo(x, y)
    }

    fun touchMoveApp(x: Float, y: Float, isRight: Boolean) {
        isMove = true
        // Resetting on each call keeps only the latest triangle while dragging.
        mPath.reset()
        mPath.moveTo(mStartX, mStartY)
        mPath.lineTo(x, y)

        if (isRight) {
            // The third vertex is (mStartX, y), so the right angle sits below or above the start
            // point.
            mPath.lineTo(mStartX, y)
        } else {
            // Both branches give x mirrored about mStartX (2·mStartX − x). For example, start 100
            // and x 140 give 60, and x 60 gives 140.
            if (x > mStartX) {
                mPath.lineTo(mStartX - (x - mStartX), y)
            } else {
                mPath.lineTo(mStartX + (mStartX - x), y)
            }
        }
    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        if (isMove) {
            // `close` adds the edge back to the first vertex.
            mPath.close()
            canvas.drawPath(mPath, mPaint)
        }
        if (isCleanPath) {
            mPath.reset()
        }
    }
}
