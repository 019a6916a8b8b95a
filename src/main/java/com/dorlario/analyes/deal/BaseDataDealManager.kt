/*
 * Turns incoming whiteboard events into saved per-page history, board drawing and signals to the
 * courseware web layer. dealBean handles one live event and dealListBean handles a batch of page
 * history; both first let loadSlide or switchSlide update the shared slide state (imgHashCode,
 * nowPageMap, isSamePPT, isLoadSlide) and then save strokes to the board's history manager, keyed
 * by the float from getNowPage. UI work goes through parseBeanForWeb: it either runs a parse
 * method directly or posts a message code to mHandler on the main looper. Redraws are queued as
 * DRAW_HISTORY and are dropped if the board's page has changed since they were queued.
 */
package com.dorlario.analyes.deal

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.dorlario.analyes.BaseDataManager
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.course.CoursewareSignalBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import kotlin.math.abs

abstract class BaseDataDealManager : BaseDataManager() {

    /**
     * Message codes for mHandler, one per event kind that parseBeanForWeb can post; each is
     * handled by the matching parse method.
     */
    private val LOAD_SLIDE = 0x1110
    private val SWITCH_SLIDE = 0x1111
    private val SCROLL_SLIDE = 0x1112
    private val ROTATE_SLIDE = 0x1113
    private val ZML_MESSAGE = 0x1114
    private val ZML_DOC = 0x1115
    protected var isSetWebViewHeight = false//是否更改PPT刷新数据
    protected var changeSubMessageBean: ZmlMessageBean? = null//切页数据
    private val SHOW_PPT = 0x1116

    /**
     * Set by loadSlide and cleared whenever draw replays courseware history; while set in a ZML
     * lesson, queued DRAW_HISTORY redraws are dropped and dealBean skips its redraw after a
     * switch.
     */
    protected var isLoadSlide = false
    protected var isSwitchSlide = false

    private val DRAW_HISTORY = 0x2220
    private val DRAW_WHITEBOARD_SINGLE = 0x2221
    /**
     * Public codes that callers post through sendMessage: EDIT redraws only the strokes of the
     * board id in obj, and ZML rebuilds the main board and resends its ZML history.
     */
    val DRAW_HISTORY_EDIT = 0x2222
    val DRAW_HISTORY_ZML = 0x2223
    // One boxed id per board, so queued page draws can be matched to their board.
    private val drawBoardKeys = HashMap<Int, Any>()
    /**
     * Runs on the main looper, so each posted parse and redraw happens in posting order on the UI
     * thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg != null) {
                if (msg.what == ZML_MESSAGE) {
                    parseZmlMessage(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == ZML_DOC) {
                    parseZmlDoc(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == SCROLL_SLIDE) {
                    parseScrollSlide(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == SWITCH_SLIDE) {
                    parseSwitchSLide(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == LOAD_SLIDE) {
                    parseLoadSlide(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == ROTATE_SLIDE) {
                    parseRotateSlide(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == SHOW_PPT) {
                    parseShowPpt(msg.obj as WhiteBoardEventBean)
                } else if (msg.what == DRAW_HISTORY) {
                    (msg.obj as Int?)?.apply {
                        Log.e("whiteboardDatas", "drawhistory---" + msg.arg1 + "     " + nowPageMap[this])
                        // A batch for page 4 that arrives after the board has moved to page 5
                        // fails the arg1 check and is not drawn over the new page.
                        if ((isZmlLesson && isLoadSlide) || (msg.arg1 != nowPageMap[this])) {
                            return@apply
                        }
                        Log.e("whiteboardDatas", "drawhistory--------------------------")
                        drawHistoryAction(this)
                    }
                } else if (msg.what == DRAW_HISTORY_EDIT) {
                    // The bitmap is restored before draw is called with isOnlyDrawWhiteboardData
                    // true, so only the saved strokes are painted again and courseware events are
                    // not replayed.
                    getDispatch()?.restoreBitmapEdit((msg.obj as Int))
                    draw(msg.obj as Int, true)
                } else if (msg.what == DRAW_HISTORY_ZML) {
                    // Clearing both flags before draw lets the ZML history be replayed even if a
                    // slide load is still marked as pending.
                    isLoadSlide = false
                    isSwitchSlide = false
                    draw(DataAnalyesConstanst.MAIN_WHITEBOARD, false)
                    drawZmlHistoryAction(DataAnalyesConstanst.MAIN_WHITEBOARD)
                }
            }
        }
    }
    /**
     * Holds the slideUid of the last courseware loaded. Because it starts as "" rather than null,
     * the first load with a non-empty slideUid counts as new.
     */
    protected var imgHashCode: String? = ""//上一个图片的hashCode
    /**
     * Base pixel height returned by setControlViewWH; height ratios and scroll ratios are
     * multiplied by it.
     */
    protected var defaultHeight = 0//原始高度
    protected var slideUid = ""

