/*
 * Turns whiteboard protobuf messages into WhiteBoardPBEventBean events and tracks which courseware
 * document and page are showing. Each message goes through toBean, which switches on the event
 * name, renames actions, builds option beans and updates shared state: current document ID,
 * source, page, document list and pending strokes. Only when asked does it pass each bean on to
 * dealManager. toListBean and pageToListBean rebuild a whole page from server snapshots: they
 * convert entries without dispatch and hand the list over in one dealListBean call. First-time
 * main-board pages are announced as "send_whiteboard_page" and tracked per document in
 * switchPageList, so each page is sent once until clear or destory drops it.
 */
package com.dorlario.analyes.analyes

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.sync.pb.WhiteBoardMessagesPb
import com.dorlario.sync.pb.WhiteBoardMessagesPb.WhiteBoardMessage
import com.dorlario.sync.pb.WhiteBoardMessagesPb.WhiteBoardCurrentPageResponse
import com.dorlario.sync.pb.WhiteBoardMessagesPb.WhiteBoardPageDataResponse
import com.dorlario.sync.pb.WhiteBoardMessagesPb.LoadPPTMessage
import com.dorlario.analyes.SocketPBEventFactory
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.course.CourseWareInfoBean
import com.dorlario.analyes.course.CoursewareSignalBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEventBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps its state across calls, so one instance follows one message stream; destory returns it to
 * the empty starting state.
 */
