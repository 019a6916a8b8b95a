/*
 * Specializes BaseDataDealManager's whiteboard event handling. Loading slides decides whether the
 * lesson is ZML, sizes both whiteboard views, keeps the resulting default height and passes a
 * CoursewareSignalBean to the signal listener. Sub-messages go through only while the
 * double-canvas and multi-board flags are both true. Turning either flag off resets the whiteboard
 * view, and turning the double canvas back on replays the stored sub-message. Board heights scale
 * defaultHeight by a ratio, and a ratio stored in the main board's history wins over the one
 * passed in.
 */
package com.dorlario.analyes.deal

import android.os.Looper

import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.course.CoursewareSignalBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean

class PBDataDealManager : BaseDataDealManager() {

    /**
     * Both flags start true, so sub-messages pass until setDoubleCanvasState or a "hasMultiBoard"
     * message turns one off.
     */
    private var isDoubleCanvas = true
    private var hasMultiBoard = true

    override fun changeSubMessage(changeSubMessageBean: ZmlMessageBean?) {
        // only forwarded when both canvases are shown and multiple boards are enabled
        if (isDoubleCanvas && hasMultiBoard) {
            super.changeSubMessage(changeSubMessageBean)
        }
    }

    override fun parseLoadSlide(whiteBean: WhiteBoardEventBean) {
        val options = whiteBean.actionOptions as LoadSlidesEventOptionsBean
        val slideId = options.slideUid

        slideUid = slideId
        ratio = options.ratio
        val pptId = "" + options.pptId
        val courseWareInfo = dispatch?.analyesManager?.getCourseWareInfo(options)
        // The draft board and a slide without courseware info are never ZML; otherwise the info's
        // isZml flag decides.
        isZmlLesson = if (DataAnalyesConstanst.DRAFTBOARD == slideUid || courseWareInfo == null) {
            false
        } else {
            courseWareInfo.isZml
        }

        var defaultHeight: Int
        // Every slide load turns multiple boards back on without resetting anything.
        hasMultiBoard = true
        val courseType = if (isZmlLesson) 1 else 0

        //下列出修改默认height
        if (!isZmlLesson) {
            // The main board is made visible only for non-ZML lessons.
            dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.setVisible(true)
        }
        // Both views are sized from the same ratio, but the main board's result overwrites the
        // child's. defaultHeight ends up as the main board's height, or 0 if that view is missing.
        defaultHeight = dispatch?.getWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD)?.setControlViewWH(ratio, isZmlLesson, slideUid) ?: 0
        this.defaultHeight = defaultHeight
        defaultHeight = dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.setControlViewWH(ratio, isZmlLesson, slideUid) ?: 0
        this.defaultHeight = defaultHeight

        // The width comes from the view named by the event's soleId, and is 0 if there is none.
        val whiteBoardWidth = dispatch?.getWhiteBoardView(whiteBean.soleId)?.viewWidth() ?: 0


        dispatch?.signalListener?.loadSlides(
                CoursewareSignalBean(
                        courseWareInfo, ratio, slideUid, whiteBoardWidth,
                        this.defaultHeight, courseType))
    }

    override fun customerZmlMessage(action: String, data: Any?) {
        if ("hasMultiBoard" == action) {
            // A reset happens only when the flag changes from true to false; a repeated false or a
            // change to true just stores the value.
            if (data != this.hasMultiBoard && data == false) {
                dispatch?.getWhiteBoardView()?.reset(true)
            }
            // This cast throws if data is not a Boolean.
            this.hasMultiBoard = data as Boolean
        }
    }

    fun setDoubleCanvasState(isDoubleCanvas: Boolean) {
        this.isDoubleCanvas = isDoubleCanvas
        if (!isDoubleCanvas) {
            dispatch?.getWhiteBoardView()?.reset(true)
        } else if (changeSubMessageBean != null) {
            changeSubMessage(changeSubMessageBean!!)
        }

    }

    override fun setWhiteBoardHeght(ratio: Double, soleId: Int) {
        var ratio = ratio
        // the stored height ratio of the main board's current page takes precedence
        val historyEvent = dispatch?.getHistoryManager(DataAnalyesConstanst.MAIN_WHITEBOARD)?.getHeightRatio(
                getNowPage(DataAnalyesConstanst.MAIN_WHITEBOARD))
        if (historyEvent != null) {
            ratio = historyEvent
        }
        // For example, defaultHeight 800 with a stored ratio of 1.5 gives 1200. The passed ratio
        // is used only when history returns null.
        val whiteHeight = (defaultHeight * ratio).toInt()
        dispatch?.getWhiteBoardView(soleId)?.setZmlControlViewWH(whiteHeight, isSetWebViewHeight)
        // The flag is cleared after one use, so only the first sizing call after it is set passes
        // true.
        isSetWebViewHeight = false
    }

    override fun switchSlide(whiteBean: WhiteBoardEventBean): Boolean {
        val isChange = super.switchSlide(whiteBean)
        // The main board scrolls only for non-ZML lessons and only on the main thread. Off the
        // main thread, the switch result is returned without scrolling.
        if (!isZmlLesson && Looper.getMainLooper() === Looper.myLooper()) {
            dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.scrollTo(0f, -1.0, DataAnalyesConstanst.MAIN_WHITEBOARD)
        }
        return isChange
    }
}