    var soleId = 0

    protected var switchPPTHash: String? = ""//当前ppt的hash
    /**
     * Board id to current page. The main board entry holds the main page number and the child
     * board entry holds the sub page index.
     */
    var nowPageMap = HashMap<Int, Int>()

    /**
     * 主副白板当前高度
     */
    var nowHeightMap = HashMap<Int, Int>()
    /**
     * Keys are switchPPTHash followed by "subPage.mainPage". They mark child pages whose history
     * has already arrived, so changeSubMessage can draw them locally instead of requesting them.
     */
    var childPageCachList = ArrayList<String>()

    /**
     * 更新位置比例
     */
    protected var ratio: Double = 1.3

    /**
     * 主白板(3001)返回主页码，副白板返回 "子页码.主页码1"
     * The trailing 1 keeps main pages such as 1 and 10 apart: sub page 1 gives 1.11 and 1.101.
     */
    fun getNowPage(soleId: Int, childPage: Int? = nowPageMap[DataAnalyesConstanst.CHILD_WHITEBOARD]): Float {
        // If no child page is recorded, the string becomes "null.x1" and fails to parse. The catch
        // then returns 0f. For example, child 2 with main 10 gives "2.101".
        try {
            var page = (nowPageMap[DataAnalyesConstanst.MAIN_WHITEBOARD]?:0)
            return if (soleId == DataAnalyesConstanst.MAIN_WHITEBOARD) {
                page.toFloat()
            } else {
                "$childPage.${page}1".toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0f
    }

    protected var isZmlLesson = false//是否是课件小助手授课
    private var switchPPTPage = -1
    private var isSamePPT = true//是否是相同PPT
    protected var isDrawZmlHistory = true//用于效验zml数据还原只能添加一次
    //region 处理数据
    open fun dealBean(whiteBean: WhiteBoardEventBean) {
        val actionName = getActionName(whiteBean)
        when {
            ("!load-slides" == actionName) -> {
                //加载PPT或者文档
                if (!loadSlide(whiteBean)) return
            }
            "!switch-slide" == actionName -> {
                //切换PPT
                if (!switchSlide(whiteBean)) return
            }
            "edit_regular" == actionName -> {
                getDispatch()?.getHistoryManager(whiteBean.soleId)?.dealEditAction(whiteBean, true)
                return
            }
            "edit_delete" == actionName || "edit_recover" == actionName
                    || "edit_delete_page" == actionName -> {
                getDispatch()?.getHistoryManager(whiteBean.soleId)?.dealEditDeleteAction(whiteBean, true)
                return
            }
            else -> {
                //画笔数据保存
                saveHistoryAction(whiteBean)
            }

        }
        // For example, actionId 12.5 gives client 12. An id without a dot gives -99, which
        // parseWhiteBoardBean treats as not being a stroke.
        val clientId = getClientId(whiteBean)
        Log.e("whiteboardDatas", "bean--- " + whiteBean.toString())
        // The event is passed inline (isMainThread true) rather than posted to mHandler.
        parseWhiteBoardBean(whiteBean, clientId.toDouble())
        if ("!switch-slide" == whiteBean.actionName && whiteBean.soleId == DataAnalyesConstanst.MAIN_WHITEBOARD) {
            // In a ZML lesson that is still loading slides, the redraw is left for the later
            // history or ZML flow.
            if (!isZmlLesson || !isLoadSlide) {
                Log.e("whiteboardDatas", "drawhistory-----------" + nowPageMap[whiteBean.soleId])
                drawHistoryAction(whiteBean.soleId)
            }
        }
    }

    /**
     * Batch path for one page of history. If the first bean carries WHITEBOARD_PAGE_NUM, it
     * supplies the page, and every later stroke is saved at that page instead of the current one.
     * Slide events in the batch are posted to the main looper. A page redraw is queued after the
     * loop.
     */
    open fun dealListBean(list: List<WhiteBoardEventBean>) {
        var whiteBean: WhiteBoardEventBean? = null
        var childPage = -1
        var whiteboradPageId: Float? = null
        list.forEachIndexed { index, bean ->
            val actionName = bean.actionName
            if (index == 0 && WHITEBOARD_PAGE_NUM == actionName) {

                // actionOptions must be an Int here, otherwise the cast throws.
                childPage = bean.actionOptions as Int
                if (bean.soleId != DataAnalyesConstanst.MAIN_WHITEBOARD) {
                    // This return leaves dealListBean itself, because forEachIndexed is inline. A
                    // child page that is already cached therefore drops the whole batch, and
                    // nothing is saved or redrawn.
                    if (childPageCachList.contains(switchPPTHash + bean.graphId)) return
                    childPageCachList.add(switchPPTHash + bean.graphId)
                }

                // graphId reads "子页码.主页码" and takes the same trailing 1 as getNowPage.
                whiteboradPageId = bean.graphId?.plus("1")?.toFloat()
                if (null == whiteboradPageId) {
                    whiteboradPageId = if (bean.soleId == DataAnalyesConstanst.MAIN_WHITEBOARD) childPage.toFloat() else getNowPage(DataAnalyesConstanst.CHILD_WHITEBOARD, childPage)
                }

                getDispatch()?.apply {
                    // Resets the mark index before the page's strokes are saved again.
                    getHistoryManager(bean.soleId)?.resetMarkIndex()
                }
                whiteBean = bean
                // The marker bean only sets up the batch; it is neither saved nor parsed.
                return@forEachIndexed
            }
            when (actionName) {
                "!load-slides" -> {
                    //加载PPT或者文档
                    if (!loadSlide(bean)) return@forEachIndexed
                    parseBeanForWeb(bean)
                }
                "!switch-slide" -> {
                    //切换PPT
                    if (!switchSlide(bean)) return@forEachIndexed
                    parseBeanForWeb(bean)
                }
                "edit_regular" -> {
                    getDispatch()?.getHistoryManager(bean.soleId)?.dealEditAction(bean, false)
                }
                "edit_delete", "edit_recover", "edit_delete_page" -> {
                    getDispatch()?.getHistoryManager(bean.soleId)?.dealEditDeleteAction(bean, false)
                }
                else -> {
                    if(childPage != -1){
                        getDispatch()?.apply {
                            getHistoryManager(bean.soleId)?.apply {
                                // If the graphId could not be turned into a page and the fallback
                                // threw, the strokes are saved under page 0.
                                saveWhiteBoardAction(bean, whiteboradPageId?:0f)
                            }
                        }
                    }else{
                        saveHistoryAction(bean)
                    }
                }
            }

        }
        Log.e("whiteboardDatas", "listBean------------------  " + list.size)
        // With no marker bean, no redraw is queued and the strokes only reach the current page's
        // history.
        if (childPage != -1) {
            // Only the newest page draw per board stays queued, so several batches arriving in a
            // row cause a single redraw of that board.
            val boardKey = whiteBean?.soleId?.let { id -> drawBoardKeys.getOrPut(id) { id } }
            // Handler matches obj by reference, so the shared boxed id matters for board ids
            // outside the small boxed-integer cache.
            mHandler.removeMessages(DRAW_HISTORY, boardKey)
            sendMessage(DRAW_HISTORY, boardKey, childPage)
        }
    }
    protected fun getActionName(whiteBean: WhiteBoardEventBean): String {
        return whiteBean.actionName ?: ""
    }

    /**
     * 加载课件，返回是否为新的课件
     */
    protected fun loadSlide(whiteBean: WhiteBoardEventBean): Boolean {
        // A load event without options is treated as not new and is ignored.
        whiteBean.actionOptions ?: return false

        val loadSlides = whiteBean.actionOptions as LoadSlidesEventOptionsBean
        // A null imgHashCode makes every later load count as not new. The same slideUid as before
        // also returns false.
        if (imgHashCode != null && imgHashCode != loadSlides.slideUid) {
            // A new courseware allows ZML history to be replayed once more, and clearing isSamePPT
            // makes the next switchSlide pass even if its page number equals the old one.
            isDrawZmlHistory = true
            isSamePPT = false
            switchPPTHash = loadSlides.pptId.toString()
            imgHashCode = loadSlides.slideUid

            getDispatch()?.setActionIdCachById(imgHashCode)
            isLoadSlide = true
            return true
        }
        return false
    }

    open fun parseLoadSlide(whiteBean: WhiteBoardEventBean) {
        val loadSlides = whiteBean.actionOptions as LoadSlidesEventOptionsBean
        //imgHashCode 为空或为 none 时清空白板
        val isLoadPPT = if (TextUtils.isEmpty(imgHashCode) || "none" == imgHashCode) {
            getDispatch()?.getWhiteBoardView(whiteBean.soleId)?.restoreBitmap()
            false
        } else true

        getDispatch()?.signalListener?.setLessonType(isLoadPPT)


        val dataJson = getDispatch()?.analyesManager?.getCourseWareInfo(imgHashCode)

        val docType: Int = dataJson?.docType?:0// 文档类型 0-图片，1-课件助手
        slideUid = loadSlides.slideUid
        ratio = loadSlides.ratio
        // docType 1 marks a ZML lesson; a missing course info or docType gives 0.
        isZmlLesson = docType == 1

        defaultHeight = getDispatch()?.getWhiteBoardView(whiteBean.soleId)?.setControlViewWH(ratio, isZmlLesson, slideUid)
                ?: defaultHeight

        // Both the event's board and the child board are sized with the same ratio. When both
        // views exist, the child board's result is the one kept in defaultHeight.
        defaultHeight = getDispatch()?.getWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD)?.setControlViewWH(ratio, isZmlLesson, slideUid)
                ?: defaultHeight
       val viewWidth = getDispatch()?.getWhiteBoardView(whiteBean.soleId)?.viewWidth()?:0
        if (docType == 0){
            // Image documents reset the recorded height, so the next setWhiteBoardHeght call sees
            // the height as changed.
            nowHeightMap[whiteBean.soleId] = 0
        }
        getDispatch()?.signalListener?.loadSlides(CoursewareSignalBean(dataJson,ratio, imgHashCode, viewWidth, defaultHeight,docType))
    }

    protected fun parseWhiteBoardBean(whiteBean: WhiteBoardEventBean, actionId: Double) {

        // Positive client ids are pen strokes and are drawn straight onto the board. ZML messages
        // and ids of 0 or below are parsed inline instead.
        if (actionId > 0 && ("zmlMessage" != whiteBean.actionName)) {
            //画笔回执
            getDispatch()?.getWhiteBoardView(whiteBean.soleId)?.draw(whiteBean)
        } else {
            parseBeanForWeb(whiteBean, true)
        }

    }

    private fun parseBeanForWeb(whiteBean: WhiteBoardEventBean) {
        parseBeanForWeb(whiteBean, false)
    }

    /**
     * 保存历史数据
     */
    fun saveHistoryAction(whiteBoardBean: WhiteBoardEventBean) {
        getDispatch()?.apply {
            getHistoryManager(whiteBoardBean.soleId)?.apply {
                // The page key is the current page of the event's board, so strokes saved here
                // follow the page that is being viewed.
                saveWhiteBoardAction(whiteBoardBean, getNowPage(whiteBoardBean.soleId))
            }
        }
    }

    /**
     * 是否相同页码，相同PPT的主白板相同页码会跳过
     */
    open fun switchSlide(whiteBean: WhiteBoardEventBean): Boolean {
        whiteBean.actionOptions ?: return false
        val switchSlides = (whiteBean.actionOptions as SwitchSlideOptionsBean)
        // Only a main board switch to the page it already shows is skipped. Switches of other
        // boards, and any switch after a load or clear has set isSamePPT false, always go through.
        if (isSamePPT && DataAnalyesConstanst.MAIN_WHITEBOARD == whiteBean.soleId && nowPageMap[whiteBean.soleId] == switchSlides.pageNum) {
            return false
        }
        // Forgetting the last sub page message means the next changeSubPageData after a page
        // change is never dropped as a duplicate.
        changeSubMessageBean = null
        isSamePPT = true
        nowPageMap[whiteBean.soleId] = switchSlides.pageNum
        getDispatch()?.getHistoryManager(whiteBean.soleId)
                ?.apply {

                    // The history manager moves to the new page before isSwitchSlide is set, so
                    // strokes saved afterwards land on that page.
                    setPage(getNowPage(whiteBean.soleId, switchSlides.pageNum))
                }
        isSwitchSlide = true
        return true
    }

    open fun setWhiteBoardHeght(ratio: Double, soleId: Int) {
        // For example, defaultHeight 800 with ratio 1.5 gives 1200. An old height of 1000 counts
        // as a growth, while an old height of 1500 counts as a shrink: the view height is still
        // set, but the web view is not resized.
        val setDefaultHeight = (defaultHeight * ratio).toInt()
        val oldHeight = nowHeightMap.get(soleId)
        if (oldHeight == null || oldHeight != setDefaultHeight) {
            var isChange = true
            if (oldHeight != null && (oldHeight >= setDefaultHeight)) {
                isChange = false
            }
            nowHeightMap[soleId] = setDefaultHeight
            // The web view is resized only for a growth that follows a switch, because
            // parseSwitchSLide sets the flag. The flag is consumed by any height change, whether
            // it grows or shrinks.
            getDispatch()?.getWhiteBoardView(soleId)?.setZmlControlViewWH(setDefaultHeight, isSetWebViewHeight && isChange)
            isSetWebViewHeight = false

        }
    }

    /**
     * 切换子白板
     */
    open fun changeSubMessage(changeSubMessageBean: ZmlMessageBean?) {
        changeSubMessageBean?.apply {
            // The sub page must be stored before getNowPage and the cache key below are computed
            // from it.
            nowPageMap[DataAnalyesConstanst.CHILD_WHITEBOARD] = subIndex//记录当前子PPT页码
            getDispatch()?.getHistoryManager(DataAnalyesConstanst.CHILD_WHITEBOARD)?.setPage(getNowPage(DataAnalyesConstanst.CHILD_WHITEBOARD, subIndex))
            setWhiteBoardHeght(contentHeightRatio, DataAnalyesConstanst.CHILD_WHITEBOARD)
            getDispatch()?.getWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD)?.updataPosition(this@apply, DataAnalyesConstanst.CHILD_WHITEBOARD)
            // The scroll offset is scrollTopRatio multiplied by contentHeightRatio, and -1f leaves
            // the other axis where it is.
            getDispatch()?.getWhiteBoardView()?.scrollTo(-1f, (scrollTopRatio * contentHeightRatio), DataAnalyesConstanst.CHILD_WHITEBOARD)
            // Same shape as the childPageCachList entries built from graphId in dealListBean, for
            // example hash + "2.10".
            val key = switchPPTHash + subIndex + "." + nowPageMap[DataAnalyesConstanst.MAIN_WHITEBOARD]
            getDispatch()?.restoreBitmap(DataAnalyesConstanst.CHILD_WHITEBOARD)
            // An uncached sub page is requested over the socket with its main page and sub index.
            // A cached one is redrawn from local history.
            if (!childPageCachList.contains(key)) {
                getDispatch()?.signalListener?.sendWhiteData(SocketMsgBean("send_whiteboard_page_tag",
                        CoursewareSignalBean()
                                .setId(switchPPTHash)
                                .setMainPageIndex(nowPageMap[DataAnalyesConstanst.MAIN_WHITEBOARD] ?: 0)
                                .setSubIndex(subIndex)
                ))
            } else {
                draw(DataAnalyesConstanst.CHILD_WHITEBOARD)
            }
        }
    }
    //endregion
    fun clear(isCleanHistory: Boolean) {
        // With false nothing is reset, so the current page state and history are kept.
        if (isCleanHistory) {
            switchPPTHash = ""
            switchPPTPage = -1
            // Marking the PPT as not the same makes the next main board switch go through, even to
            // the same page number.
            isSamePPT = false


            getDispatch()?.restoreBitmap()
            getDispatch()?.clearHistory()
        }
    }
    fun closePPTDoc(closeHash: String?) {
        getDispatch()?.clearHistoryById(closeHash)
    }

