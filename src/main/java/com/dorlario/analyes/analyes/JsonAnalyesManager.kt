/*
 * Converts whiteboard JSON into WhiteBoardEventBean objects and hands them to the dispatcher's
 * deal manager. The JSON arrives as single command arrays from the socket, a full room snapshot
 * object, or a page of stored records. A command array has the layout [x, y, actionId, actionName,
 * options, isEnd, extra]. toListBean rebuilds synthetic "!load-ppt", "!load-slides" and
 * "!switch-slide" arrays from the snapshot, and pageToListBean unwraps stored records; both feed
 * them through toBean, the one parser all entry points share. toBean keeps state across calls
 * (switchPPTHash, switchPPTPage, isSamePPT, switchPPTDocID), so a repeated slide load or page
 * switch is dropped as null, and it records each newly visited page in switchPageList. destory
 * resets that state.
 */
package com.dorlario.analyes.analyes

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.dorlario.analyes.SocketEventFactory
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.course.CourseWareInfoBean
import com.dorlario.analyes.course.CoursewareSignalBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.utils.DataAnalyesUtil
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import kotlin.jvm.JvmField
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 解析从websocket或者全量请求得到的JsonArray字符串数据，将其解析成白板数据
 */
class JsonAnalyesManager : BaseDataAnalyes<JSONArray, JSONObject, Array<Any?>, WhiteBoardEventBean>() {

    // 保存课件的信息
    private var coursewareArray: JSONArray? = null

    // 保存ppt切换页
    var switchPageList: ArrayMap<String, ArrayList<String>> = ArrayMap()

    /**
     * Set by dealSendSlidesWhiteboardDate to a normalized copy of the latest "!load-slides"
     * command, whether or not toBean dropped that command as a repeat.
     */
    @JvmField
    var loadSlidesJsonArray: JSONArray? = null

    /**
     * Same as loadSlidesJsonArray but for the latest "!switch-slide" command, with options reduced
     * to the integer page.
     */
    @JvmField
    var switchSlidesJsonArray: JSONArray? = null

    // 正在使用的ppt
    var switchPPTDocID: String = ""

    /**
     * Slide uid of the last accepted "!load-slides"; while it is empty the next load is always
     * accepted. toListBean, every "!load-ppt" with at least four options and destory empty it.
     */
    private var switchPPTHash: String = ""

    // 正在查看的ppt页面
    var switchPPTPage: String = ""

    // 判断切换文档
    @JvmField
    var isSwitchWhiteBoard: Boolean = false

    /**
     * Set true when a "!load-slides" or "!switch-slide" is dropped as a repeat; a later
     * "!switch-slide" is dropped only while this is true and its page equals switchPPTPage.
     */
    private var isSamePPT: Boolean = false

    /**
     * Resets all slide tracking so the next snapshot or command is treated as a first load.
     */
    override fun destory() {
        super.destory()
        pptFileName.clear()
        switchPPTDocID = ""
        switchPPTPage = ""
        switchPPTHash = ""
        isSamePPT = false
        switchPageList.clear()
        loadSlidesJsonArray = null
        switchSlidesJsonArray = null
        isSwitchWhiteBoard = false
    }

    /**
     * coursewareArray holds the options of each "!load-ppt" parsed since the last snapshot that
     * had "ppts"; it stays null until such a snapshot arrives.
     */
    override fun getCourseWareInfo(info: Any?): CourseWareInfoBean? {
        return DataAnalyesUtil.getCourseWareInfo(coursewareArray, info)
    }