class PBAnalyesManager : BaseDataAnalyes<WhiteBoardMessage, WhiteBoardCurrentPageResponse, WhiteBoardPageDataResponse,
    WhiteBoardPBEventBean>() {

    /**
     * Set to null by destory together with switchSlidesJsonArray; no other method here reads or
     * writes it.
     */
    var loadSlidesJsonArray: JSONArray? = null

    var switchSlidesJsonArray: JSONArray? = null

    /**
     * PPT list
     */
    var loadPPTMessages: ArrayList<LoadPPTMessage>? = ArrayList()

    /**
     * ID of the document now shown, as text: the pptId from the last accepted load-slides, "0" for
     * the draft board, or the pptId of a server snapshot in toListBean. It is the key into
     * switchPageList.
     */
    var switchPPTDocID = ""
    /**
     * Source of the deck last accepted by load-slides, or "draftboard". A load-slides with the
     * same non-empty source is dropped; load-ppt and toListBean empty it, so the next load always
     * passes.
     */
    private var switchPPTHash = ""
    /**
     * Page last set by switch-slide or a snapshot; with switchPPTDocID it lets toListBean skip a
     * snapshot of the page already shown.
     */
    var switchPPTPage = 0
    /**
     * Business type from the latest load-ppt, copied into the load-slides message that toListBean
     * builds.
     */
    var buType = ""

    /**
     * True when the last load-slides was dropped as a repeat of the current source; reset by
     * load-ppt, toListBean and destory.
     */
    private var isSamePPT = false

    var isTeacherOldVersion = false
    /**
     * Becomes true when a draft board is loaded and is reset only by destory.
     */
    var isSwitchWhiteBoard = false
    /**
     * Per document ID, the main-board pages already announced with send_whiteboard_page, so that
     * each page is signalled once.
     */
    var switchPageList = ArrayMap<String, ArrayList<Int>>()
    /**
     * Unfinished brush or eraser strokes, keyed by a number built from clientId and sequence. Later
     * "middleData" messages with the same key append points to them.
     */
    var middleDatas = ArrayMap<Double, WhiteBoardPBEventBean>()

    /**
     * Shared step of the shape edit branches: stamps the renamed action and the shape or operate
     * ID on the bean, and takes its options from SocketPBEventFactory for the raw message.
     */
    private fun dealEditMessage(
        name: String,
        bean: WhiteBoardMessage,
        pbEventBean: WhiteBoardPBEventBean,
        id: String
    ) {

        pbEventBean.graphId = id
        pbEventBean.actionName = name
        pbEventBean.actionOptions =
            SocketPBEventFactory.getInstance().get(bean)
    }

    /**
     * Used by the brush and eraser branches. The factory result must be a WhiteBoardPBEditBean,
     * because the cast throws ClassCastException otherwise.
     */
    private fun dealEditMoreMessage(
        bean: WhiteBoardMessage,
        pbEventBean: WhiteBoardPBEventBean
    ) {
        val whiteBoardPBEditBean = SocketPBEventFactory.getInstance().get(bean) as WhiteBoardPBEditBean
        pbEventBean.actionOptions = whiteBoardPBEditBean
        if (!whiteBoardPBEditBean.isEnd) {
            // The key is clientId and sequence joined by a dot, followed by a trailing 1 so that
            // sequences such as 1 and 10 stay distinct, and parsed, e.g. clientId 12, sequence 34
            // gives 12.341. Only strokes whose isEnd is false are kept for later point appends.
            middleDatas[String.format("%s.%s1", bean.clientId, bean.sequence)
                .toDouble()] = pbEventBean
        }
    }

    /**
     * Linear scan of the loaded documents. With duplicate pptIds the first one added wins, and an
     * unknown ID gives null.
     */
    private fun getPptMessage(id: Int): LoadPPTMessage? {
        for (info in loadPPTMessages!!) {
            if (id == info.pptId) {
                return info
            }
        }
        return null
    }

    /**
     * True only for a known document whose pptType is exactly "zml"; unknown IDs give false.
     */
    fun checkZml(id: Int): Boolean {
        return "zml" == getPptMessage(id)?.pptType
    }

    /**
     * With isClearDoc the whole page list of the document goes, else only one page value. Kotlin's
     * remove on an Int list removes the element, not the index, so page "4" drops 4 and the next
     * switch to page 4 signals again. A non-numeric page throws NumberFormatException.
     */
    override fun clear(id: String, page: String, isClearDoc: Boolean) {
        if (isClearDoc) {
            switchPageList.remove(id)
        } else {
            if (null != switchPageList[id]) {
                switchPageList[id]!!.remove(page.toInt())
            }
        }
    }


    /**
     * Rebuilds one page from a server snapshot: a "whiteboard_page_num" locator comes first, then
     * every stored message in order, converted without per-bean dispatch. Messages for which
     * toBean returns null are left out, and the whole list goes to dealListBean once.
     */
    override fun pageToListBean(pageDataResponse: WhiteBoardPageDataResponse): List<WhiteBoardPBEventBean>? {

        val list = ArrayList<WhiteBoardPBEventBean>()
        val eventBeanLocate = WhiteBoardPBEventBean()
        eventBeanLocate.actionName = "whiteboard_page_num"
        val tag = pageDataResponse.tag
        if (TextUtils.isEmpty(tag)) {
            eventBeanLocate.soleId = DataAnalyesConstanst.MAIN_WHITEBOARD
        } else {
            // A tag of exactly three dash-separated parts sets graphId from the page and the third
            // part, e.g. page 3 and tag "a-b-7" give "3.7". Any other non-empty tag still marks a
            // child board but leaves graphId unset.
            val split = tag.split("-")
            if (split.size == 3) {
                eventBeanLocate.graphId = String.format("%s.%s",
                    pageDataResponse.page,
                    split[2])
            }
            eventBeanLocate.soleId = DataAnalyesConstanst.CHILD_WHITEBOARD
        }
        eventBeanLocate.actionOptions = pageDataResponse.page
        list.add(eventBeanLocate)
        val elements = pageDataResponse.pageDataList
        for (message in elements) {
            val eventBean = toBean(message, false)
            if (eventBean != null) {
                list.add(eventBean)
            }
        }
        dispatch?.dealManager?.dealListBean(list)
        return list
    }

    /**
     * Entry point for live messages: the same conversion as the two-argument form, but each bean
     * is also passed on to dealManager.
     */
    fun toBean(webBoardMessage: WhiteBoardMessage): WhiteBoardPBEventBean? {

        return toBean(webBoardMessage, true)
    }

    /**
     * Restores the courseware view from a current-page snapshot by replaying a locally built
     * load-slides and switch-slide pair. Returns null when the snapshot points at the document and
     * page already shown.
     */
    override fun toListBean(currentPageResponse: WhiteBoardCurrentPageResponse): List<WhiteBoardPBEventBean>? {
        // Emptied first so the load-slides built below is never dropped as a repeat of the current
        // source.
        switchPPTHash = ""
        isSamePPT = false
        val list = ArrayList<WhiteBoardPBEventBean>()
        val messages = currentPageResponse.loadPPTInfoList
        val message = currentPageResponse.data
        // Converted without dispatch, so any load-ppt entries fill loadPPTMessages and pptFileName
        // before getSource and getRatio look up the document.
        for (info in messages) {
            toBean(info, false)
        }
        val pptId = message.pptId
        val pptPage = message.page
        if (switchPPTDocID == pptId && switchPPTPage == pptPage) {
            return null
        }
        switchPPTPage = pptPage
        switchPPTDocID = pptId
        // pptId is text here and is parsed with toInt, so a non-numeric ID throws
        // NumberFormatException.
        val slide = WhiteBoardMessagesPb.LoadSlideMessage.newBuilder()
            .setPptId(pptId.toInt()).setCourseWareBuType(
                buType).setSource(getSource(pptId.toInt())).setRatio(getRatio(
                pptId.toInt())).build()
        val loadSlidesMessage =
            WhiteBoardMessage.newBuilder().setEvent("!load-slides")
                .setSequence(-1).setLoadSlide(slide).build()
        val loadSlidesBean = toBean(loadSlidesMessage, false)
        if (loadSlidesBean != null) {
            list.add(loadSlidesBean)
        }
        val switchSlide =
            WhiteBoardMessagesPb.SwitchSlideMessage.newBuilder().setPage(switchPPTPage)
                .build()
        val switchSlideMessage =
            WhiteBoardMessage.newBuilder().setEvent("!switch-slide")
                .setSequence(-1).setSwitchSlide(switchSlide).build()
        // Converted without dispatch, so the page announcement inside toBean is skipped and made
        // below instead.
        val switchSlideBean = toBean(switchSlideMessage, false)
        if (switchSlideBean != null) {
            list.add(switchSlideBean)
        }
        dispatch?.dealManager?.dealListBean(list)
        // Only a main-board snapshot (empty tag) for a page not yet listed records the page and
        // sends send_whiteboard_page, as a live switch-slide does.
        var deleteDataPages = switchPageList[switchPPTDocID]
        if (deleteDataPages == null) {
            deleteDataPages = ArrayList()
        }
        if (TextUtils.isEmpty(message.tag)
            && !deleteDataPages.contains(
                switchPPTPage
            )
        ) {
            deleteDataPages.add(switchPPTPage)
            switchPageList[switchPPTDocID] = deleteDataPages
            dispatch?.signalListener?.sendWhiteData(SocketMsgBean("send_whiteboard_page",
                CoursewareSignalBean().setId(switchPPTDocID).setMainPageIndex(switchPPTPage)))
        }
        return list
    }

    /**
     * Converts one message by event name. Most branches return the new bean; repeated load-slides,
     * load-ppt and zml ready or allReady return null and skip dispatch, while middleData may
     * return the earlier stroke bean instead. With isDealData the result also goes to dealManager.
     */
    override fun toBean(
        webBoardMessage: WhiteBoardMessage,
        isDealData: Boolean
    ): WhiteBoardPBEventBean? {
        val bean = WhiteBoardPBEventBean()
        val actionName = webBoardMessage.event
        bean.actionName = actionName

        // Sequence -1 marks a locally built message. With a non-zero clientId its actionId becomes
        // -1.0. Otherwise it is clientId.sequence with a trailing 1, as for middleDatas, so that
        // sequences such as 1 and 10 stay distinct.
        if (webBoardMessage.sequence != -1) {
            bean.actionId = String.format("%s.%s1",
                webBoardMessage.clientId,
                webBoardMessage.sequence)
                .toDouble()
        } else if (webBoardMessage.clientId != 0) {
            bean.actionId = webBoardMessage.sequence.toDouble()
        }
        // An empty tag means the main board and any other tag a child board; switch-slide
        // announces pages only for the main board.
        bean.soleId =
            if (TextUtils.isEmpty(webBoardMessage.tag)) DataAnalyesConstanst.MAIN_WHITEBOARD else DataAnalyesConstanst.CHILD_WHITEBOARD

        val eventOptionsBean: WhiteBoardPBEventBean
        when (actionName) {
            "!load-slides" -> {
                //课件加载
                val slide = webBoardMessage.loadSlide
                val options = LoadSlidesEventOptionsBean()
                val hash = slide.source
                val pageId = slide.page
                // A draftboard source or pptId 0 loads the draft board under document ID "0"; any
                // other deck is tracked by its source and by its pptId as text.
                if ("draftboard" == hash || slide.pptId == 0) {
                    if (!TextUtils.isEmpty(switchPPTHash) && switchPPTHash == hash) {
                        isSamePPT = true
                        return null
                    }
                    isSamePPT = false
                    isSwitchWhiteBoard = true
                    switchPPTHash = "draftboard"
                    switchPPTDocID = "0"
                } else {
                    if (!TextUtils.isEmpty(switchPPTHash) && switchPPTHash == hash) {
                        isSamePPT = true
                        return null
                    }
                    isSamePPT = false
                    switchPPTHash = hash
                    switchPPTDocID = "" + slide.pptId
                }
                // A ratio of 0, which getRatio returns for unknown documents, falls back to 1.3.
                val ratio = if (slide.ratio == 0f) 1.3 else slide.ratio.toDouble()
                options.ratio = ratio
                options.slideUid = switchPPTHash
                options.showIndex = pageId
                options.pptId = slide.pptId
                options.buType = slide.courseWareBuType
                bean.actionOptions = options
                eventOptionsBean = bean
            }
            "!switch-slide" -> {
                val switchSlide = webBoardMessage.switchSlide
                val switchSlideOptionsBean = SwitchSlideOptionsBean()
                // The page is stored even without dispatch, so later snapshots compare against it.
                switchPPTPage = switchSlide.page
                switchSlideOptionsBean.pageNum = switchPPTPage
                bean.actionOptions = switchSlideOptionsBean
                eventOptionsBean = bean
                // Only live messages with a known document announce pages, and a page already
                // listed for that document is not sent again, e.g. going to pages 2, 3, 2 sends 2
                // and 3 once each.
                if (isDealData && !TextUtils.isEmpty(switchPPTDocID)) {
                    var listInt = switchPageList[switchPPTDocID]
                    if (listInt == null) {
                        listInt = ArrayList()
                    }
                    if (bean.soleId == DataAnalyesConstanst.MAIN_WHITEBOARD && !listInt.contains(
                            switchPPTPage)) {
                        listInt.add(switchPPTPage)
                        switchPageList[switchPPTDocID] = listInt
                        dispatch?.signalListener?.sendWhiteData(
                            SocketMsgBean("send_whiteboard_page",
                                CoursewareSignalBean().setId(switchPPTDocID)
                                    .setMainPageIndex(switchPPTPage)))
                    }
                }
            }
            "circleEdit" -> {
                val circleEdit = webBoardMessage.circleEdit
                val graphId = circleEdit.id
                dealEditMessage("circle_edit",
                    webBoardMessage,
                    bean,
                    graphId)
                eventOptionsBean = bean
            }

            "editRegular" -> {
                val messageBean = webBoardMessage.editRegular
                val messageId = messageBean.operateId
                dealEditMessage("edit_regular",
                    webBoardMessage,
                    bean,
                    messageId)
                eventOptionsBean = bean
            }
            "sEllipseEditMessage" -> {
                val sEllipseEdit = webBoardMessage.sEllipseEditMessage
                val graphId = sEllipseEdit.id
                dealEditMessage("s_ellipse_edit",
                    webBoardMessage,
                    bean,
                    graphId)
                eventOptionsBean = bean
            }
            "ellipseEdit" -> {
                val messageBean = webBoardMessage.ellipseEdit
                val shapeId = messageBean.id
                dealEditMessage("ellipse_edit",
                    webBoardMessage,
                    bean,
                    shapeId)
                eventOptionsBean = bean
            }
            "sTriangleEdit" -> {
                val messageBean = webBoardMessage.sTriangleEdit
                val triangleId = messageBean.id
                dealEditMessage("s_triangle_edit",
                    webBoardMessage,
                    bean,
                    triangleId)
                eventOptionsBean = bean
            }
            "eraser" -> {
                dealEditMoreMessage(webBoardMessage, bean)
                eventOptionsBean = bean
            }
            "eraserRectangle" -> {
                // Renamed to lower case; branches that set no name keep the raw event name.
                bean.actionName = "eraserrectangle"
                dealEditMoreMessage(webBoardMessage, bean)
                eventOptionsBean = bean
            }
            "brush" -> {
                dealEditMoreMessage(webBoardMessage, bean)
                eventOptionsBean = bean
            }
            "lineEdit" -> {
                val messageBean = webBoardMessage.lineEdit
                val lineId = messageBean.id
                dealEditMessage("line_edit",
                    webBoardMessage,
                    bean,
                    lineId)
                eventOptionsBean = bean
            }
            "rectangleEdit" -> {
                val messageBean = webBoardMessage.rectangleEdit
                val rectangleId = messageBean.id
                dealEditMessage("rectangle_edit",
                    webBoardMessage,
                    bean,
                    rectangleId)
                eventOptionsBean = bean
            }
            "editDelete" -> {
                val messageBean = webBoardMessage.editDelete
                val deleteId = messageBean.operateId
                dealEditMessage("edit_delete", webBoardMessage, bean, deleteId)
                eventOptionsBean = bean
            }
            "editDeletePage" -> {
                //删除页
                bean.actionName = "edit_delete_page"
                eventOptionsBean = bean
            }
            "coordSys" -> {
                val messageBean = webBoardMessage.coordSys
                val sysId = messageBean.id
                dealEditMessage("coord_sys", webBoardMessage, bean, sysId)
                eventOptionsBean = bean
            }
            "polygonEdit" -> {
                val messageBean = webBoardMessage.polygonEdit
                val editId = messageBean.id
                dealEditMessage("polygon_edit",
                    webBoardMessage,
                    bean,
                    editId)
                eventOptionsBean = bean
            }
            "textEdit" -> {
                val textEdit = webBoardMessage.textEdit
                val textId = textEdit.id
                dealEditMessage("text_edit", webBoardMessage, bean, textId)
                eventOptionsBean = bean
            }
            "!scroll-slide" -> {
                val slide = webBoardMessage.scrollSlide
                val options = ScrollSlideOptionsBean()
                // The move distance is handed on as text.
                options.scrollDistances = "" + slide.move
                bean.actionOptions = options
                eventOptionsBean = bean
            }
            "!load-ppt" -> {
                //加载课件列表
                val ppt = webBoardMessage.loadPPT
                // Each load-ppt is appended even when its pptId is already listed, so
                // getPptMessage finds the first. Its name goes into pptFileName for
                // getCourseWareInfo, and the source memory is emptied so the next load-slides is
                // accepted.
                loadPPTMessages!!.add(ppt)
                val pptMap = pptFileName
                pptMap[ppt.pptId.toString() + ""] = ppt.pptName
                buType = ppt.courseWareBuType
                switchPPTHash = ""
                isSamePPT = false
                return null
            }
            "zmlDefaultMessage" -> {
                val zmlMessage = webBoardMessage.zmlDefaultMessage
                val zmlMessageBean: ZmlActionBean = ZmlMessageBean()
                val action = zmlMessage.action
                val data = zmlMessage.data
                zmlMessageBean.action = action
                try {
                    // Data starting with "{" becomes a JSONObject and anything else stays a raw
                    // string; a parse failure is printed and the message still goes on.
                    if (data.startsWith("{")) {
                        zmlMessageBean.setJsonObject(JSONObject(data))
                    } else {
                        zmlMessageBean.setJsonObject(data)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // For scrollTop and changeSubPageData the data is parsed again into a typed
                // ZmlMessageBean; missing keys give NaN from optDouble and 0 from optInt.
                if ("scrollTop" == action) {
                    try {
                        val jsonObject = JSONObject(data)
                        val messageBean = ZmlMessageBean()
                        messageBean.scrollRatio = jsonObject.optDouble("scrollRatio")
                        zmlMessageBean.data = messageBean
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if ("changeSubPageData" == action) {
                    try {
                        val jsonObject = JSONObject(data)
                        val messageBean = ZmlMessageBean()
                        messageBean.heightRatio = jsonObject.optDouble("heightRatio")
                        // scrollTopRatio is set only when present, and a NaN there becomes 0.0;
                        // the other ratios may stay NaN.
                        if (jsonObject.has("scrollTopRatio")) {
                            messageBean.scrollTopRatio = jsonObject.optDouble("scrollTopRatio")
                            if (messageBean.scrollTopRatio.isNaN()) {
                                messageBean.scrollTopRatio = 0.0
                            }
                        }
                        messageBean.scrollLeft = jsonObject.optInt("scrollLeft")
                        messageBean.contentHeightRatio = jsonObject.optDouble("contentHeightRatio")
                        messageBean.subIndex = jsonObject.optInt("subIndex")
                        messageBean.ordersHeightRatio =
                            jsonObject.optDouble("ordersHeightRatio")
                        zmlMessageBean.data = messageBean
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if ("setHeightRatio" == action) {
                    zmlMessageBean.data = data
                } else if ("hasMultiBoard" == action) {
                    zmlMessageBean.data =
                        data.toBoolean() || "1" == data
                } else if ("allReady" == action) {
                    // Readiness handshakes produce no event and no dispatch.
                    return null
                } else if ("ready" == action) {
                    return null
                }
                bean.actionOptions = zmlMessageBean
                eventOptionsBean = bean
                // Every zml action leaves under the one name "zmlMessage", with the action itself
                // inside the options.
                bean.actionName = "zmlMessage"
            }
            "rotateSlide" -> {
                val messageBean = webBoardMessage.rotateSlide
                bean.actionOptions = messageBean.rotation
                eventOptionsBean = bean
                bean.actionName = "!rotate-slide"
            }

            "zmlDocActive" -> {
                val messageBean = webBoardMessage.zmlDocActive
                bean.actionOptions = messageBean.active
                eventOptionsBean = bean
                bean.actionName = "zmldoc"
            }
            "middleData" -> {
                val messageBean = webBoardMessage.middleData
                val list = messageBean.indexList
                // Same key as in dealEditMoreMessage, so a middleData message must carry the
                // clientId and sequence of the stroke it continues.
                val index = String.format("%s.%s1",
                    webBoardMessage.clientId,
                    webBoardMessage.sequence)
                val middleBean = middleDatas[index.toDouble()]
                if (middleBean != null
                    && middleBean.actionOptions is WhiteBoardPBEditBean
                ) {
                    val whiteBoardPBEditBean =
                        middleBean.actionOptions as WhiteBoardPBEditBean
                    val points = whiteBoardPBEditBean.points
                    if (points != null) {
                        // 把中间点追加到未结束的笔迹之后
                        var length = points.size
                        // The new array holds the old points plus one x,y pair per incoming point,
                        // e.g. 4 floats and 3 points give 10.
                        val floats = FloatArray(list.size * 2 + length)
                        var i = 0
                        while (i < length) {
                            floats[i] = points[i]
                            ++i
                        }
                        i = 0
                        while (i < list.size) {
                            val point = list[i]
                            floats[length] = point.pointX
                            floats[length + 1] = point.pointY
                            length += 2
                            // Designator "1" ends the stroke: it is marked finished and dropped
                            // from middleDatas, yet the rest of this message's points are still
                            // appended.
                            if ("1" == point.designator) {
                                whiteBoardPBEditBean.isEnd = true
                                middleDatas.remove(index.toDouble())
                            }
                            ++i
                        }
                        whiteBoardPBEditBean.points = floats
                    }
                    // The earlier stroke bean itself is returned and dispatched again with its
                    // longer points array; with no pending stroke the fresh bean goes out without
                    // options.
                    eventOptionsBean = middleBean
                } else {
                    eventOptionsBean = bean
                }
            }
            "showPPT" -> {
                val messageBean = webBoardMessage.showPPT
                bean.actionOptions = messageBean.show
                eventOptionsBean = bean
            }
            else -> {
                eventOptionsBean = bean
            }
        }
        if (isDealData) {
            dispatch?.dealManager?.dealBean(eventOptionsBean)
        }
        return eventOptionsBean
    }

    /**
     * Resets all session state; loadPPTMessages is emptied rather than set to null, so
     * getPptMessage keeps working if the instance is used again.
     */
    override fun destory() {
        super.destory()
        pptFileName.clear()
        switchPPTDocID = ""
        switchPPTPage = 0
        switchPPTHash = ""
        switchPageList.clear()
        middleDatas.clear()
        loadPPTMessages?.clear()
        loadSlidesJsonArray = null
        switchSlidesJsonArray = null
        isSamePPT = false
        isSwitchWhiteBoard = false
        isTeacherOldVersion = false

    }


    /**
     * Only load-slides options fill the bean; any other object, or null, gives an empty
     * CourseWareInfoBean.
     */
    override fun getCourseWareInfo(`object`: Any?): CourseWareInfoBean? {
        val bean = CourseWareInfoBean()
        if (`object` is LoadSlidesEventOptionsBean) {
            bean.zmlId = "${`object`.pptId}"
            bean.zmlName = pptFileName[`object`.pptId.toString() + ""]
            bean.zmlBu = `object`.buType
            bean.isZml = checkZml(`object`.pptId)
            var courseWareCategory = getPptMessage(`object`.pptId)?.courseWareCategory
            // A missing or empty category counts as "0"; a non-numeric one makes toInt throw
            // NumberFormatException.
            if (TextUtils.isEmpty(courseWareCategory)) {
                courseWareCategory = "0"
            }
            bean.docType = courseWareCategory?.toInt()!!
        }
        return bean
    }

    /**
     * Gives an empty string when the document is unknown.
     */
    fun getSource(id: Int): String? {
        val pptMessage = getPptMessage(id)
        return if (pptMessage != null && pptMessage.source != null) {
            pptMessage.source
        } else ""
    }

    /**
     * Reads the document's ration field, or 0 when the document is unknown.
     */
    fun getRatio(id: Int): Float {
        val pptMessage = getPptMessage(id)
        return pptMessage?.ration ?: 0F
    }
}
