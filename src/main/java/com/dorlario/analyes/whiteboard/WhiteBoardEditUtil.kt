/*
 * Turns shape coordinates plus an optional edit record (WhiteBoardToolChangeBean) into scaled
 * screen coordinates, and folds incoming edits into an event's stored edit record. dealEditData
 * writes moveX/moveY, dx/dy, scale or point changes into the record held in the event's
 * actionOptions. The per-shape deal*Edit functions later read that record back to compute
 * positions. Each deal*Edit function returns FloatArray(10) for null points, and when the record
 * is null it falls back to isNoChange, which only multiplies even indices by widthScale and odd
 * indices by heightScale.
 */
package com.dorlario.analyes.whiteboard

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.ShapeEndBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean

import kotlin.jvm.JvmStatic

object WhiteBoardEditUtil {

    /**
     * Treats moveX/moveY as the circle centre and computes the radius from the longer side of the
     * stored bounding box.
     */
    @JvmStatic
    fun dealCircleEdit(
        widthScale: Float,
        heightScale: Float,
        changeBean: WhiteBoardToolChangeBean?,
        points: FloatArray?
    ): FloatArray {
        if (points != null) {
            val tempPoints = FloatArray(points.size)
            if (isNoChange(widthScale, heightScale, changeBean, tempPoints, points)) {
                return tempPoints
            }
            if (changeBean != null) {
                // For example, points [0,0,40,20] give r = max(40,20)/2 = 20; with scaleX 1.5 and
                // moveX 100, the left edge is 70 and the right edge is 130, both before widthScale
                // is applied.
                var r = Math.max(Math.abs(points[2] - points[0]), Math.abs(points[3] - points[1])) / 2
                // Scale is applied only when at least one factor is non-zero; the radius then uses
                // scaleX alone for both axes.
                if (changeBean.scaleX != 0f || changeBean.scaleY != 0f) {
                    r *= changeBean.scaleX
                }
                tempPoints[0] = (changeBean.moveX - r) * widthScale
                tempPoints[1] = (changeBean.moveY - r) * heightScale

                tempPoints[2] = (changeBean.moveX + r) * widthScale
                tempPoints[3] = (changeBean.moveY + r) * heightScale
            }
            return tempPoints
        }
        return FloatArray(10)
    }

    /**
     * Applies a stored offset and scale to every point: even indices are X and odd indices are Y.
     * For example, x 10, scaleX 2, dx 5 and widthScale 0.5 give (10*2+5)*0.5 = 12.5.
     */
    @JvmStatic
    fun dealEdit(
        widthScale: Float,
        heightScale: Float,
        changeBean: WhiteBoardToolChangeBean?,
        points: FloatArray?
    ): FloatArray {
        if (points != null) {
            val tempPoints = FloatArray(points.size)
            if (isNoChange(widthScale, heightScale, changeBean, tempPoints, points)) {
                return tempPoints
            }
            if (changeBean != null) {
                val dX = changeBean.dx
                val dY = changeBean.dy
                var scaleX = 1f
                var scaleY = 1f
                // If both factors are 0, the record carries no scale, so 1 is kept and points are
                // not collapsed to zero.
                if (changeBean.scaleX != 0f || changeBean.scaleY != 0f) {
                    scaleX = changeBean.scaleX
                    scaleY = changeBean.scaleY
                }
                for (j in points.indices) {
                    if (j % 2 == 0) {
                        tempPoints[j] = (points[j] * scaleX + dX) * widthScale
                    } else {
                        tempPoints[j] = (points[j] * scaleY + dY) * heightScale
                    }
                }
            }
            return tempPoints
        }
        return FloatArray(10)
    }

    /**
     * Like the circle case, but X and Y keep separate half-axes, scaled by scaleX and scaleY
     * respectively, around the centre moveX/moveY.
     */
    @JvmStatic
    fun dealEllipseEdit(
        widthScale: Float,
        heightScale: Float,
        changeBean: WhiteBoardToolChangeBean?,
        points: FloatArray?
    ): FloatArray {
        if (points != null) {
            val tempPoints = FloatArray(points.size)
            if (isNoChange(widthScale, heightScale, changeBean, tempPoints, points)) {
                return tempPoints
            }
            if (changeBean != null) {
                var r = Math.abs(points[2] - points[0]) / 2
                var r1 = Math.abs(points[3] - points[1]) / 2
                if (changeBean.scaleX != 0f || changeBean.scaleY != 0f) {
                    r *= changeBean.scaleX
                    r1 *= changeBean.scaleY
                }
                tempPoints[0] = (changeBean.moveX - r) * widthScale
                tempPoints[1] = (changeBean.moveY - r1) * heightScale

                tempPoints[2] = (changeBean.moveX + r) * widthScale
                tempPoints[3] = (changeBean.moveY + r1) * heightScale
            }
            return tempPoints
        }
        return FloatArray(10)
    }