    /**
     * Resetting the hash and flag first means the synthetic slide commands built here are never
     * dropped as repeats of earlier socket commands. Example:
     * {"currentLoad":"d1","sliderCurrentPage":{"d1":"3"},"ppts":[...]} yields one load-ppt per
     * ppt, then load-slides and switch-slide to page "3" for d1.
     */
    override fun toListBean(jsonObject: JSONObject): List<WhiteBoardEventBean>? {
        switchPPTHash = ""
        isSamePPT = false
        val arrayList = ArrayList<JSONArray>()
        val resultList = ArrayList<WhiteBoardEventBean>()
        try {
            var docID = ""
            // 记录当前打开的课件id
            if (!jsonObject.isNull("currentLoad")) {
                // docID stays empty when "currentLoad" is absent, so no ppt entry matches below
                // and only load-ppt commands are produced.
                docID = jsonObject.getString("currentLoad")
            }
            // 记录当前课件打开的页码
            var page = "0"
            // The page falls back to "0" when the snapshot has no page map or no entry for docID.
            if (!jsonObject.isNull("sliderCurrentPage")) {
                val ajsn = jsonObject.getJSONObject("sliderCurrentPage")
                if (!ajsn.isNull(docID)) {
                    page = ajsn.getString(docID)
                }
            }
            // These are set before toBean runs, so the draftboard check in "!load-slides" sees the
            // snapshot's document. "!load-slides" may then overwrite switchPPTDocID with
            // options[3].
            switchPPTDocID = docID
            switchPPTPage = page
            // 文档列表的基础数据
            if (!jsonObject.isNull("ppts")) {
                val pptsArray = jsonObject.getJSONArray("ppts")
                // A fresh list replaces the stored one. The load-ppt commands built below append to it.
                coursewareArray = JSONArray()
                // 为每个课件生成对应的指令
                for (i in 0 until pptsArray.length()) { // 这个是课件的
                    // Each entry is one document's array; its elements at index 0 and index 4 are
                    // compared with docID below.
                    val pptArray = pptsArray.getJSONArray(i)
                    // 创建ppt数据
                    val pptCreateArray = JSONArray()
                    // Synthetic commands use x=0, y=0, actionId=-1 and isEnd=true, matching the
                    // layout toBean reads.
                    pptCreateArray.put(0, 0)
                    pptCreateArray.put(1, 0)
                    pptCreateArray.put(2, -1)
                    pptCreateArray.put(3, "!load-ppt")
                    pptCreateArray.put(4, pptArray)
                    pptCreateArray.put(5, true)
                    // toBean returns null for this load-ppt, but only after it records the name in
                    // pptFileName and appends the options to coursewareArray.
                    arrayList.add(pptCreateArray)
                    // 当前点开的课件
                    if (pptArray.length() >= 5 && (pptArray.getString(4) == docID ||
                            pptArray.getString(0) == docID)
                    ) {
                        // For the open document the slide options become [p0, p1, p2, p4]. toBean
                        // then reads uid from index 0, show index from 1, ratio from 2 and
                        // switchPPTDocID from index 3, which holds the entry's fifth element.
                        val ppt = JSONArray()
                        ppt.put(0, pptArray.getString(0))
                        ppt.put(1, pptArray.getString(1))
                        ppt.put(2, pptArray.getString(2))
                        ppt.put(3, pptArray.getString(4))

                        // 创建slide目录
                        val slideCreateArray = JSONArray()
                        slideCreateArray.put(0, 0)
                        slideCreateArray.put(1, 0)
                        slideCreateArray.put(2, -1)
                        slideCreateArray.put(3, "!load-slides")
                        slideCreateArray.put(4, ppt)
                        slideCreateArray.put(5, true)
                        arrayList.add(slideCreateArray)

                        // 页码跳转命令
                        val page2 = JSONArray()
                        // The page stays a string here; toBean reads it with getString and getInt,
                        // so a non-numeric page throws inside toBean and that bean is returned
                        // half-filled.
                        page2.put(0, page)
                        // 跳转ppt页码
                        val jobj2 = JSONArray()
                        jobj2.put(0, 0)
                        jobj2.put(1, 0)
                        jobj2.put(2, -1)
                        jobj2.put(3, "!switch-slide")
                        jobj2.put(4, page2)
                        jobj2.put(5, true)
                        arrayList.add(jobj2)
                    }
                }
            }
            // 白板归档
            if ("draftboard" == docID) {
                // Draftboard options ["draftboard", 1, 1] give uid "draftboard", show index 1 and
                // ratio 1.0 in toBean, and set isSwitchWhiteBoard.
                val drpage = JSONArray()
                drpage.put(0, "draftboard")
                drpage.put(1, 1)
                drpage.put(2, 1)

                // 白板目录
                val drslide = JSONArray()
                drslide.put(0, 0)
                drslide.put(1, 0)
                drslide.put(2, -1)
                drslide.put(3, "!load-slides")
                drslide.put(4, drpage)
                drslide.put(5, true)
                arrayList.add(drslide)

                // 页码跳转命令
                val page2 = JSONArray()
                page2.put(0, page)
                // 跳转ppt页码
                val jobj2 = JSONArray()
                jobj2.put(0, 0)
                jobj2.put(1, 0)
                jobj2.put(2, -1)
                jobj2.put(3, "!switch-slide")
                jobj2.put(4, page2)
                jobj2.put(5, true)
                arrayList.add(jobj2)
            }

            // 解析成对象
            for (common2 in arrayList) {
                // isDealData is false so beans are not dealt one by one; the whole list goes to
                // dealListBean once. Null results (load-ppt, repeats) are left out.
                val bean = toBean(common2, false)
                if (bean != null) {
                    resultList.add(bean)
                }
            }

            val da = getDispatch()
            da?.dealManager?.dealListBean(resultList)
        } catch (e: Exception) {
            // On failure the beans collected so far are returned, but dealListBean is not called
            // for them.
            e.printStackTrace()
        }
        return resultList
    }

