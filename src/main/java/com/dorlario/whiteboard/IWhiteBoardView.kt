/*
 * Drawing surface for shapes: exposes its canvas, redraws a given rectangle, and takes pen, eraser
 * and text settings.
 */
package com.dorlario.whiteboard

import android.graphics.Canvas
import android.graphics.Rect

interface IWhiteBoardView {
    fun getPenWidth(): Float

    fun setPenWidth(penWidth: Float)

    fun getCanves(): Canvas

    fun refresh(rect: Rect)

    fun setPenColor(penColor: String)

    fun setEraserWidth(eraserWidth: Float)

    fun setTextSize(textSize: Int)

}