    /**
     * Here moveX/moveY is the top-left corner, and the original width and height are multiplied by
     * the scale factors.
     */
    @JvmStatic
    fun dealRectangleEdit(
        widthScale: Float,
        heightScale: Float,
        changeBean: WhiteBoardToolChangeBean?,
        points: FloatArray?
    ): FloatArray {
        if (points != null) {
            val tempPoints = FloatArray(points.size)
            if (isNoChange(widthScale, heightScale, changeBean, tempPoints, points)) {
                return tempPoints
            }
            if (changeBean != null) {
                var scaleX = 1f
                var scaleY = 1f
                if (changeBean.scaleX != 0f || changeBean.scaleY != 0f) {
                    scaleX = changeBean.scaleX
                    scaleY = changeBean.scaleY
                }
                // Size comes from the original points, so repeated edits rescale from the stored
                // shape and do not build on earlier results.
                val width = Math.abs(points[2] - points[0])
                val height = Math.abs(points[3] - points[1])

                tempPoints[0] = changeBean.moveX * widthScale
                tempPoints[1] = changeBean.moveY * heightScale

                tempPoints[2] = (changeBean.moveX + width * scaleX) * widthScale
                tempPoints[3] = (changeBean.moveY + height * scaleY) * heightScale
            }
            return tempPoints
        }
        return FloatArray(10)
    }

    /**
     * Only the anchor at indices 0 and 1 is set from moveX/moveY; any other entries stay 0.
     */
    @JvmStatic
    fun dealTextEdit(
        widthScale: Float,
        heightScale: Float,
        changeBean: WhiteBoardToolChangeBean?,
        points: FloatArray?
    ): FloatArray {
        if (points != null) {
            val tempPoints = FloatArray(points.size)
            if (isNoChange(widthScale, heightScale, changeBean, tempPoints, points)) {
                return tempPoints
            }
            if (changeBean != null) {
                tempPoints[0] = changeBean.moveX * widthScale
                tempPoints[1] = changeBean.moveY * heightScale
            }
            return tempPoints
        }
        return FloatArray(10)
    }

    /**
     * Has a side effect: when there is no edit record it fills tempPoints with the plain scaled
     * copy, and returning true tells the caller to return that array directly.
     */
    private fun isNoChange(
        widthScale: Float,
        heightScale: Float,
        changBean: WhiteBoardToolChangeBean?,
        tempPoints: FloatArray,
        points: FloatArray
    ): Boolean {
        if (changBean == null) {
            for (i in points.indices) {
                //判断是横纵
                if (i % 2 == 0) {
                    tempPoints[i] = points[i] * widthScale
                } else {
                    tempPoints[i] = points[i] * heightScale
                }
            }
            return true
        }
        return false
    }

    /**
     * Merges one incoming change into the event's persistent edit record, creating a ShapeEndBean
     * and an empty WhiteBoardToolChangeBean on first use. Later edits overwrite fields in place,
     * so the record always holds the latest state.
     */
    fun dealEditData(actionName: String, eventBean: WhiteBoardEventBean, changeBean: WhiteBoardToolChangeBean) {
         var abstractBean: BaseSocketEventFactory?
        if (eventBean.actionOptions == null) {
            abstractBean = ShapeEndBean()
            eventBean.actionOptions = abstractBean
        } else {
            // A cast that throws ClassCastException if actionOptions holds anything other than a
            // BaseSocketEventFactory.
            abstractBean = eventBean.actionOptions as BaseSocketEventFactory?
        }
        var editBean = abstractBean!!.changeBean
        if (editBean == null) {
            editBean = WhiteBoardToolChangeBean()
            abstractBean.changeBean = editBean
        }
        //变化类型：1 缩放，2 点，3 文本
        val isScaleType = changeBean.type == 1;
        val isPointType = changeBean.type == 2
        val isTextType = changeBean.type == 3
        // Ellipse, text and rectangle store moveX/moveY as an absolute position, matching how
        // dealEllipseEdit, dealTextEdit and dealRectangleEdit read them.
        when (actionName) {
            "s_ellipse_edit",
            "text_edit", "rectangle_edit" ->{
                editBean.moveX = changeBean.moveX
                editBean.moveY = changeBean.moveY
                //控制柄类型有缩放
                if (isScaleType) {
                    editBean.scaleX = changeBean.scaleX
                    editBean.scaleY = changeBean.scaleY
                }else if (isTextType){
                    editBean.text = changeBean.text
                }
            }
            else -> if (isPointType) {
                val pointsBean = abstractBean as WhiteBoardToolEditBean?
                if ("coord_sys" == actionName) {
                    // For coord_sys, changeIndex picks which single field receives the move; an
                    // index outside 0 to 3 changes nothing.
                    when (changeBean.changeIndex) {
                        0 -> {
                            editBean.moveY = changeBean.moveY
                        }
                        1 -> {
                            editBean.moveX = changeBean.moveX
                        }
                        2 -> {
                            editBean.x0 = changeBean.moveX
                        }
                        3 -> {
                            editBean.y0 = changeBean.moveY
                        }
                    }
                } else {
                    // Writes straight into the bean's own points array, so dealEdit sees the edit
                    // on its next read. For example, changeIndex 2 writes points[4] and points[5],
                    // and only when the array size exceeds 5.
                    val points = pointsBean!!.points
                    if (points != null && changeBean.changeIndex * 2 + 1 < points.size) {
                        //防止数组越界,由于和点坐标的变化相关联所以这里index要乘以2
                        points[changeBean.changeIndex * 2] = changeBean.moveX
                        points[changeBean.changeIndex * 2 + 1] =changeBean.moveY
                    }
                }
            } else {
                // Other shapes treat the move as a dx/dy offset, which dealEdit adds after
                // scaling.
                editBean.dx = changeBean.moveX
                editBean.dy = changeBean.moveY
                //控制柄类型有缩放
                if (isScaleType) {
                    editBean.scaleX = changeBean.scaleX
                    editBean.scaleY = changeBean.scaleY
                }
            }
        }
    }
}
