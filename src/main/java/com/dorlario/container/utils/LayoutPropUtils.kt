/*
 * Converts between pixels and percentages of the screen width or height, and reports the screen
 * size in pixels or dp. The getters reread the application's display metrics on every call and
 * cache the result in private fields. The setters only seed those fields, so a seeded value lasts
 * only while metrics are unavailable; otherwise the cached value, or the initial -1, is returned.
 */
package com.dorlario.container.utils

import com.dorlario.container.log.ContainerLog
import com.dorlario.dai.DaiLog
import com.dorlario.engine.open.DorlarioProvider

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object LayoutPropUtils {

    /**
     * -1 means unknown; when it reaches the converters as maxPx, they return 0.
     */
    private var screenWidthPx: Int = -1
    private var screenHeightPx: Int = -1
    private var screenWidthDp: Int = -1
    private var screenHeightDp: Int = -1

    @JvmStatic
    fun convertPercentToPx(percent: Float?, maxPx: Int?): Int {
        if (percent == null || maxPx == null || maxPx <= 0) {
            return 0
        }

        try {
            // For example, 33.3 percent of 1080 px is 359.64, which rounds to 360. A NaN percent
            // makes roundToInt throw, which is logged and gives 0.
            return (maxPx * percent / 100).roundToInt()
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80501)
                .setInfo(t.message)
            )
        }

        return 0
    }

    @JvmStatic
    fun convertPxToPercent(px: Int?, maxPx: Int?): Float {
        if (px == null || maxPx == null || maxPx <= 0) {
            return 0f
        }

        // There is no rounding here: 540 of 1080 px gives 50.0, and values outside 0 to 100 pass
        // through unchanged.
        return px * 100f / maxPx
    }

    @JvmStatic
    fun convertWidthPercentToPx(percent: Float?): Int {
        return convertPercentToPx(percent, getScreenWidthPx())
    }

    @JvmStatic
    fun convertWidthPxToPercent(px: Int?): Float {
        return convertPxToPercent(px, getScreenWidthPx())
    }

    @JvmStatic
    fun convertHeightPercentToPx(percent: Float?): Int {
        return convertPercentToPx(percent, getScreenHeightPx())
    }

    @JvmStatic
    fun convertHeightPxToPercent(px: Int?): Float {
        return convertPxToPercent(px, getScreenHeightPx())
    }

    @JvmStatic
    fun setScreenWidthPx(screenWidthPx: Int) {
        LayoutPropUtils.screenWidthPx = screenWidthPx
    }

    @JvmStatic
    fun getScreenWidthPx(): Int {
        val activity = DorlarioProvider.getEnv().application()
        val displayMetrics = activity?.resources?.displayMetrics
        displayMetrics?.widthPixels?.let {
            screenWidthPx = it
        }

        return screenWidthPx
    }

    @JvmStatic
    fun setScreenHeightPx(screenHeightPx: Int) {
        LayoutPropUtils.screenHeightPx = screenHeightPx
    }

    @JvmStatic
    fun getScreenHeightPx(): Int {
        val activity = DorlarioProvider.getEnv().application()
        val displayMetrics = activity?.resources?.displayMetrics
        displayMetrics?.heightPixels?.let {
            screenHeightPx = it
        }

        return screenHeightPx
    }

    @JvmStatic
    fun setScreenWidthDp(screenWidthDp: Int) {
        LayoutPropUtils.screenWidthDp = screenWidthDp
    }

    @JvmStatic
    fun getScreenWidthDp(): Int {
        val activity = DorlarioProvider.getEnv().application()
        val displayMetrics = activity?.resources?.displayMetrics
        // densityDpi holds displayMetrics.density. Both it and the pixel width must be positive
        // before the cache is updated.
        val densityDpi = activity?.resources?.displayMetrics?.density

        val pxWidth = displayMetrics?.widthPixels
        if (pxWidth != null && pxWidth > 0 &&
            densityDpi != null && densityDpi > 0 ) {
            // For example, 1080 px at density 2.625 is 411.43, stored as 411.
            screenWidthDp = (pxWidth / densityDpi).roundToInt()
        }

        return screenWidthDp
    }

    @JvmStatic
    fun setScreenHeightDp(screenHeightDp: Int) {
        LayoutPropUtils.screenHeightDp = screenHeightDp
    }

    @JvmStatic
    fun getScreenHeightDp(): Int {
        val activity = DorlarioProvider.getEnv().application()
        val displayMetrics = activity?.resources?.displayMetrics
        val densityDpi = activity?.resources?.displayMetrics?.density

        val pxHeight = displayMetrics?.heightPixels
        if (pxHeight != null && pxHeight > 0 &&
            densityDpi != null && densityDpi > 0 ) {
            // As with the width, 2340 px at density 2.625 is 891.43, stored as 891.
            screenHeightDp = (pxHeight / densityDpi).roundToInt()
        }

        return screenHeightDp
    }
}