    /**
     * Entry point for single socket commands; each parsed bean is also passed to dealBean.
     */
    fun toBean(jsonArrays: JSONArray): WhiteBoardEventBean? {
        return toBean(jsonArrays, true)
    }

    override fun toBean(jsonArrays: JSONArray, isDealData: Boolean): WhiteBoardEventBean? {
        val bean = WhiteBoardEventBean()
        try {
            val actionName: String
            // Arrays with at least four elements are read as commands or strokes; shorter ones
            // take the coordinate-only branch below.
            if (jsonArrays.length() >= 4 && jsonArrays[3].toString() is String) {
                // 涂抹或者命令
                actionName = jsonArrays.getString(3)
                // x and y must be numbers; otherwise the exception skips all later fields and
                // dealBean.
                bean.setX(jsonArrays.getDouble(0))
                bean.setY(jsonArrays.getDouble(1))
                if (jsonArrays.length() >= 3) {
                    bean.actionId = jsonArrays.getDouble(2)
                }
                // An action name of "false" leaves only coordinates and actionId set.
                if (actionName != null && "false" != actionName) {
                    // The factory receives the whole array; several cases below replace
                    // actionOptions with their own objects.
                    bean.actionOptions = SocketEventFactory.get(actionName, jsonArrays)
                    bean.actionName = actionName
                    var actionOptions = JSONArray()
                    // Options default to an empty array when index 4 is missing or not an array.
                    if (jsonArrays.length() >= 5 && jsonArrays[4] is JSONArray) {
                        actionOptions = jsonArrays[4] as JSONArray
                    }
                    if (jsonArrays.length() >= 7 && jsonArrays[6] is JSONArray) {
                        // graphId is the first element of index 6 only when that element is an
                        // array.
                        bean.graphId = (jsonArrays[6] as JSONArray).getString(0)
                    }
                    when (actionName) {
                        "!load-ppt" -> {
                            // 记录ppt id与对应的文字
                            if (actionOptions.length() >= 4) {
                                // A new document clears the hash so its next "!load-slides" is
                                // accepted even if the uid repeats.
                                pptFileName[actionOptions.getString(0)] = actionOptions.getString(3)
                                isSamePPT = false
                                switchPPTHash = ""
                            }
                            // Appends only when a snapshot has created coursewareArray; null is
                            // returned so this command produces no bean.
                            coursewareArray?.put(actionOptions)
                            return null
                        }
                        "!load-slides" -> {
                            // The normalized copy is stored before the repeat check, so
                            // loadSlidesJsonArray also reflects dropped repeats.
                            dealSendSlidesWhiteboardDate(jsonArrays, actionName)
                            // Example: with hash "d1", a load-slides with uid "d1" sets isSamePPT
                            // and returns null; uid "d2" is accepted and becomes the hash.
                            if (TextUtils.isEmpty(switchPPTHash) || switchPPTHash != actionOptions.getString(0)
                            ) {
                                isSamePPT = false
                                switchPPTHash = actionOptions.getString(0)
                                if ("draftboard" == actionOptions.getString(0) || "draftboard" == switchPPTDocID
                                ) {
                                    // Only this line sets isSwitchWhiteBoard true, and only
                                    // destory clears it.
                                    isSwitchWhiteBoard = true
                                }
                                if ("draftboard" == actionOptions.getString(0)) {
                                    switchPPTDocID = "draftboard"
                                } else {
                                    if (actionOptions.length() >= 4) {
                                        // For ppt documents the id comes from options[3]; with
                                        // fewer than four options the previous switchPPTDocID is
                                        // kept.
                                        switchPPTDocID = actionOptions.getString(3)
                                    }
                                }
                                val options = LoadSlidesEventOptionsBean()
                                // 设置ppt高宽比
                                if (actionOptions.length() >= 3 && actionOptions[2] != null && "null" != actionOptions.getString(
                                        2
                                    )
                                ) {
                                    // The ratio comes from options[2] unless it is missing or JSON
                                    // null (getString returns "null"); otherwise 1.3 is used.
                                    options.setRatio(actionOptions.getDouble(2))
                                } else {
                                    options.setRatio(1.3)
                                }
                                if (actionOptions.length() >= 2) {
                                    // options[1] must be an integer or an integer string,
                                    // otherwise getInt throws.
                                    options.setShowIndex(actionOptions.getInt(1))
                                }
                                if (actionOptions.length() >= 1) {
                                    options.setSlideUid(actionOptions.getString(0))
                                }
                                bean.actionOptions = options
                                if (jsonArrays.length() >= 6) {
                                    // isEnd is read from index 5 only when present; otherwise the
                                    // bean's default is kept.
                                    bean.isEnd = jsonArrays.getBoolean(5)
                                }
                            } else {
                                isSamePPT = true
                                return null
                            }
                        }

                        "texttool" -> if (jsonArrays.length() >= 7) {
                            // Text is read only when index 6 is a string; when it is an array,
                            // getString returns that array's JSON text.
                            bean.text = jsonArrays.getString(6)
                        }

                        "!switch-slide" -> {
                            // As with load-slides, switchSlidesJsonArray is updated before the
                            // repeat check.
                            dealSendSlidesWhiteboardDate(jsonArrays, actionName)
                            // Accepted unless the previous slide command was dropped as a repeat
                            // and the page is unchanged. Example: after an accepted load-slides, a
                            // switch to the current page is still accepted because isSamePPT is
                            // false.
                            if (!isSamePPT || TextUtils.isEmpty(switchPPTPage) || switchPPTPage != actionOptions.getString(
                                    0
                                )
                            ) {
                                isSamePPT = false
                                switchPPTPage = actionOptions.getString(0)
                                val ssObj = SwitchSlideOptionsBean()
                                if (actionOptions.length() >= 1) {
                                    // Pages equal to Int.MAX_VALUE or Int.MIN_VALUE leave the page
                                    // number unset.
                                    if (actionOptions.getInt(0) < Int.MAX_VALUE && actionOptions.getInt(0) > Int.MIN_VALUE) {
                                        ssObj.setPageNum(actionOptions.getInt(0))
                                    }
                                }
                                bean.actionOptions = ssObj
                                if (jsonArrays.length() >= 6) {
                                    bean.isEnd = jsonArrays.getBoolean(5)
                                }

                                // 记录每个文档切换过的页码
                                if (!TextUtils.isEmpty(switchPPTDocID) && !TextUtils.isEmpty(switchPPTPage)) {
                                    // Each document keeps a list of pages it has visited. Example:
                                    // d1 has ["0"]; switching to "3" adds it and sends a signal,
                                    // while switching back to "0" adds nothing and sends nothing.
                                    var sj = switchPageList[switchPPTDocID]
                                    if (sj == null) {
                                        sj = ArrayList()
                                    }
                                    if (!sj.contains(switchPPTPage)) {
                                        // 去重, 包含不记录
                                        sj.add(switchPPTPage)
                                        switchPageList[switchPPTDocID] = sj
                                        val da = getDispatch()
                                        val signalListener = da?.signalListener
                                        if (signalListener != null) {
                                            val csb = CoursewareSignalBean()
                                                .setId(switchPPTDocID)
                                                .setMainPageIndex(switchPPTPage.toInt())
                                            // The signal carries the document id and the page
                                            // converted with toInt, so a non-numeric page throws
                                            // here after the page is recorded.
                                            signalListener.sendWhiteData(
                                                SocketMsgBean("send_whiteboard_page", csb)
                                            )
                                        }
                                    }
                                }
                            } else {
                                // A dropped repeat yields null, so callers skip it.
                                isSamePPT = true
                                return null
                            }
                        }

                        "zmgdoc", "zmldoc" -> {
                            if (actionOptions.length() >= 3) {
                                // For these document commands the options become the string at
                                // options[2]; with fewer elements the factory result is kept.
                                bean.actionOptions = actionOptions.getString(2)
                            }
                        }
                        "zmlMessage" -> {
                            // action comes from options[0] and the raw payload from options[1];
                            // data is filled only for the two known actions.
                            val zb: ZmlActionBean = ZmlMessageBean()
                            if (actionOptions.length() >= 2) {
                                val action = actionOptions.getString(0)
                                zb.action = action
                                zb.jsonObject = actionOptions[1]
                                when (action) {
                                    "scrollTop" -> if (actionOptions[1] is JSONObject) {
                                        // scrollTop data is a nested ZmlMessageBean holding
                                        // scrollRatio and uid when the payload has them.
                                        val json = actionOptions[1] as JSONObject
                                        val zms = ZmlMessageBean()
                                        if (json.has("scrollRatio")) {
                                            zms.scrollRatio = json.getDouble("scrollRatio")
                                        }
                                        if (json.has("uid")) {
                                            zms.uid = json.getInt("uid")
                                        }
                                        zb.data = zms
                                    }

                                    "setHeightRatio" -> if (actionOptions[1] is Int) {
                                        // setHeightRatio data is normalized to Double; payloads of
                                        // other types leave data unset.
                                        zb.data = (actionOptions[1] as Int).toDouble()
                                    } else if (actionOptions[1] is Double) {
                                        zb.data = actionOptions[1]
                                    }
                                }
                            }
                            // With fewer than two options the bean still gets an empty
                            // ZmlMessageBean.
                            bean.actionOptions = zb
                        }

                        "!clear" -> {
                            // Clear commands carry no options, only the end flag.
                            bean.actionOptions = null
                            if (jsonArrays.length() >= 6) {
                                bean.isEnd = jsonArrays.getBoolean(5)
                            }
                        }

                        "!scroll-slide" -> {
                            val spb = ScrollSlideOptionsBean()
                            if (actionOptions.length() >= 1) {
                                // The distance is kept as the string at options[0].
                                spb.setScrollDistances(actionOptions.getString(0))
                            }
                            bean.actionOptions = spb
                        }

                        "true" -> {
                            // An action name of "true" marks the end of a stroke and clears
                            // actionName.
                            bean.isEnd = true
                            bean.actionName = null
                        }
                    }
                }
            } else {
                // Short arrays are plain points; fewer than two elements throws and the bean
                // returns without dealBean.
                bean.setX(jsonArrays.getDouble(0))
                bean.setY(jsonArrays.getDouble(1))
                if (jsonArrays.length() >= 3) {
                    bean.actionId = jsonArrays.getDouble(2)
                }
            }
            // Only the single-command path deals beans here; list callers pass false and deal the
            // whole list.
            if (isDealData) {
                val da = getDispatch()
                da?.dealManager?.dealBean(bean)
            }
        } catch (e: Exception) {
            // Any parse error skips dealBean; the bean is still returned with whatever fields were
            // set before the failure.
            e.printStackTrace()
        }
        return bean
    }

