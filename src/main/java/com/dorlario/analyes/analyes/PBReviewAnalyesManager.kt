/*
 * Converts replay data stored as protobuf .bs files into a time-ordered list of whiteboard events.
 * toListBean loads every .bs file in a directory through createList, which appends each file's
 * message DTOs to a shared accumulator, always putting events.bs entries first. toListBean then
 * sorts the accumulator by timestamp and passes each message to toBean, which dispatches on the
 * event name and builds options through SocketPBEventFactory. Along the way toBean records
 * load-ppt messages, updates the slide and switch fields, and keeps unfinished brush and eraser
 * strokes in middleDatas so later middleData messages can extend them. checkZml and
 * getCourseWareInfo read the recorded load-ppt messages, so they only find a document after its
 * load-ppt message has gone through toBean.
 */
package com.dorlario.analyes.analyes

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.sync.pb.WhiteBoardMessagesPb
import com.dorlario.analyes.SocketPBEventFactory
import com.dorlario.analyes.course.CourseWareInfoBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEventBean
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * 解读回看用的 .bs 数据(protobuf),转换为白板事件列表
 */

class PBReviewAnalyesManager : BaseDataAnalyes<WhiteBoardMessagesPb.WhiteBoardMessage, String, Any, WhiteBoardEventBean>() {

    /**
     * Always returns null; this class builds no page list.
     */
    override fun pageToListBean(bean: Any): MutableList<WhiteBoardEventBean>? {
        return null
    }

    /**
     * Intentionally empty; nothing is cleared per page here.
     */
    override fun clear(id: String, page: String, clearDoc: Boolean) {
    }

    //未结束的画笔/橡皮事件,按 clientId.sequence 存放,由后续 middleData 补点
    var middleDatas: ArrayMap<Double, WhiteBoardPBEventBean> = ArrayMap()

    /**
     * Filled only by toBean on "!load-ppt" and never cleared here, so repeated loads of one pptId
     * pile up; getPptMessage returns the earliest.
     */
    var loadPPTMessages: ArrayList<WhiteBoardMessagesPb.LoadPPTMessage>? = ArrayList()
    private var tags = ArrayList<String>()
    /**
     * Holds one entry per sorted DTO, using an empty bean when toBean returns null, so index i
     * matches pbTimes[i] and pbWhiteBoardDatas[i].
     */
    private var totalEventDatas: ArrayList<WhiteBoardEventBean>? = null
    private var whiteBoardDatas: HashMap<String, ArrayList<WhiteBoardEventBean>>? = null
    private var times: HashMap<String, ArrayList<Int>>? = null
    /**
     * Accumulator that createList appends to across files; toListBean replaces it on each call.
     */
    private var pbWhiteBoardDtoDatas: ArrayList<WhiteBoardMessagesPb.WhiteBoardMessageDto>? = null
    private var pbWhiteBoardDatas: ArrayList<WhiteBoardMessagesPb.WhiteBoardMessage>? = null
    /**
     * Timestamps of the sorted DTOs, narrowed from Long to Int.
     */
    private var pbTimes: ArrayList<Int>? = null

    /**
     * Copied from the events.bs list in createList; other files leave it unchanged.
     */
    private var totalTime: Long = 0

    /**
     * Returns false when no load-ppt message with this pptId has been recorded yet, even if the
     * document is zml.
     */
    fun checkZml(pptId: Int): Boolean {
        val loadPptMessage = getPptMessage(pptId)
        if (loadPptMessage == null) {
            return false
        } else {
            return loadPptMessage.pptType == "zml"
        }
    }

    /**
     * Raw messages in playback order from the last toListBean; null before the first successful
     * call.
     */
    fun getPbList(): ArrayList<WhiteBoardMessagesPb.WhiteBoardMessage>? {
        return pbWhiteBoardDatas
    }

    fun getTimes(): ArrayList<Int>? {
        return pbTimes
    }

    /**
     * Returns null when times was never built, or was reset by a read failure, or has no entry for
     * tag.
     */
    fun getTimes(tag: String): ArrayList<Int>? {
        return if (times == null) {
            null
        } else times!!.get(tag)
    }