    private fun drawZmlHistoryAction(soleId: Int?) {

        // Only the main board of a ZML lesson has ZML history to send.
        if (isZmlLesson && null != soleId && DataAnalyesConstanst.MAIN_WHITEBOARD == soleId) {
            //课件小助手所需要保持的画笔数据保存中
            val jsonArray = getDispatch()?.getHistoryManager(DataAnalyesConstanst.MAIN_WHITEBOARD)?.getZmlHistoryAction()
            log("组装历史zml数据;jsonArray.length():${jsonArray?.length()}")
            if (null != jsonArray && jsonArray.length() > 0) {
                // The history array is framed by historyStart and historyEnd messages and is sent
                // only when it is not empty.
                getDispatch()?.signalListener?.sendDataToWeb("historyStart", null)
                getDispatch()?.signalListener?.sendDataToWeb("history", jsonArray)
                getDispatch()?.signalListener?.sendDataToWeb("historyEnd", null)
            }
        }
    }
    /**
     * Strokes and courseware events are replayed first, then the ZML history is sent to the web
     * layer.
     */
    protected fun drawHistoryAction(soleId: Int) {
        draw(soleId)
        drawZmlHistoryAction(soleId)

    }

    fun drawZmlHistoryAction() {

        // Posted rather than run directly, so the rebuild happens on the main looper after any
        // messages already queued.
        sendMessage(DRAW_HISTORY_ZML, DataAnalyesConstanst.MAIN_WHITEBOARD)
    }

