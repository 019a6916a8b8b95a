/*
 * Draws the labels and handle dots on an edited shape's points. drawMark walks a flat x,y array in
 * pairs, and for each point draws a label from MarkUtils.mMarks and then a two-circle dot. The
 * paints are built once per call from the bean's pen color, pen width and widthScale. Nothing is
 * drawn when markInfoList is null or isMark is false.
 */
package com.dorlario.whiteboard.brush

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.dorlario.analyes.utils.MarkUtils
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean
import com.dorlario.whiteboard.IWhiteBoardView

/**
 * 说明：编辑模型基类
 */
abstract class BaseEditShape(view: IWhiteBoardView?, model: Int)
    : AbsShape(view, model) {

    companion object {
        const val MARK_OFFSET_X = 10
        const val MARK_OFFSET_Y = 6

        const val OUTER_CIRCLE_RADIUS = 6

        const val INNER_CIRCLE_RADIUS = 4
    }

    /**
     * info holds x,y pairs, so it needs an even length, and markInfoList needs one entry per pair.
     */
    protected fun drawMark(canvas: Canvas, optionBean: WhiteBoardToolEditBean,
                           info: FloatArray) {
        if (optionBean.markInfoList == null) return

        val textPaint = getTextPaint(optionBean)
        val pointPaint = getPointPaint(optionBean)

        optionBean.markInfoList?.let { markInfoList ->
            for (i in info.indices step 2) {
                if (optionBean.isMark) {
                    // The label is mMarks at n mod 26, followed by n/26 when that is above zero: n
                    // = 27 gives mMarks[1] then "1", while n = 3 gives only mMarks[3].
                    drawMarkText(canvas, textPaint,
                            StringBuilder().append(MarkUtils.mMarks[markInfoList[i / 2].toInt() % 26])
                                    .append(if (markInfoList[i / 2].toInt() / 26 > 0) markInfoList[i / 2].toInt() / 26 else "")
                                    .toString(), info[i], info[i + 1],
                            optionBean.widthScale, optionBean.heightScale)
                    drawPoints(canvas, pointPaint, optionBean, i, info)
                }
            }
        }
    }

    protected fun drawMarkText(canvas: Canvas, paint: Paint, markText: String?,
                               x1: Float, y1: Float, xScale: Float, yScale: Float) {
        // With the CENTER alignment from getTextPaint, the text is centered 10 scaled units right
        // of the point, with its baseline 6 scaled units above it.
        canvas.drawText(markText ?: "", x1 + MARK_OFFSET_X * xScale, y1 - MARK_OFFSET_Y * yScale,
                paint)
    }

    protected fun drawPoints(canvas: Canvas, pointPaint: Paint, optionBean: WhiteBoardToolEditBean,
                             position: Int, info: FloatArray) {
        // One paint is shared across points and the previous call left it white, so the pen color
        // is set again first.
        pointPaint.color = parseColor(optionBean.penColor)

        drawCircle(canvas, OUTER_CIRCLE_RADIUS, pointPaint, info[position], info[position + 1],
                optionBean.widthScale)

        // The white circle is drawn second so it covers the middle of the outer one, which leaves
        // a ring in the pen color 2 units wide times widthScale.
        pointPaint.color = Color.WHITE

        drawCircle(canvas, INNER_CIRCLE_RADIUS, pointPaint, info[position], info[position + 1],
                optionBean.widthScale)
    }

    protected fun drawCircle(canvas: Canvas, radius: Int, paint: Paint, x: Float, y: Float, scale: Float) {
        canvas.drawCircle(x, y, radius * scale, paint)
    }

    protected fun getTextPaint(whiteBoardToolEditBean: WhiteBoardToolEditBean): Paint {
        val paint = Paint()
        paint.color = parseColor(whiteBoardToolEditBean.penColor)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = whiteBoardToolEditBean.penWidth * whiteBoardToolEditBean.widthScale
        // The text size follows widthScale only; heightScale has no effect on it.
        paint.textSize = 16 * whiteBoardToolEditBean.widthScale
        paint.textAlign = Paint.Align.CENTER

        paint.isAntiAlias = true

        return paint
    }

    protected fun getPointPaint(whiteBoardToolEditBean: WhiteBoardToolEditBean): Paint {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.strokeWidth = whiteBoardToolEditBean.penWidth * whiteBoardToolEditBean.widthScale
        paint.color = parseColor(whiteBoardToolEditBean.penColor)

        paint.isAntiAlias = true

        return paint
    }
}
