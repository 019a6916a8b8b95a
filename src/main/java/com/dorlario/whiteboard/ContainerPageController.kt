/*
 * Converts whiteboard pixel sizes and scroll offsets into percent-of-screen layout values on an
 * IPage. phoneHeight is the divisor for every percentage: it is the display height in pixels when
 * an Activity is given, and 768 otherwise.
 */
package com.dorlario.whiteboard

import android.app.Activity
import android.util.DisplayMetrics

import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.container.open.IPage

class ContainerPageController {
    var ipage: IPage? = null

    var phoneHeight = 768

    constructor(ipage: IPage?, activity: Activity?) {
        this.ipage = ipage
        activity?.apply {
            var outMetrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(outMetrics)
            phoneHeight = outMetrics.heightPixels
        }
    }


    /**
     * 页面滚动
     */
    fun scrollTo(scrollTo: Float, soleId: Int) {
        ipage?.let {
            it.getViewProp(soleId)?.let { vp ->
                vp.layout?.t = -(scrollTo / phoneHeight * 100)
                it.setViewProp(soleId, vp)
            }
        }
    }

    /**
     * 白板显隐
     */
    fun setWhiteBoardVisible(isVisible:Boolean){
        // Only the first layer is shown or hidden.
        val layer = ipage?.layers?.get(0)
        if (isVisible){
            layer?.show()
        }else{
            layer?.hide()
        }
    }
    /**
     * 更新组件位置
     */
    fun updataPosition(mainPros: ZmlMessageBean?, childPros: ZmlMessageBean?, defaultHeight: Int, soleId: Int) {
        mainPros?.apply {
            val wbHeight = heightRatio
            // A heightRatio of 1.0 with defaultHeight 384 on a 768 px screen gives a height of 50.
            var h1 = (wbHeight * defaultHeight / phoneHeight) * 100
            ipage?.apply {
                this.getComponentLayout(DataAnalyesConstanst.MAIN_WHITEBOARD)?.let { vp ->
                    vp.h = h1.toFloat()
                    this.setComponentLayout(DataAnalyesConstanst.MAIN_WHITEBOARD, vp)
                }
            }

            var h2 = 0.0
            childPros?.apply {
                // The child gets the ratio left after ordersHeightRatio and sits below the main
                // board plus that orders area. With the numbers above, heightRatio 0.8 and
                // ordersHeightRatio 0.3 give height 25 and top 65. With no childPros, the child
                // gets height 0 at the main board's bottom.
                val br = heightRatio - ordersHeightRatio
                h2 = (br * defaultHeight / phoneHeight) * 100

                h1 += (ordersHeightRatio * defaultHeight / phoneHeight) * 100
            }


            ipage?.apply {
                this.getComponentLayout(soleId)?.let { vp ->
                    vp.h = h2.toFloat()
                    vp.t = h1.toFloat()
                    this.setComponentLayout(soleId, vp)
                }
            }
        }


    }
}
