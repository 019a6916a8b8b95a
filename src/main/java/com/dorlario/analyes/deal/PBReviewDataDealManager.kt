/*
 * Feeds recorded whiteboard events into drawing during playback, either one event at a time or as
 * a catch-up batch after a seek. reviewCallback is the entry point: it lazily starts a
 * LooperExecutor and sends a batch to dealListBean or a single event to dealBean, while
 * reviewFastCallback first cuts a slice of raw history with getPlayFastData. A batch is first
 * replayed into the per-board history managers. The slide and document events that shape the web
 * view are then applied in a fixed order on the main thread. State shared with the base class,
 * such as nowPageMap, isZmlLesson, defaultHeight and changeSubMessageBean, ties slide loading,
 * page switches and sub-board layout together.
 */
package com.dorlario.analyes.deal

import android.os.Handler
import android.os.Looper
import com.dorlario.analyes.AnalyesListener
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.course.CourseWareInfoBean
import com.dorlario.analyes.course.CoursewareSignalBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.utils.LooperExecutor
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean

/**
 * @Description 回放数据处理类
 */
class PBReviewDataDealManager : BaseDataDealManager() {

    //回放处理回调
    private var looperExecutor: LooperExecutor? = null

    //回放加速时使用
    private var reviewHandler: Handler? = null

    /**
     * Set only by setDoubleCanvasState; while false, changeSubMessage ignores sub-board updates,
     * and setting it back to true reapplies the saved changeSubMessageBean.
     */
    private var isDoubleCanvas = true  //控制webView显示隐藏
    /**
     * Changed by a hasMultiBoard custom message and forced back to true on every slide load; it
     * also gates changeSubMessage.
     */
    private var hasMultiBoard = true   //是否是新的分栏流程

    /**
     * 回放数据缓存
     */
    private fun dealReviewActionCach(list: List<WhiteBoardEventBean>) {
        // Boards whose page was written into nowPageMap during this replay; their entries are
        // removed at the end, so a board switched here ends with no page entry.
        val soleIdList = ArrayList<Int>()
        // Records whether any edit action was replayed, so the bitmap is restored once after the
        // loop rather than after each edit.
        var sendedEditAction = false
        for (completeActionBean in list) {
            val mActionName = getActionName(completeActionBean)
            when (mActionName) {
                "!load-slides" -> dispatch?.setActionIdCachById(
                    (completeActionBean.actionOptions as LoadSlidesEventOptionsBean).slideUid
                )
                "!switch-slide" -> {
                    val page = (completeActionBean.actionOptions as SwitchSlideOptionsBean).pageNum
                    // A later switch-slide for the same board overwrites this entry, so the last
                    // one wins until the cleanup below.
                    nowPageMap[completeActionBean.soleId] = page
                    soleIdList.add(completeActionBean.soleId)
                    // Both the mark index and the page of the board's history manager move to the
                    // switched page.
                    dispatch?.getHistoryManager(completeActionBean.soleId)?.updateMarkIndex(page.toFloat())
                    dispatch?.getHistoryManager(completeActionBean.soleId)?.setPage(page.toFloat())
                }
                "edit_delete", "edit_recover",
                "edit_delete_page" -> {
                    // Passes false here, while the live path in dealBean passes true for the same
                    // actions.
                    dispatch?.getHistoryManager(completeActionBean.soleId)
                        ?.dealEditDeleteAction(completeActionBean, false)
                    sendedEditAction = true
                }
                "edit_regular" -> {
                    dispatch?.getHistoryManager(completeActionBean.soleId)
                        ?.dealEditAction(completeActionBean, false)
                    sendedEditAction = true
                }
                else -> if (completeActionBean.actionId > 0) {
                    saveHistoryAction(completeActionBean)
                }
            }
        }
        if (sendedEditAction) {
            dispatch?.restoreBitmap()
        }
        for (soleId in soleIdList) {
            nowPageMap.remove(soleId)
        }
    }

