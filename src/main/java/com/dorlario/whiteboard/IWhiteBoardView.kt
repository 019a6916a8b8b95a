package com.dorlario.whiteboard

import android.graphics.Canvas
import android.graphics.Rect

/**
 * The drawing target that shapes paint on, through canves, and ask to refresh for a changed rect.
 */
interface IWhiteBoardView {
    var penWidth: Float

    val canves: Canvas

    fun refresh(rect: Rect)

    fun setPenColor(penColor: String)

    fun setEraserWidth(eraserWidth: Float)

    fun setTextSize(textSize: Int)

}