    /**
     * With isOnlyDrawWhiteboardData false, the courseware events saved for the page are replayed
     * first. The height ratio event goes first, then hasMultiBoard, then the rest. Saved strokes
     * are drawn after that, and finally the page's mark index is updated.
     */
    fun draw(soleId: Int, isOnlyDrawWhiteboardData: Boolean = false) {
        if (!isOnlyDrawWhiteboardData) {
            getDispatch()?.getHistoryManager(soleId)?.apply {
                val dataList = getCourseWareHistory(getNowPage(soleId))
                if (null != dataList && dataList.size > 0) {
                    val heightRatioEvent = dataList.get("setHeightRatio")
                    if (null != heightRatioEvent) {
                        parseBeanForWeb(heightRatioEvent, true)
                    }
                    val loadSlideEvent = dataList["hasMultiBoard"]
                    if (null != loadSlideEvent) {
                        parseBeanForWeb(loadSlideEvent, true)
                    }
                    isLoadSlide = false
                    isSwitchSlide = false
                    // In a ZML lesson the remaining courseware events are replayed once per loaded
                    // courseware, because loadSlide sets isDrawZmlHistory again. Image lessons
                    // replay them on every draw.
                    if (isDrawZmlHistory || !isZmlLesson) {
                        isDrawZmlHistory = false
                        dataList.forEach {
                            if ("setHeightRatio" != it.key && "hasMultiBoard" != it.key) {
                                parseBeanForWeb(it.value, true)
                            }
                        }
                    }
                }
            }
        }
        getDispatch()?.getHistoryManager(soleId)?.apply {
            var set = getWhiteBoardHistory(getNowPage(soleId))
            set?.apply {
                // Iterates over a copy of the outer map, so adding to the page history while
                // drawing does not disturb the loop; the inner sets are not copied.
                val map = LinkedHashMap(this)
                map.values.forEach {
                    val list = it as LinkedHashSet<WhiteBoardEventBean>
                    list.forEach {
                        // Each stroke is drawn on the view of its own soleId, not on the board
                        // that was asked for.
                        getDispatch()?.getWhiteBoardView(it.soleId)?.draw(it)
                    }
                }
            }
        }
        getDispatch()?.getHistoryManager(soleId)?.updateMarkIndex(getNowPage(soleId))
    }

