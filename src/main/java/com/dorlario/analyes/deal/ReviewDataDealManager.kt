/*
 * Replays recorded whiteboard events for review playback, building on the parsing and page state
 * of BaseDataDealManager. reviewCallback is the entry point: a "whiteboard catch up data" message
 * carries a list that dealListBean handles, and a "whiteboard data" message carries one event that
 * dealBean handles. reviewFastCallback feeds the same catch-up path with a slice of the full
 * recording taken by getPlayFastData. Each event is routed by its action name: slide switches and
 * loads update slide state, edit actions go to the history manager for the event's soleId, and
 * other events are saved as history actions. The batch path defers its redraw to a main-looper
 * Handler and keeps the last successful load-slides and switch-slide events for that step.
 */
package com.dorlario.analyes.deal

import android.os.Handler
import android.os.Looper

import com.dorlario.analyes.AnalyesListener
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.utils.LooperExecutor
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean

class ReviewDataDealManager : BaseDataDealManager() {
    /**
     * Created and started lazily on the first reviewCallback and stopped in destory; no work is
     * submitted to it in this class.
     */
    private var looperExecutor: LooperExecutor? = null
    /**
     * Created once on the first non-empty batch and reused afterwards.
     */
    private var reviewHandler: Handler? = null

    /**
     * Written by dealListBean on the calling thread, then read and cleared by the runnable posted
     * to the main looper; volatile so that thread sees the latest value.
     */
    @Volatile
    private var lastHistoryLoadSlides: WhiteBoardEventBean? = null

    @Volatile
    private var lastHistorySwitchSlide: WhiteBoardEventBean? = null

    /**
     * 处理回看缓存中的命令
     */
    private fun dealReviewActionCach(pagelist: List<WhiteBoardEventBean>) {
        // Lets restoreBitmap run once after the loop instead of once for every edit action.
        var needRestoreHistory = false
        for (index in pagelist.indices) {
            val whiteBean = pagelist[index]
            val actionName = getActionName(whiteBean)
            when (actionName) {
                "!switch-slide" -> {
                    val slideOptions = whiteBean.actionOptions as SwitchSlideOptionsBean
                    // For example, pageNum 3 is stored for this soleId, and the history manager
                    // then gets updateMarkIndex(3f) and setPage(3f); a missing entry falls back to
                    // 0f.
                    nowPageMap.put(whiteBean.soleId, slideOptions.pageNum)
                    dispatch?.getHistoryManager(whiteBean.soleId)?.updateMarkIndex(nowPageMap.get(whiteBean.soleId)?.toFloat() ?: 0f)
                    dispatch?.getHistoryManager(whiteBean.soleId)?.setPage(nowPageMap.get(whiteBean.soleId)?.toFloat() ?: 0f)
                }

                "!load-slides" -> {
                    dispatch?.getHistoryManager(whiteBean.soleId)?.run {
                        val loadOptions = whiteBean.actionOptions as LoadSlidesEventOptionsBean
                        this.setActionIdCachById(loadOptions.slideUid)
                    }
                }

                "edit_delete", "edit_recover", "edit_delete_page" -> {
                    // This path passes false, while dealBean passes true for the same edit
                    // actions.
                    dispatch?.getHistoryManager(whiteBean.soleId)?.dealEditDeleteAction(whiteBean, false)
                    needRestoreHistory = true
                }

                "edit_regular" -> {
                    dispatch?.getHistoryManager(whiteBean.soleId)?.dealEditAction(whiteBean, false)
                    needRestoreHistory = true
                }

                else -> {
                    // Only events with a positive actionId are saved; the rest are skipped here.
                    if (whiteBean.actionId > 0) {
                        saveHistoryAction(whiteBean)
                    }
                }
            }
        }
        if (needRestoreHistory) {
            dispatch?.restoreBitmap()
        }
    }

    /**
     * 快进用
     */
    private fun getPlayFastData(start: Int, end: Int, reviewTotalList: List<WhiteBoardEventBean>?): MutableList<WhiteBoardEventBean> {
        // Returns an empty list on null or bad bounds, e.g. start 5 and end 3; end may equal size
        // because subList's end index is exclusive.
        if (reviewTotalList == null || start < 0 || end < 0 || start > end || end > reviewTotalList.size) {
            return mutableListOf()
        }
        isDrawZmlHistory = true

        val listNew = mutableListOf<WhiteBoardEventBean>()
        val list = reviewTotalList.subList(start, end)
        // Every event in the range is applied to history state now; only events whose actionId is
        // -1.0 are returned for replay.
        dealReviewActionCach(list)
        for (i in start until end) {
            val bean = reviewTotalList.get(i)
            val actionName = bean.actionName
            if (bean.actionId == -1.0) {
                // Each load-slides event drops the events collected so far, so the result starts
                // at the last load. For example, A, then load L, then B, all with actionId -1.0,
                // gives [L, B].
                if ("!load-slides" == actionName && bean.actionOptions is LoadSlidesEventOptionsBean) {
                    listNew.clear()
                }
                listNew.add(bean)
            }
        }
        return listNew
    }