    /**
     * args[0] is a JSONArray of records, each with a "data" command array, and args[1] an optional
     * doc id. Fewer than two args returns null.
     */
    override fun pageToListBean(args: Array<Any?>): List<WhiteBoardEventBean>? {
        if (args.size > 1) {
            val list: MutableList<JSONArray> = ArrayList()
            val beanList: MutableList<WhiteBoardEventBean> = ArrayList()
            try {
                val array = args[0] as JSONArray
                // 获取当前页码
                var page = -1
                if (args[1] is String) {
                    val docId = args[1] as String
                    if (docId.contains(".")) {
                        // The page is the text after the first dot, e.g. "abc.4" gives 4; "a.b.3"
                        // fails toInt and the whole call returns null.
                        val loadSlideIndex = docId.indexOf(".") + 1
                        page = docId.substring(loadSlideIndex).toInt()
                    }
                }
                for (i in 0 until array.length()) {
                    // json对象
                    val jsonObj = array[i] as JSONObject
                    if (jsonObj != null) {
                        if (!jsonObj.isNull("data")) {
                            val jsonArray: JSONArray = jsonObj.getJSONArray("data")
                            list.add(jsonArray)
                        }
                    }
                }
                for (common in list) {
                    // Beans are not dealt individually here; the finished list is dealt once
                    // below.
                    val bean = toBean(common, false)
                    if (bean != null) {
                        beanList.add(bean)
                    }
                }
                // 页码命令
                if (page != -1) {
                    // The page-number bean is put first so consumers get the page before that
                    // page's events.
                    val b = WhiteBoardEventBean()
                    b.actionName = "whiteboard_page_num"
                    b.actionOptions = page
                    beanList.add(0, b)
                }
                val da = getDispatch()
                da?.dealManager?.dealListBean(beanList)
                return beanList
            } catch (e: Exception) {
                // Any failure returns null and nothing from this page is dealt.
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * clearDoc drops a document's whole page history; otherwise one page is removed, so the next
     * switch to it is recorded and signaled again.
     */
    override fun clear(id: String, page: String, clearDoc: Boolean) {
        if (clearDoc) {
            switchPageList.remove(id)
        } else {
            val lst = switchPageList[id]
            lst?.remove(page)
        }
    }

    /*
   * 处理接收到的load-slides或switch-slide断点数据
   * @param jsonObject
   * @param action 指令名称
   * */
    private fun dealSendSlidesWhiteboardDate(jsonObject: JSONArray, action: String) {
        // Builds [0.1, 0.1, actionId, name, options, isEnd] from a command with at least six
        // elements; shorter input stores an empty array, and a JSONException stores the partly
        // built one.
        val acceptObject = JSONArray()
        try {
            //[0,0,51,"!load-slides",["COURSEWARE_bb515c41cd40d91ccc1e1afa",1,0.7050737997256516],true]断点ppt
            //[0,0,90,"!switch-slide",[5],true]切换ppt
            if (jsonObject.length() >= 6) {
                // x and y are fixed at 0.1 rather than copied from the input.
                acceptObject.put(0, 0.1)
                acceptObject.put(1, 0.1)
                acceptObject.put(2, jsonObject[2])
                acceptObject.put(3, jsonObject[3])
                if ("!load-slides" == jsonObject.getString(3)) {
                    val jsonArray = jsonObject.getJSONArray(4)
                    val pptArray = JSONArray()
                    // Draftboard options keep three fields, ppt options four; an array shorter
                    // than that leaves the options empty.
                    if ("draftboard" == jsonArray[0] && jsonArray.length() >= 3) {
                        pptArray.put(0, jsonArray[0])
                        pptArray.put(1, jsonArray.getInt(1))
                        pptArray.put(2, jsonArray[2])
                    } else if (jsonArray.length() >= 4) { //ppt文档切换
                        pptArray.put(0, jsonArray[0])
                        pptArray.put(1, jsonArray.getInt(1))
                        pptArray.put(2, jsonArray[2])
                        pptArray.put(3, jsonArray[3])
                    }
                    acceptObject.put(4, pptArray)
                } else if ("!switch-slide" == jsonObject.getString(3)) {
                    val jsonArray = jsonObject.getJSONArray(4)
                    val pptArray = JSONArray()
                    if (jsonArray.length() >= 1) {
                        // A switch keeps only the page, converted to an int.
                        pptArray.put(0, jsonArray.getInt(0))
                    }
                    acceptObject.put(4, pptArray)
                }
                acceptObject.put(5, jsonObject[5])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 区分command
        if ("!load-slides" == action) {
            // The target field depends on the action argument, not on the array's own name at
            // index 3.
            loadSlidesJsonArray = acceptObject
        } else if ("!switch-slide" == action) {
            switchSlidesJsonArray = acceptObject
        }
    }
}
