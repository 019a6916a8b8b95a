/*
 * Rebuilds a circle from a WhiteBoardPBEditBean and draws it. create passes the bean's scales,
 * changeBean and points to WhiteBoardEditUtil.dealCircleEdit. It uses the first two results as the
 * start corner and the next two as the end corner, then draws once and clears. touchMove derives
 * the centre and radius from those corners. drawShape skips a zero radius, which is also how
 * clearShape and a cleaning draw mark the circle as empty.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Paint

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.BaseEditShape
import com.dorlario.whiteboard.brush.IShape

/**
 * 圆形工具
 */
class PBCircle(view: IWhiteBoardView?, isStyleFill: Boolean) : BaseEditShape(view, 1) {
    private var mStartX: Float = 0.toFloat()
    private var mStartY: Float = 0.toFloat()

    init {
        // Fill or stroke is fixed once, at construction.
        this.mPaint.style = if (isStyleFill) Paint.Style.FILL else Paint.Style.STROKE
    }

    private var cx: Float = 0.toFloat()
    private var cy: Float = 0.toFloat()
    private var radius: Float = 0.toFloat()

    override fun clearShape() {
        this.radius = 0f
    }

    override fun create(whiteBoardView: IWhiteBoardView, socketEventFactory: BaseSocketEventFactory): IShape {
        val pbEditBean = socketEventFactory as WhiteBoardPBEditBean
        val shape = PBCircle(whiteBoardView, pbEditBean.isStyleFill)
        val initData = WhiteBoardEditUtil.dealCircleEdit(pbEditBean.widthScale, pbEditBean.heightScale, socketEventFactory.changeBean, pbEditBean.points)
        shape.setPaintColor(pbEditBean.penColor)
        // Unlike PBBrush, the width here is penWidth without penScale.
        shape.setPaintWinth(pbEditBean.penWidth.toFloat())
        shape.touchDown(initData[0], initData[1])
        shape.touchMove(initData[2], initData[3])
        shape.drawShape(whiteBoardView.getCanves(), true)
        return shape
    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        if (this.radius != 0f) {
            canvas.drawCircle(this.cx, this.cy, this.radius, this.mPaint)
        }
        if (isCleanPath) {
            this.radius = 0f
        }

    }

    override fun touchDown(startX: Float, startY: Float) {
        this.mStartX = startX
        this.mStartY = startY
    }

    override fun touchMove(x: Float, y: Float) {
        // The radius is half the shorter side of the dragged box, and the circle sits in the
        // corner at the start point. From start (0, 0), dragging to (40, 20) gives radius 10 and
        // centre (10, 10), while dragging to (-40, -20) gives centre (-10, -10). Only x decides
        // the direction.
        this.radius = Math.min(Math.abs(this.mStartX - x), Math.abs(this.mStartY - y)) / 2
        if (x > this.mStartX) {
            this.cx = this.mStartX + this.radius
            this.cy = this.mStartY + this.radius
        } else {
            this.cx = this.mStartX - this.radius
            this.cy = this.mStartY - this.radius
        }
    }
}