    private fun getPlayFastData(
        start: Int,
        end: Int,
        reviewList: List<WhiteBoardEventBean>?
    ): List<WhiteBoardEventBean> {
        // An invalid range gives an empty list. Precondition: 0 <= start <= end <= size.
        if (reviewList == null || start < 0 || end < 0 || end > reviewList.size) {
            return ArrayList()
        }
        // Drops any saved sub-board state, so setDoubleCanvasState(true) has nothing from before
        // the seek to reapply.
        isDrawZmlHistory = true
        changeSubMessageBean = null
        val list = ArrayList<WhiteBoardEventBean>()
        var loadPPTBean: WhiteBoardEventBean? = null
        //移动到顶部
        dispatch?.getWhiteBoardView()?.scrollTo(0f, -1.0, DataAnalyesConstanst.MAIN_WHITEBOARD);
        // Events with positive ids go into the history managers first; the loop below picks only
        // the id -1 events to return.
        dealReviewActionCach(reviewList.subList(start, end))
        for (i in start until end) {
            //原始action 按照actionName 判断处理
            val whiteBean = reviewList[i]
            val mActionName = whiteBean.actionName
            if (whiteBean.actionId == -1.0) {
                if (mActionName == "!load-slides"
                    && whiteBean.actionOptions is LoadSlidesEventOptionsBean
                ) {
                    // A slide load discards everything collected before it in this slice; the load
                    // event itself is still added below.
                    list.clear()
                }
                if (mActionName == "showPPT") {
                    // Only the last showPPT is kept, and it is put at the head. Example: [A,
                    // showPPT, load-slides, B], all id -1, gives [showPPT, load-slides, B].
                    loadPPTBean = whiteBean
                } else {
                    list.add(whiteBean)
                }
            }
        }
        if (loadPPTBean != null) {
            list.add(0, loadPPTBean)
        }
        return list
    }

