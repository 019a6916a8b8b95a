/*
 * Contract for a view-side handler that takes WhiteBoardEventBean items to draw and is sized,
 * scrolled, shown or hidden, and keyed by a soleId.
 */
package com.dorlario.analyes.whiteboard

import android.view.View

import com.dorlario.analyes.course.ZmlMessageBean

interface IDealWhiteBoardDataListener {
    fun setRootView(view: View)
    /**
     * Calling reset() with no argument passes isMainBoard = true.
     */
    fun reset(isMainBoard: Boolean = true)
    fun draw(whiteBean: WhiteBoardEventBean?)
    fun viewWidth(): Int
    fun heightScale(): Float
    fun restoreBitmap()
    fun setControlViewWH(ratio: Double, isZml: Boolean, slideUid: String?): Int
    fun setZmlControlViewWH(height: Int, setBitmap: Boolean)
    fun scrollTo(scrollTo: Float, scrollToRatio: Double, soleId: Int)
    fun setVisible(isVisible: Boolean)
    fun setSoleId(soleId: Int)
    fun getSoleId(): Int
    fun updataPosition(
        childPros: ZmlMessageBean,
        soleId: Int
    )
    fun destory()
}