    override fun dealBean(whiteBean: WhiteBoardEventBean) {
        val actionName = getActionName(whiteBean)
        when (actionName) {
            "!switch-slide" -> {
                // A false result from switchSlide ends handling before parsing and redrawing.
                if (!switchSlide(whiteBean)) return
            }

            "!load-slides" -> {
                if (!loadSlide(whiteBean)) return
            }

            "edit_delete", "edit_recover", "edit_delete_page" -> {
                // Edit events are handled entirely by the history manager, so the return skips
                // parseWhiteBoardBean.
                dispatch?.getHistoryManager(whiteBean.soleId)?.dealEditDeleteAction(whiteBean, true)
                return
            }

            "edit_regular" -> {
                dispatch?.getHistoryManager(whiteBean.soleId)?.dealEditAction(whiteBean, true)
                return
            }

            else -> {
                saveHistoryAction(whiteBean)
            }
        }
        parseWhiteBoardBean(whiteBean, whiteBean.actionId)
        if (isSwitchSlide) {
            // Redraws only when not both isZmlLesson and isLoadSlide are set.
            if (!isZmlLesson || !isLoadSlide) {
                dispatch?.getHistoryManager(whiteBean.soleId)?.updateMarkIndex(nowPageMap.get(whiteBean.soleId)?.toFloat() ?: 0f)
                drawHistoryAction(whiteBean.soleId)
            }
        }
    }

    override fun dealListBean(beans: List<WhiteBoardEventBean>) {
        if (beans.isNotEmpty()) {
            for (index in beans.indices) {
                val whiteBean = beans[index]
                val actionName = getActionName(whiteBean)
                when (actionName) {
                    "!switch-slide" -> {
                        if (switchSlide(whiteBean)) {
                            // Only the latest successful switch in the batch is kept, so earlier
                            // switches are not replayed for the web.
                            lastHistorySwitchSlide = whiteBean
                        }
                    }

                    "!load-slides" -> {
                        if (loadSlide(whiteBean)) {
                            lastHistoryLoadSlides = whiteBean
                        }
                    }

                    "edit_delete", "edit_recover", "edit_delete_page" -> {
                        dispatch?.getHistoryManager(whiteBean.soleId)?.dealEditDeleteAction(whiteBean, false)
                    }

                    "edit_regular" -> {
                        dispatch?.getHistoryManager(whiteBean.soleId)?.dealEditAction(whiteBean, false)
                    }

                    else -> {
                        saveHistoryAction(whiteBean)
                    }
                }
            }

            if (reviewHandler == null) {
                reviewHandler = Handler(Looper.getMainLooper())
            }
            // Replays load-slides before switch-slide, then draws history for the soleId of the
            // batch's last event; beans cannot be empty here because of the check above.
            reviewHandler?.post {
                if (lastHistoryLoadSlides != null) {
                    parseBeanForWeb(lastHistoryLoadSlides!!, true)
                    lastHistoryLoadSlides = null
                }
                if (lastHistorySwitchSlide != null) {
                    parseBeanForWeb(lastHistorySwitchSlide!!, true)
                    lastHistorySwitchSlide = null
                }
                if (!isZmlLesson || !isLoadSlide) {
                    drawHistoryAction(beans[beans.size - 1].soleId)
                }
            }
        }
    }

    /**
     * Stops the executor after the base cleanup has run.
     */
    override fun destory() {
        super.destory()
        looperExecutor?.requestStop()
    }

    /**
     * 参数一为回看数据
     * */
    @JvmOverloads
    fun reviewCallback(sockbean: SocketMsgBean<Any>, listener: AnalyesListener? = null) {
        if (looperExecutor == null) {
            looperExecutor = LooperExecutor()
            looperExecutor!!.requestStart()
        }
        // Messages of any other msgType are ignored.
        if ("whiteboard catch up data" == sockbean.msgType) {
            listener?.start()
            @Suppress("UNCHECKED_CAST")
            val data: List<WhiteBoardEventBean> = sockbean.msgData as List<WhiteBoardEventBean>
            dealListBean(data)
            listener?.end()
        } else if ("whiteboard data" == sockbean.msgType) {
            dealBean(sockbean.msgData as WhiteBoardEventBean)
        }
    }

    /**
     * 快进用
     * */
    fun reviewFastCallback(
        startIndex: Int,
        endIndex: Int,
        reviewTotalList: List<WhiteBoardEventBean>?,
        listener: AnalyesListener?,
    ) {
        // The fast-forward slice is wrapped as catch-up data, so it takes the same batch path as
        // live catch-up messages.
        val sockbean = SocketMsgBean<Any>()
        sockbean.msgData = getPlayFastData(startIndex, endIndex, reviewTotalList)
        sockbean.msgType = "whiteboard catch up data"
        reviewCallback(sockbean, listener)
    }

}