    /**
     * Sets the child board's page, height, position and scroll from the message, then restores and
     * redraws it. The parameter shadows the inherited field of the same name.
     */
    override fun changeSubMessage(changeSubMessageBean: ZmlMessageBean?) {
        if (isDoubleCanvas && hasMultiBoard && changeSubMessageBean != null) {
            nowPageMap[DataAnalyesConstanst.CHILD_WHITEBOARD] = changeSubMessageBean.subIndex
            dispatch?.getHistoryManager(DataAnalyesConstanst.CHILD_WHITEBOARD)?.setPage(
                getNowPage(
                    DataAnalyesConstanst.CHILD_WHITEBOARD,
                    changeSubMessageBean.subIndex
                )
            )
            setWhiteBoardHeght(changeSubMessageBean.contentHeightRatio, DataAnalyesConstanst.CHILD_WHITEBOARD)
            dispatch?.getWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD)
                ?.updataPosition(changeSubMessageBean,DataAnalyesConstanst.CHILD_WHITEBOARD)
            // The scroll offset is scrollTopRatio times contentHeightRatio, e.g. 0.25 × 2.0 = 0.5,
            // applied to the child board.
            dispatch?.getWhiteBoardView()
                ?.scrollTo(-1.0f,
                    changeSubMessageBean.scrollTopRatio * changeSubMessageBean.contentHeightRatio,
                    DataAnalyesConstanst.CHILD_WHITEBOARD)
            dispatch?.restoreBitmap(DataAnalyesConstanst.CHILD_WHITEBOARD)
            draw(DataAnalyesConstanst.CHILD_WHITEBOARD)
        }
    }


    override fun customerZmlMessage(action: String, data: Any?) {
        if (action == "hasMultiBoard") {
            // The view is reset only when the value changes from true to false; repeating false or
            // switching to true leaves it alone.
            if (data != hasMultiBoard && data == false) {
                dispatch?.getWhiteBoardView()?.reset(true);
            }
            hasMultiBoard = data as Boolean

        }

    }

    /**
     * Handles one live event. Edit actions go straight to the history manager and stop there, and
     * a rejected load or switch also stops before parsing.
     */
    override fun dealBean(whiteBean: WhiteBoardEventBean) {
        val mActionName = getActionName(whiteBean)
        when (mActionName) {
            "!load-slides" -> {
                if (!loadSlide(whiteBean)) return
            }
            "!switch-slide" -> if (!switchSlide(whiteBean)) return
            "edit_delete", "edit_recover",
            "edit_delete_page" -> {
                dispatch?.getHistoryManager(whiteBean.soleId)
                    ?.dealEditDeleteAction(whiteBean, true)
                return
            }
            "edit_regular" -> {
                dispatch?.getHistoryManager(whiteBean.soleId)
                    ?.dealEditAction(whiteBean, true)
                return
            }
            else -> saveHistoryAction(whiteBean)
        }
        parseWhiteBoardBean(whiteBean, whiteBean.actionId)

        // After a page switch, history is redrawn unless a zml slide is loaded; the mark index
        // falls back to 0 when the board has no page entry.
        if (whiteBean.actionName == "!switch-slide") {
            if (!isZmlLesson || !isLoadSlide) {
                dispatch?.getHistoryManager(whiteBean.soleId)
                    ?.updateMarkIndex(nowPageMap[whiteBean.soleId]?.toFloat() ?: 0f)
                drawHistoryAction(whiteBean.soleId)
            }
        }
    }

    /**
     * Most events are saved to history at once. Only the last accepted load-slides, the last
     * main-board switch-slide, the last zmldoc and the last showPPT are kept for the web view.
     */
    override fun dealListBean(beans: List<WhiteBoardEventBean>) {
        if (beans.isEmpty()) return
        var lastHistoryLoadSlides: WhiteBoardEventBean? = null
        var lastHistorySwitchSlide: WhiteBoardEventBean? = null
        var showPPTBean: WhiteBoardEventBean? = null
        var zmlDocBean: WhiteBoardEventBean? = null
        imgHashCode = ""

        val size = beans.size
        for (i in 0 until size) {
            val whiteBean = beans[i]
            val mActionName = getActionName(whiteBean)
            when (mActionName) {
                "!switch-slide" -> {
                    // Switches on other boards are dropped from the batch and not saved.
                    if (whiteBean.soleId != DataAnalyesConstanst.MAIN_WHITEBOARD) continue
                    if (switchSlide(whiteBean)) {
                        lastHistorySwitchSlide = whiteBean
                    }
                    continue
                }
                "!load-slides" -> {
                    if (loadSlide(whiteBean)) {
                        lastHistoryLoadSlides = whiteBean
                    }
                    continue
                }
                "zmldoc" -> {
                    zmlDocBean = whiteBean
                    continue
                }
                "showPPT" -> {
                    showPPTBean = whiteBean
                    continue
                }
                else -> saveHistoryAction(whiteBean)
            }
        }
        // One main-looper handler is created lazily and reused for every later batch.
        if (reviewHandler == null) {
            reviewHandler = Handler(Looper.getMainLooper())
        }
        // Runs on the main thread in the fixed order zmldoc, showPPT, load-slides, switch-slide,
        // whatever their order in the batch, so the page switch lands on the loaded slide.
        // isZmlLesson and isLoadSlide are read only after these have been parsed.
        reviewHandler!!.post {
            if (zmlDocBean != null) {
                parseBeanForWeb(zmlDocBean, true)
            }
            if (showPPTBean != null) {
                parseBeanForWeb(showPPTBean, true)
            }
            if (lastHistoryLoadSlides != null) {
                parseBeanForWeb(lastHistoryLoadSlides!!, true)
                lastHistoryLoadSlides = null
            }
            if (lastHistorySwitchSlide != null) {
                parseBeanForWeb(lastHistorySwitchSlide!!, true)
                lastHistorySwitchSlide = null
            }
            if (!isZmlLesson || !isLoadSlide) {
                drawHistoryAction(DataAnalyesConstanst.MAIN_WHITEBOARD)
            }
        }
    }

    override fun destory() {
        super.destory()
        // Does nothing if reviewCallback was never called, since the executor is created there.
        looperExecutor?.requestStop()
    }

    override fun parseLoadSlide(whiteBean: WhiteBoardEventBean) {
        // Reads slide id, ratio and courseware info from the event, sizes both whiteboards and
        // sends a loadSlides signal.
        val loadSlidesEventOptionsBean = whiteBean.actionOptions as LoadSlidesEventOptionsBean
        slideUid = loadSlidesEventOptionsBean.slideUid
        ratio = loadSlidesEventOptionsBean.ratio
        val PPTCode = "" + loadSlidesEventOptionsBean.pptId
        val courseWareInfoBean: CourseWareInfoBean? = dispatch?.analyesManager?.getCourseWareInfo(loadSlidesEventOptionsBean);
        // Zml only when the slide is not the draftboard and courseware info exists with isZml set.
        isZmlLesson =
            ("draftboard" != slideUid && courseWareInfoBean != null && courseWareInfoBean.isZml);
        hasMultiBoard = true;
        // This local shadows the field; it only encodes isZmlLesson as 1 or 0 for the signal.
        var isDoubleCanvas = if (isZmlLesson) 1 else 0
        if (!isZmlLesson) {
            dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.setVisible(true)
            dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.scrollTo(0f, -1.0, DataAnalyesConstanst.MAIN_WHITEBOARD)
        }
        // The child's result is overwritten, so defaultHeight ends as the main board's value, or 0
        // when no main view exists.
        defaultHeight = dispatch?.getWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD)
            ?.setControlViewWH(ratio, isZmlLesson,slideUid) ?: 0
        defaultHeight = dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)
            ?.setControlViewWH(ratio, isZmlLesson,slideUid) ?: 0
        // Width comes from the board named by the event's soleId, or 0 if it is absent.
        val viewWidth = dispatch?.getWhiteBoardView(whiteBean.soleId)?.viewWidth() ?: 0
        dispatch?.signalListener?.loadSlides(CoursewareSignalBean(courseWareInfoBean, ratio, slideUid,
            viewWidth, defaultHeight, isDoubleCanvas))
    }


    /**
     * 回放加速回调
     */
    fun reviewFastCallback(
        start: Int,
        end: Int,
        rawHistoryMessage: List<WhiteBoardEventBean>?,
        listener: AnalyesListener?
    ) {
        // Wraps the slice as a catch-up message so it follows the same path as any batch.
        val sockbean: SocketMsgBean<Any> = SocketMsgBean<Any>()
        sockbean.msgData = getPlayFastData(start, end, rawHistoryMessage)
        sockbean.msgType = "whiteboard catch up data"
        reviewCallback(sockbean, listener)
    }

    /**
     * Message types other than the two handled are ignored. For catch-up data the listener
     * brackets the batch with start and end.
     */
    @JvmOverloads
    fun reviewCallback(sockbean: SocketMsgBean<Any>, listener: AnalyesListener? = null) {
        if (looperExecutor == null) {
            looperExecutor = LooperExecutor()
            looperExecutor!!.requestStart()
        }
        val type = sockbean.msgType
        if (type == "whiteboard catch up data") {
            listener?.start()
            dealListBean(sockbean.msgData as List<WhiteBoardEventBean>)
            listener?.end()
        } else if (type == "whiteboard data") {
            dealBean(sockbean.msgData as WhiteBoardEventBean)
        }
    }

    /**  控制双分栏
     *  isDoubleCanvas false : 先reset
     *  isDoubleCanvas true : 重新应用上次的分栏数据
     */

    fun setDoubleCanvasState(isDoubleCanvas: Boolean) {
        this.isDoubleCanvas = isDoubleCanvas;
        if (!isDoubleCanvas) {
            // Resetting the main view hides the sub-board layout; the saved message is kept so a
            // later true can restore it.
            dispatch?.getWhiteBoardView()?.reset(true)
        } else {
            if (changeSubMessageBean != null) {
                changeSubMessage(changeSubMessageBean);
            }
        }

    }

    override fun setWhiteBoardHeght(ratio: Double, soleId: Int) {
        var ratio = ratio
        // The main board's stored ratio for its current page replaces the given ratio when
        // present, even when sizing the child board. Example: defaultHeight 600 and ratio 1.5 give
        // 900.
        val histroyRatio: Double? =
            dispatch?.getHistoryManager(DataAnalyesConstanst.MAIN_WHITEBOARD)?.getHeightRatio(getNowPage(DataAnalyesConstanst.MAIN_WHITEBOARD))
        if (histroyRatio != null) {
            ratio = histroyRatio
        }
        val h = (defaultHeight * ratio).toInt()
                dispatch?.getWhiteBoardView(soleId)?.setZmlControlViewWH(h, isSetWebViewHeight);
        // Cleared after use, so the web view height flag is passed as true only on the first call
        // after it was set.
        isSetWebViewHeight = false

    }

    override fun switchSlide(whiteBean: WhiteBoardEventBean): Boolean {
        val flag = super.switchSlide(whiteBean)
        // Scrolls to the top only for non-zml slides and only on the main thread; the base result
        // is returned unchanged.
        if (!isZmlLesson && Looper.getMainLooper() == Looper.myLooper()) {
            //移动到顶部
            dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.scrollTo(0f, -1.0, DataAnalyesConstanst.MAIN_WHITEBOARD);
        }
        return flag;
    }
}