    private fun parseZmlDoc(whiteBean: WhiteBoardEventBean) {
        // The whiteboard is shown on the draft board, or when the option is "0". Both the listener
        // and the dispatch get the same visibility.
        val canShow = "draftboard" == slideUid || "0" == whiteBean.actionOptions.toString()
        getDispatch()?.signalListener?.controlVisible(canShow)
        getDispatch()?.setWhiteBoardVisible(canShow)
    }

    /**
     * 处理zml
     */
    private fun parseZmlMessage(whiteBean: WhiteBoardEventBean) {
        // Messages without a ZML action or without its JSON are ignored.
        val zmlactoinBean = whiteBean.actionOptions as ZmlActionBean? ?: return
        val jsonObj = zmlactoinBean.jsonObject ?: return
        val zmlType = zmlactoinBean.action
        if ("setHeightRatio" == zmlType) {
            // The ratio can arrive as text or as a number; "1.5" and 1.5 both give 1.5.
            val ratio = if (zmlactoinBean.data is String) {
                (zmlactoinBean.data as String).toDouble()
            } else {
                (zmlactoinBean.data as Double?)!!
            }
            setWhiteBoardHeght(ratio, whiteBean.soleId)
            getDispatch()?.signalListener?.sendDataToWeb(zmlType, ratio)
        } else if (zmlType == "scrollTop") {
            //服务滑动
            val actionBean = zmlactoinBean.data as ZmlMessageBean
            val ratio = getDispatch()?.getHistoryManager(DataAnalyesConstanst.MAIN_WHITEBOARD)?.getHeightRatio(getNowPage(DataAnalyesConstanst.MAIN_WHITEBOARD))
                    ?: this.ratio
            // The pixel offset is scrollRatio times the page's stored height ratio (or the slide
            // ratio) times defaultHeight. For example, 0.25 × 2 × 800 gives 400. The listener gets
            // the absolute value and the view gets the signed one.
            getDispatch()?.signalListener?.zmlScroll(abs(actionBean.scrollRatio * ratio * defaultHeight).toInt())
            getDispatch()?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)?.scrollTo((actionBean.scrollRatio * ratio * defaultHeight).toFloat(), -1.0, whiteBean.soleId)
            getDispatch()?.signalListener?.sendDataToWeb(zmlType, jsonObj)
        } else if (zmlType == "changeSubPageData") {
            //切换子页面数据
            val actionBean = zmlactoinBean.data as ZmlMessageBean
            val index = actionBean.subIndex
            // A message equal to the last one in heightRatio, scrollTopRatio and subIndex is
            // dropped, so the same sub page is not set up and forwarded twice.
            if (null != changeSubMessageBean && changeSubMessageBean?.heightRatio == actionBean.heightRatio && changeSubMessageBean?.scrollTopRatio == actionBean.scrollTopRatio && index == changeSubMessageBean?.subIndex) {

            } else {
                changeSubMessageBean = actionBean
                changeSubMessage(changeSubMessageBean)
                getDispatch()?.signalListener?.sendDataToWeb(zmlType, jsonObj)
            }
        } else if ("sendPageInfo" == zmlType || "setMediaModal" == zmlType) {
            getDispatch()?.signalListener?.sendDataToWeb(zmlType, jsonObj)
        } else {
            // Unknown actions go to the subclass hook first, then to the web through the immediate
            // send.
            customerZmlMessage(zmlType, zmlactoinBean.data)
            getDispatch()?.signalListener?.sendDataToWebImme(zmlType, jsonObj)
        }
    }

    //子类复写处理额外zml数据
    open fun customerZmlMessage(action: String, data: Any?) {

    }

    private fun parseRotateSlide(whiteBean: WhiteBoardEventBean) {
        // Rotation can arrive as an options bean or as a bare Int orientation; any other payload
        // is ignored.
        if (whiteBean.actionOptions is ScrollSlideOptionsBean) {
            //观看方向
            getDispatch()?.signalListener?.pptRotation((whiteBean.actionOptions as ScrollSlideOptionsBean).orientation)
        } else if (whiteBean.actionOptions is Int) {
            getDispatch()?.signalListener?.pptRotation(whiteBean.actionOptions as Int)
        }
    }

    /**
     * 滑动事件
     */
    private fun parseScrollSlide(whiteBean: WhiteBoardEventBean) {
        // ZML lessons ignore this event; they scroll through the scrollTop ZML action instead.
        if (isZmlLesson) {
        } else {
            //滑动事件
            val slideLiveBean = whiteBean.actionOptions as ScrollSlideOptionsBean
            val yRatio = slideLiveBean.scrollDistances
            if (!TextUtils.isEmpty(yRatio)) {
                val scale = getDispatch()?.getWhiteBoardView(whiteBean.soleId)?.heightScale() ?: 1f
                // For example, "100" with heightScale 1.5 scrolls the listener by 150 and the view
                // to -150. The scale defaults to 1 when the view is missing.
                getDispatch()?.signalListener?.scrollSlide(yRatio!!.toDouble() * scale)
                getDispatch()?.getWhiteBoardView(whiteBean.soleId)?.scrollTo(-(yRatio!!.toDouble() * scale).toFloat(), -1.0, whiteBean.soleId)
            }
        }
    }

    /**
     *控制PPT显示
     */
    private fun parseShowPpt(whiteBean: WhiteBoardEventBean) {

        val show = (whiteBean.actionOptions as Boolean?)
        // A missing value hides the PPT.
        getDispatch()?.signalListener?.showPPT(show ?: false)
    }

    /**
     * 处理切换PPT
     */
    private fun parseSwitchSLide(whiteBean: WhiteBoardEventBean) {
        // Arms setWhiteBoardHeght so that the next height growth also resizes the web view.
        isSetWebViewHeight = true
        val swithslide = whiteBean.actionOptions as SwitchSlideOptionsBean


        // Only a main board switch clears its bitmap and tells the listener about the new page;
        // other boards only get the flag set.
        if (whiteBean.soleId == DataAnalyesConstanst.MAIN_WHITEBOARD) {
            getDispatch()?.restoreBitmap(whiteBean.soleId)
            getDispatch()?.signalListener?.swithSlides(CoursewareSignalBean(swithslide.pageNum, swithslide.localPath))
        }
    }

    //endregion
    //region 工具方法
    fun getClientId(whiteBean: WhiteBoardEventBean): Int {
        val actionId = whiteBean.actionId

        var clientId = -99
        if (actionId.toString().contains(".")) {
            val actionIdString = actionId.toString()
            val dot = actionIdString.indexOf(".")
            val clientIdString = actionIdString.substring(0, dot)
            clientId = clientIdString.toInt()
        }
        return clientId
    }

    fun sendMessage(action: Int, data: Any?) {
        sendMessage(action, data, 0)
    }

    private fun sendMessage(action: Int, data: Any?, arg: Int) {
        var msg = Message.obtain()
        // Messages come from Message.obtain, so each one is taken from the platform's message
        // pool.
        if (null != msg) {
            msg.what = action
            msg.obj = data
            msg.arg1 = arg
        } else {
            msg = null
        }
        mHandler.sendMessage(msg)

    }

    /**
     * With isMainThread true the matching parse method runs at once. With false the event is
     * posted to mHandler with its message code. Action names without a case are ignored either
     * way.
     */
    protected fun parseBeanForWeb(whiteBean: WhiteBoardEventBean, isMainThread: Boolean) {

        val actionName = whiteBean.actionName

        var action = 0
        if (!TextUtils.isEmpty(actionName)) {
            when (actionName) {
                "!rotate-slide" -> {
                    if (isMainThread) {
                        parseRotateSlide(whiteBean)
                    } else {
                        action = ROTATE_SLIDE
                    }
                }
                "!switch-slide" -> {
                    if (isMainThread) {
                        parseSwitchSLide(whiteBean)
                    } else {
                        action = SWITCH_SLIDE
                    }
                }
                "!scroll-slide" -> {
                    if (isMainThread) {
                        parseScrollSlide(whiteBean)
                    } else {
                        action = SCROLL_SLIDE
                    }
                }
                "zmldoc" -> {
                    if (isMainThread) {
                        parseZmlDoc(whiteBean)
                    } else {
                        action = ZML_DOC
                    }

                }
                "zmlMessage" -> {
                    if (isMainThread) {
                        parseZmlMessage(whiteBean)
                    } else {
                        action = ZML_MESSAGE
                    }
                }
                "showPPT" -> {
                    if (isMainThread) {
                        parseShowPpt(whiteBean)
                    } else {
                        action = SHOW_PPT
                    }

                }
                "!load-slides" -> {
                    if (isMainThread) {
                        parseLoadSlide(whiteBean)
                    } else {
                        action = LOAD_SLIDE
                    }
                }
            }
            // action stays 0 when the name matched nothing or the event was already handled
            // inline, so nothing is posted.
            if (action != 0 && !isMainThread) {
                sendMessage(action, whiteBean)
            }
        }
    }
    //endregion

    private fun log(msg: String) {
    }

    companion object {
        /**
         * Action name of the first bean of a page history batch; its options carry the page
         * number.
         */
        const val WHITEBOARD_PAGE_NUM = "whiteboard_page_num"
        private val TAG = BaseDataDealManager::class.java.simpleName

        fun getTAG(): String = TAG
    }
}