    /**
     * Returns null for "!load-ppt", for unknown events, and for zml "ready" and "allReady". For a
     * middleData that matches a stored stroke it returns that earlier bean instead of the new one.
     * A middleData with no match falls through and returns a bean with only its id, name and
     * soleId set.
     */
    override fun toBean(whiteBoardMessage: WhiteBoardMessagesPb.WhiteBoardMessage, isHasTag: Boolean): WhiteBoardEventBean? {
        val eventBean = WhiteBoardPBEventBean()

        val event = whiteBoardMessage.event
        eventBean.actionName = event
        val clientId = whiteBoardMessage.clientId
        val sequence = whiteBoardMessage.sequence

        if (sequence != -1) {
            // The action id joins clientId and sequence as a decimal with a trailing 1, so that
            // sequences such as 1 and 10 stay distinct, e.g. clientId 12 and sequence 7 give 12.71.
            // When sequence is -1, the id is -1.0 for a nonzero clientId, and stays at its default
            // when clientId is 0.
            eventBean.actionId = (clientId.toString() + "." + sequence + "1").toDouble()
        } else if (clientId != 0) {
            eventBean.actionId = sequence.toDouble()
        }
        // createList tags the messages of non-draftboard "p-" files, so those become
        // CHILD_WHITEBOARD.
        eventBean.soleId = if (TextUtils.isEmpty(whiteBoardMessage.tag)) DataAnalyesConstanst.MAIN_WHITEBOARD else DataAnalyesConstanst.CHILD_WHITEBOARD

        when (event) {
            "!load-ppt" -> {
                // toListBean stores an empty placeholder for this message because of the null
                // return.
                loadPPTMessages!!.add(whiteBoardMessage.loadPPT)
                return null
            }
            "!load-slides" -> {
                val loadSlideMessage = whiteBoardMessage.loadSlide
                val source = loadSlideMessage.source
                // A document switch needs a non-draftboard source and a nonzero pptId; anything
                // else counts as the draftboard, with doc id "0". This method only ever sets
                // isSwitchWhiteBoard to true.
                if ("draftboard" != source && loadSlideMessage.pptId != 0) {
                    switchPPTHash = source
                    switchPPTDocID = "" + loadSlideMessage.pptId.toString()
                } else {
                    isSwitchWhiteBoard = true

                    switchPPTHash = "draftboard"
                    switchPPTDocID = "" + 0
                }
                val optionsBean = LoadSlidesEventOptionsBean()
                // A ratio of 0f is treated as unset and replaced by 1.3.
                optionsBean.ratio = if (loadSlideMessage.ratio == 0f) 1.3 else loadSlideMessage.ratio.toDouble()
                optionsBean.showIndex = loadSlideMessage.page
                // Uses the hash assigned just above, so a draftboard load gets slideUid
                // "draftboard".
                optionsBean.slideUid = switchPPTHash
                optionsBean.pptId = loadSlideMessage.pptId
                optionsBean.buType = loadSlideMessage.courseWareBuType
                eventBean.actionOptions = optionsBean
            }
            "brush" -> {
                // Brush strokes that are not finished are registered in middleDatas so their
                // points can be extended later.
                dealEditMoreMessage(whiteBoardMessage, eventBean)
            }
            "circleEdit" -> {
                val circleEdit = whiteBoardMessage.circleEdit
                val id = circleEdit.id
                dealEditMessage("circle_edit", whiteBoardMessage, eventBean, id)
            }
            "coordSys" -> {
                val coordSys = whiteBoardMessage.coordSys
                val id = coordSys.id
                dealEditMessage("coord_sys", whiteBoardMessage, eventBean, id)
            }
            "ellipseEdit" -> {
                val ellipseEdit = whiteBoardMessage.ellipseEdit
                val id = ellipseEdit.id
                dealEditMessage("ellipse_edit", whiteBoardMessage, eventBean, id)
            }
            "editDelete" -> {
                val editDelete = whiteBoardMessage.editDelete
                val operateId = editDelete?.operateId
                dealEditMessage("edit_delete", whiteBoardMessage, eventBean, operateId!!)
            }
            "editDeletePage" -> eventBean.actionName = "edit_delete_page"
            "editRegular" -> {
                val editRegular = whiteBoardMessage.editRegular
                val operateId = editRegular?.operateId
                dealEditMessage("edit_regular", whiteBoardMessage, eventBean, operateId!!)
            }
            "eraser" -> dealEditMoreMessage(whiteBoardMessage, eventBean)
            "eraserRectangle" -> {
                // The rename happens before dealEditMoreMessage, so the bean stored in middleDatas
                // carries "eraserrectangle".
                eventBean.actionName = "eraserrectangle"
                dealEditMoreMessage(whiteBoardMessage, eventBean)
            }
            "lineEdit" -> {
                val lineEdit = whiteBoardMessage.lineEdit
                val id = lineEdit.id
                dealEditMessage("line_edit", whiteBoardMessage, eventBean, id)
            }
            "middleData" -> {
                val middleData = whiteBoardMessage.middleData
                val mindleDatas = middleData.indexList
                // The key is built the same way as in dealEditMoreMessage, so the continuation
                // finds its stroke; for example, clientId 12 and sequence 7 give 12.71 in both
                // places.
                val key = (whiteBoardMessage.clientId.toString() + "." + whiteBoardMessage.sequence + "1").toDouble()
                val t = middleDatas[key]
                if (t != null) {
                    val actionOptions = t.actionOptions
                    if (actionOptions is WhiteBoardPBEditBean) {
                        val editBean = actionOptions
                        val points = editBean.points
                        if (points != null) {
                            // The new array is the old points followed by one x,y pair per index
                            // entry; for example, 4 existing floats and 3 entries give a 10-float
                            // array.
                            val sets = FloatArray(points.size + mindleDatas.size * 2)
                            var s = 0
                            while (s < points.size) {
                                sets[s] = points[s]
                                s++
                            }
                            for (i in mindleDatas.indices) {
                                val indexBean = mindleDatas[i]
                                sets[s] = indexBean.pointX
                                sets[s + 1] = indexBean.pointY
                                s += 2

                                // A designator of "1" ends the stroke and removes it from
                                // middleDatas, but the loop still appends any entries that come
                                // after it.
                                if ("1" == indexBean.designator) {
                                    editBean.isEnd = true
                                    middleDatas.remove(key)
                                }
                            }
                            editBean.points = sets
                        }
                        // Returns the stroke bean created earlier, so toListBean adds the same
                        // object again at this message's position, now holding the longer point
                        // array.
                        return t
                    }
                }
            }
            "polygonEdit" -> {
                val polygonEdit = whiteBoardMessage.polygonEdit
                val id = polygonEdit.id
                dealEditMessage("polygon_edit", whiteBoardMessage, eventBean, id)
            }
            "rectangleEdit" -> {
                val rectangleEdit = whiteBoardMessage.rectangleEdit
                val id = rectangleEdit.id
                dealEditMessage("rectangle_edit", whiteBoardMessage, eventBean, id)
            }
            "rotateSlide" -> {
                val rotateSlide = whiteBoardMessage.rotateSlide
                // The raw rotation value itself becomes the options.
                eventBean.actionOptions = rotateSlide.rotation
                eventBean.actionName = "!rotate-slide"
            }
            "!scroll-slide" -> {
                val scrollSlide = whiteBoardMessage.scrollSlide
                val optionsBean = ScrollSlideOptionsBean()
                // The move value is stored as text in scrollDistances.
                optionsBean.scrollDistances = "" + scrollSlide?.move.toString()
                eventBean.actionOptions = optionsBean
            }
            "sEllipseEditMessage" -> {
                val sEllipseEditMessage = whiteBoardMessage.sEllipseEditMessage
                val id = sEllipseEditMessage.id
                dealEditMessage("s_ellipse_edit", whiteBoardMessage, eventBean, id)
            }
            "showPPT" -> {
                val showPPT = whiteBoardMessage.showPPT
                // The show flag alone becomes the options.
                eventBean.actionOptions = showPPT.show

            }
            "sTriangleEdit" -> {
                val sTriangleEdit = whiteBoardMessage.sTriangleEdit
                val id = sTriangleEdit.id
                dealEditMessage("s_triangle_edit", whiteBoardMessage, eventBean, id)
            }

            "textEdit" -> {
                val textEdit = whiteBoardMessage.textEdit
                val id = textEdit.id
                dealEditMessage("text_edit", whiteBoardMessage, eventBean, id)
            }
            "!switch-slide" -> {
                val switchSlide = whiteBoardMessage.switchSlide
                val optionsBean = SwitchSlideOptionsBean()
                // The page is also kept in switchPPTPage as the current page after the last
                // switch-slide seen.
                switchPPTPage = switchSlide.page
                optionsBean.pageNum = switchPPTPage
                eventBean.actionOptions = optionsBean
            }
            "zmlDocActive" -> {
                val zmlDocActive = whiteBoardMessage.zmlDocActive
                // The active flag alone becomes the options.
                eventBean.actionOptions = zmlDocActive.active
                eventBean.actionName = "zmldoc"
            }
            "zmlDefaultMessage" -> {
                val zmlDefaultMessage = whiteBoardMessage.zmlDefaultMessage
                val actionBean: ZmlActionBean = ZmlMessageBean()
                val action = zmlDefaultMessage.action
                val data = zmlDefaultMessage.data
                actionBean.action = action
                try {
                    // Data beginning with "{" is parsed into a JSONObject, and anything else is
                    // kept as the raw string. If parsing fails, jsonObject stays unset and the
                    // action-specific handling below still runs.
                    if (data.startsWith("{")) {
                        actionBean.jsonObject = JSONObject(data)
                    } else {
                        actionBean.jsonObject = data
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Each recognised action fills data in its own way; optDouble yields NaN and
                // optInt yields 0 for missing keys. Unrecognised actions keep data unset but still
                // produce a "zmlMessage" event.
                if (TextUtils.equals(action, "scrollTop")) {
                    try {
                        val jsonObject = JSONObject(data)
                        val actionDataBean = ZmlMessageBean()
                        actionDataBean.scrollRatio = jsonObject.optDouble("scrollRatio")
                        actionBean.data = actionDataBean
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (TextUtils.equals(action, "changeSubPageData")) {
                    try {
                        val jsonObject = JSONObject(data)
                        val actionDataBean = ZmlMessageBean()
                        actionDataBean.heightRatio = jsonObject.optDouble("heightRatio")
                        if (jsonObject.has("scrollTopRatio")) {
                            actionDataBean.scrollTopRatio = jsonObject.optDouble("scrollTopRatio")
                            if (actionDataBean.scrollTopRatio.equals(Double.NaN)) {
                                actionDataBean.scrollTopRatio = 0.0
                            }
                        }
                        // scrollTopRatio is only assigned when the key exists, while the other
                        // fields always get a value, NaN or 0 when absent.
                        actionDataBean.scrollLeft = jsonObject.optInt("scrollLeft")
                        actionDataBean.contentHeightRatio = jsonObject.optDouble("contentHeightRatio")
                        actionDataBean.subIndex = jsonObject.optInt("subIndex")
                        actionDataBean.ordersHeightRatio = jsonObject.optDouble("ordersHeightRatio")
                        actionBean.data = actionDataBean
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (TextUtils.equals(action, "setHeightRatio")) {

                    // setHeightRatio passes the raw data string through unparsed.
                    actionBean.data = data
                } else if (TextUtils.equals(action, "hasMultiBoard")) {
                    // True for "true" in any letter case, or for "1"; any other value gives false.
                    actionBean.data = data.toBoolean() || "1" == data
                } else if (TextUtils.equals(action, "allReady")) {
                    // Readiness signals produce no event, so toListBean stores a placeholder for
                    // them.
                    return null
                } else if (TextUtils.equals(action, "ready")) {
                    return null
                }
                eventBean.actionOptions = actionBean
                eventBean.actionName = "zmlMessage"
            }
            else -> return null
        }
        return eventBean
    }

    fun hasTag(tag: String?): Boolean {
        return tags.contains(tag)
    }

    /**
     * When listFiles returns null (the path is not a directory or cannot be read), the previous
     * totalEventDatas is returned, which is null on the first call. The order of listFiles does
     * not matter, because createList always puts events.bs entries first.
     */
    override fun toListBean(path: String): ArrayList<WhiteBoardEventBean>? {
        val dir = File(path)
        val fileList = dir.listFiles()
        if (fileList != null) {
            // Both maps are recreated on each call, sized by the number of directory entries.
            times = HashMap<String, ArrayList<Int>>(fileList.size)
            whiteBoardDatas = HashMap<String, ArrayList<WhiteBoardEventBean>>(fileList.size)
            pbWhiteBoardDtoDatas = ArrayList<WhiteBoardMessagesPb.WhiteBoardMessageDto>()
            for (i in fileList.indices) {
                val file = fileList[i]
                if (file.isFile) {
                    if (file.name.endsWith(".bs")) {
                        // split 按字面字符串 "\." 拆分,普通文件名会原样返回(含 .bs 后缀),与 EVENTS 对应
                        createList(file.absolutePath, file.getName().split("\\.").get(0))
                    }
                }
            }
            // sortedWith is stable, so on equal timestamps events.bs messages stay ahead of
            // messages from other files.
            val sortedList = pbWhiteBoardDtoDatas?.sortedWith(compareBy({ it.timeStamp }))
            if ((sortedList != null)) {
                pbWhiteBoardDatas = ArrayList<WhiteBoardMessagesPb.WhiteBoardMessage>(sortedList.size)
                pbTimes = ArrayList<Int>(sortedList.size)
                totalEventDatas = ArrayList<WhiteBoardEventBean>(sortedList.size)
                sortedList.forEach { dto ->
                    pbTimes?.add(dto.timeStamp.toInt())
                    val whiteBoardMessage: WhiteBoardMessagesPb.WhiteBoardMessage? = dto.message
                    val bean = toBean(whiteBoardMessage!!, false)
                    if (bean != null) {
                        totalEventDatas?.add(bean)
                    } else {
                        // The placeholder keeps totalEventDatas aligned index by index with
                        // pbTimes and pbWhiteBoardDatas.
                        totalEventDatas?.add(WhiteBoardEventBean())
                    }

                    pbWhiteBoardDatas?.add(dto.message)
                }

            }
        }
        return totalEventDatas
    }


    /**
     * Linear scan that returns the first message with a matching pptId.
     */
    private fun getPptMessage(pptId: Int): WhiteBoardMessagesPb.LoadPPTMessage? {
        for (loadPPTMessage in loadPPTMessages!!) {
            if (pptId == loadPPTMessage.pptId) {
                return loadPPTMessage
            }
        }
        return null
    }

    /**
     * Shape edits take their graphId from the message's own id and get options built by the
     * factory.
     */
    private fun dealEditMessage(actionName: String, whiteBoardMessage: WhiteBoardMessagesPb.WhiteBoardMessage, whiteBoardEventBean: WhiteBoardPBEventBean, id: String) {
        whiteBoardEventBean.graphId = id
        whiteBoardEventBean.actionName = actionName
        whiteBoardEventBean.actionOptions = SocketPBEventFactory.getInstance().get(whiteBoardMessage)
    }

    /**
     * The factory result is cast to WhiteBoardPBEditBean, so a result of another type throws
     * ClassCastException. Unfinished strokes are stored under the clientId.sequence key, and a
     * later stroke with the same key replaces the earlier one.
     */
    private fun dealEditMoreMessage(whiteBoardMessage: WhiteBoardMessagesPb.WhiteBoardMessage, whiteBoardEventBean: WhiteBoardPBEventBean) {
        val actionOptions = SocketPBEventFactory.getInstance().get(whiteBoardMessage) as WhiteBoardPBEditBean
        whiteBoardEventBean.actionOptions = actionOptions

        if (!actionOptions.isEnd) {
            val sequence = (whiteBoardMessage.clientId.toString() + "." + whiteBoardMessage.sequence + "1").toDouble()
            middleDatas.put(sequence, whiteBoardEventBean)
        }
    }

    /**
     * name is the file name; because of the split in toListBean it still ends in ".bs", which is
     * why it is compared with EVENTS. Parse failures surface as protobuf's
     * InvalidProtocolBufferException, an IOException, and are handled in the catch below.
     */
    fun createList(path: String, name: String) {
        val file = File(path)
        var fis: FileInputStream? = null
        try {
            val bytes = ByteArray(file.length().toInt())
            fis = FileInputStream(file)
            fis.read(bytes)

            val whiteBoardMessages = WhiteBoardMessagesPb.WhiteBoardMessageDtoList.getDefaultInstance().parserForType.parseFrom(bytes) as WhiteBoardMessagesPb.WhiteBoardMessageDtoList
            val dataList = whiteBoardMessages.dataList
            var timeDatas: ArrayList<WhiteBoardMessagesPb.WhiteBoardMessageDto>? = null
            // events.bs messages are collected in their own list so they can be placed ahead of
            // everything gathered so far.
            if (EVENTS == (name)) {
                timeDatas = ArrayList<WhiteBoardMessagesPb.WhiteBoardMessageDto>(dataList.size)
                totalTime = whiteBoardMessages.totalTime
            }
            // 非草稿板的 p- 文件,消息打上文件名作为 tag
            val zml = name.startsWith("p-") && !name.contains("draftboard")
            for (data in dataList) {
                var dto = data
                // Protobuf messages are immutable, so the DTO is rebuilt through builders to
                // attach the file name as the message tag.
                if (zml) {
                    val builder = data.toBuilder()
                    builder.setMessage(data.message.toBuilder().setTag(name).build())
                    builder.setTimeStamp(data.timeStamp)
                    dto = builder.build()
                }
                if (timeDatas != null) {
                    timeDatas.add(dto)
                } else {
                    pbWhiteBoardDtoDatas?.add(dto)
                }
            }
            // The events list is put first and earlier accumulated DTOs follow it; the accumulator
            // is then replaced, so files read later append after both.
            if (timeDatas != null) {
                timeDatas.addAll(pbWhiteBoardDtoDatas!!)
                pbWhiteBoardDtoDatas?.clear()
                pbWhiteBoardDtoDatas = timeDatas
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // After a read or parse failure, getTimes(tag) returns null, while DTOs already
            // accumulated from other files are kept.
            times = null
            whiteBoardDatas = null
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Compared against the file name, suffix included.
     */
    private val EVENTS: String = "events.bs"

    /**
     * Set by "!load-slides" to the pptId as text, or "0" for the draftboard.
     */
    var switchPPTDocID = ""
    private var switchPPTHash: String = ""

    var isSwitchWhiteBoard = false
    var switchPPTPage = 0


    /**
     * Only delegates to the base class.
     */
    override fun destory() {
        super.destory()
    }

    /**
     * Returns an empty CourseWareInfoBean for anything other than LoadSlidesEventOptionsBean.
     */
    override fun getCourseWareInfo(info: Any?): CourseWareInfoBean? {
        val courseWareInfoBean = CourseWareInfoBean()
        if (info is LoadSlidesEventOptionsBean) {
            val ppt = info as LoadSlidesEventOptionsBean
            courseWareInfoBean.zmlId = ppt.pptId.toString()
            courseWareInfoBean.zmlName = pptFileName.get(ppt.pptId.toString())
            courseWareInfoBean.zmlBu = ppt.buType
            courseWareInfoBean.isZml = checkZml(ppt.pptId)
            val pptMessage = getPptMessage(ppt.pptId)


            // A null or empty category becomes "0", giving docType 0; a non-numeric category makes
            // toInt throw NumberFormatException.
            var courseWareCategory: String? = pptMessage?.getCourseWareCategory()
            if (TextUtils.isEmpty(courseWareCategory)) {
                courseWareCategory = "0"
            }
            courseWareInfoBean.docType = (courseWareCategory?.toInt() ?: 0)
        }
        return courseWareInfoBean
    }

    /**
     * Passes true for isHasTag, which toBean does not read, so both overloads give the same
     * result.
     */
    fun toBean(whiteBoardMessage: WhiteBoardMessagesPb.WhiteBoardMessage): WhiteBoardEventBean? {
        return toBean(whiteBoardMessage, true)
    }


}
