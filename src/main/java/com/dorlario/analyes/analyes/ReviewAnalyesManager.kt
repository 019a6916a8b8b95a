/*
 * Turns a recorded whiteboard session, stored as a JSON file with a "duration" number and a
 * "whiteboard" array, into a list of WhiteBoardEventBean objects. toListBean reads the file
 * through inputStreamToString, then walks each [delay, item] entry and fills one bean from the
 * item's positional fields. Along the way it records cumulative times in intervallist, stores the
 * duration in jsonlength and appends "!load-ppt" payloads to coursewareArray. getCourseWareInfo,
 * jsonInterList and jsonlength() only report what the last toListBean call gathered, so toListBean
 * must run first; destory resets the interval list and the duration.
 */
package com.dorlario.analyes.analyes

import com.dorlario.analyes.SocketEventFactory
import com.dorlario.analyes.course.CourseWareInfoBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.utils.DataAnalyesUtil
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Only toListBean, getCourseWareInfo and destory do work here; toBean and pageToListBean return
 * null and clear has an empty body, so parsed events come only from a file path.
 */
class ReviewAnalyesManager: BaseDataAnalyes<Any, String, Any, WhiteBoardEventBean>() {

    /**
     * Holds the argument array of every "!load-ppt" event seen by toListBean, in file order;
     * getCourseWareInfo searches it.
     */
    private val coursewareArray = JSONArray()

    /**
     * Cumulative start times, one per entry reached within the time limit; it is null before the
     * first toListBean call and replaced at each call.
     */
    var intervallist: ArrayList<Int>? = null

    /**
     * Value of "duration" from the last parsed file; it is set even when the later "whiteboard"
     * lookup fails.
     */
    var jsonlength: Long = 0

    /**
     * Reads the whole stream in 1024-byte chunks and decodes it as UTF-8; the stream is closed in
     * every case, and null comes back for a null stream or on IOException.
     */
    private fun inputStreamToString(inputStream: InputStream?): String? {
        var result: String? =null
            if (inputStream != null) {
                try {
                    val result1 = ByteArrayOutputStream()
                    val temp = ByteArray(1024)
                    run {
                           var lenght = 0
                        // read returns how many bytes it filled, which can be under 1024 on the
                        // last chunk, so only that many are copied; -1 ends the loop.
                        while ( inputStream.read(temp, 0, temp.size).also { lenght = it } != -1) {
                            result1.write(temp, 0, lenght)
                       }
                    }
                    val data = result1.toByteArray()
                    return String(data, Charset.forName("UTF-8"))
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        return result
    }



    /**
     * Clears the interval list in place, so a list obtained earlier from jsonInterList is emptied
     * too, and zeroes the duration.
     */
    override fun destory() {
        super.destory()
        intervallist?.clear()
        jsonlength=0
    }

    override fun getCourseWareInfo(info: Any?): CourseWareInfoBean? {
        return DataAnalyesUtil.getCourseWareInfo(coursewareArray,info)
    }

    override fun clear(id: String, page: String, clearDoc: Boolean) {

    }

    override fun toBean(bean: Any, isDealData: Boolean): WhiteBoardEventBean? {

        return null
    }

    override fun pageToListBean(bean: Any): MutableList<WhiteBoardEventBean>? {
        return null
    }

    /**
     * Returns null when the file can't be opened or lacks "duration" or "whiteboard"; otherwise it
     * returns one bean per entry that parsed without a JSONException and was reached within the
     * time limit.
     */
    override fun toListBean(path: String): ArrayList<WhiteBoardEventBean>? {
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(File(path))
        }  catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (null == fis)
            return null
        val startTime = System.currentTimeMillis()
        var whiteBeans = ArrayList<WhiteBoardEventBean>()
        // A fresh list at each call keeps intervals from different files apart.
        intervallist= ArrayList()
        var jsonData: String? = inputStreamToString(fis)
        var whiteboard: JSONArray?=null
        try {
            var jsonObject=JSONObject(jsonData)
            jsonlength= jsonObject.getLong("duration")
            whiteboard= jsonObject.getJSONArray("whiteboard")
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        if (null ==whiteboard)
            return null
        val size = whiteboard.length()
        // Running sum of delays, so delays 100, 50 and 200 give interval entries 100, 150 and 350.
        var tempTime = 0
        for (i in 0 until size) {
            try {
                // Each entry is [delay, item]; a non-array here throws, and the catch at the
                // loop's end drops just this entry.
                val jsonarray2 = whiteboard.getJSONArray(i)
                val nowtime = System.currentTimeMillis()
                // once parsing has run for a minute, the remaining entries are skipped
                if (nowtime - startTime >= 60 * 1000) {
                    // Skipped entries add neither a bean nor an interval, and their delay is not
                    // added to tempTime.
                    continue
                }
                val additem = WhiteBoardEventBean()
                val delay = jsonarray2.getInt(0)

                tempTime += delay
                intervallist?.add(tempTime)
                val itemjson = jsonarray2.getJSONArray(1)
                val itemlength = itemjson.length()
                // Items shorter than 3 keep the bean's default position; a JSON null or the text
                // "null" becomes 0.0.
                if (itemlength >= 3) {
                    if (itemjson[0] == null || "null" == itemjson.getString(0)) {
                        additem.setX(0.0)
                    } else {
                        additem.setX(itemjson.getDouble(0))
                    }
                    if (itemjson[1] == null || "null" == itemjson.getString(1)) {
                        additem.setY(0.0)
                    } else {
                        additem.setY(itemjson.getDouble(1))
                    }

                    // Index 2 is either an end flag or a numeric action id; any other value makes
                    // getDouble throw and drops the entry.
                    if (itemjson[2] is Boolean) {
                        additem.isEnd = itemjson.getBoolean(2)
                    } else {
                        val actionID = itemjson.getDouble(2)
                        additem.actionId = actionID
                    }
                }

                // type stays empty when index 3 is missing or not a string, and that empty type is
                // still passed to SocketEventFactory.
                var type = ""
                val options: Any?
                val length = itemjson.length()
                if (length >= 4) {
                    val obj4 = itemjson[3]
                    if (obj4 is Boolean) {
                        additem.isEnd = obj4
                    } else if (obj4 is String) {
                        type = obj4
                        additem.actionName = type
                    }
                }
                // The factory result is the default options; the index-4 branches below may
                // replace it.
                options = SocketEventFactory.get(type, itemjson)
                additem.actionOptions = options
                additem.actionName = type

                // Index 6 can hold either an array, whose first element becomes graphId, or a
                // string read as text further down; the two checks are exclusive.
                if (itemjson.length() >= 7) {
                    val obj7 = itemjson[6]
                    if (obj7 is JSONArray) {
                        val objGraphId = obj7.getString(0)
                        additem.graphId = objGraphId
                    }
                }
                // isEnd may be set from index 2, 3, 4 and 5 in that order, so the last boolean
                // found wins.
                if (itemjson.length() >= 5) {
                    val obj5 = itemjson[4]
                    when (obj5) {
                        is Boolean -> {
                            additem.isEnd = obj5
                        }
                        is JSONArray -> {
                            when (type) {
                                "!clear" -> {
                                    additem.actionOptions = null
                                    // A non-boolean value at index 5 makes getBoolean throw, which
                                    // drops the whole entry.
                                    if (itemjson.length() >= 6)
                                        additem.isEnd = itemjson.getBoolean(5)
                                }
                                "zmldoc" -> {
                                    // With fewer than 3 elements the factory options are kept.
                                    if (obj5.length() >= 3) {
                                        val json = obj5.getString(2)
                                        additem.actionOptions = json
                                    }
                                    additem.actionName = type
                                }
                                "!load-ppt" -> {
                                    val insertCourse = obj5
                                    // The whole argument array is stored for getCourseWareInfo;
                                    // the event itself keeps the factory options.
                                    coursewareArray.put(insertCourse)
                                }
                                "!switch-slide" -> {
                                    val bean = SwitchSlideOptionsBean()
                                    // A JSON null page number becomes page 0.
                                    if (obj5.isNull(0)) {
                                        bean.pageNum = 0
                                    } else {
                                        val pageNum = obj5.getInt(0)
                                        bean.pageNum = pageNum
                                    }
                                    additem.actionOptions = bean
                                }
                                "!load-slides" -> {
                                    var loadSlidesEventOptionsBean = LoadSlidesEventOptionsBean()
                                    // A missing slide uid or show index throws and drops the
                                    // entry.
                                    val slideUid = obj5.getString(0)
                                    loadSlidesEventOptionsBean.slideUid = slideUid
                                    val showIndex = obj5.getInt(1)
                                    loadSlidesEventOptionsBean.showIndex = showIndex
                                    // The ratio defaults to 1.3 when the third element is absent,
                                    // JSON null or the text "null".
                                    if (obj5.length()>=3){
                                        if (obj5[2] ==null || "null" == obj5.getString(2))
                                            loadSlidesEventOptionsBean.ratio=1.3
                                        else{
                                            loadSlidesEventOptionsBean.ratio=obj5.getDouble(2)
                                        }
                                    }else{
                                        loadSlidesEventOptionsBean.ratio=1.3
                                    }
                                    additem.actionOptions = loadSlidesEventOptionsBean
                                }
                                "!scroll-slide"->{
                                    val beanScroll= ScrollSlideOptionsBean()
                                    val distances =obj5.getString(0) ?:"0"
                                    beanScroll.scrollDistances=distances
                                    additem.actionName="!scroll-slide"
                                    additem.actionOptions=beanScroll
                                }
                                "zmlMessage" -> {
                                    val zmlActionBean = ZmlActionBean()
                                    val action = obj5.getString(0)
                                    zmlActionBean.setAction(action)
                                    if (obj5.length() >= 2) {
                                        val option = obj5.get(1)
                                        // The raw second element is kept alongside the typed data
                                        // set below.
                                        zmlActionBean.setJsonObject(option)
                                        // setHeightRatio reads element 1 as a number; a
                                        // non-numeric value throws and drops the entry.
                                        if ("setHeightRatio" == action) {
                                            val ratio = obj5.getDouble(1)
                                            zmlActionBean.setData(ratio)
                                        } else if ("scrollTop" == action){
                                            val scrollTop= ZmlMessageBean()
                                            // scrollTop needs element 1 to be an object;
                                            // scrollRatio and uid are each copied only when
                                            // present, leaving the bean's default otherwise.
                                            val jsonobject = obj5.getJSONObject(1)
                                            if (jsonobject.has("scrollRatio")) {
                                            val scrollRatio = jsonobject.getDouble("scrollRatio")
                                            scrollTop.scrollRatio = scrollRatio
                                            }
                                            if (jsonobject.has("uid")) {
                                                val uid = jsonobject.getInt("uid")
                                                scrollTop.uid = uid
                                            }
                                            zmlActionBean.setData(scrollTop)

                                        } else if (option != null) {
                                            // Other actions pass data by runtime type; a string,
                                            // boolean, long or array at element 1 leaves the data
                                            // unset.
                                            when (option) {
                                                is JSONObject -> zmlActionBean.setData(obj5.getJSONObject(1))
                                                is Double -> zmlActionBean.setData(obj5.getDouble(1))
                                                is Int -> zmlActionBean.setData(obj5.getInt(1))
                                            }
                                        }
                                    }
                                    additem.actionOptions = zmlActionBean
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }

                // This runs after the index-4 branch, so a boolean here overrides any end flag set
                // there.
                if (itemjson.length() >= 6) {
                    val lens6 = itemjson[5]
                    if (lens6 is Boolean) {
                        additem.isEnd = lens6
                    }
                }

                if (itemjson.length() >= 7) {
                    val obj7 = itemjson[6]
                    if (obj7 is String) {
                        additem.text = obj7
                    }
                }

                // Only entries that got through every read above without a JSONException reach the
                // result.
                whiteBeans.add(additem)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        return  whiteBeans
    }

    /**
     * Returns the same list object as intervallist, not a copy, so destory's clear empties it,
     * while a later toListBean assigns a new list instead.
     */
    val jsonInterList: ArrayList<Int>? get() = intervallist

    /**
     * Duration from the last toListBean call, or 0 after destory.
     */
    fun jsonlength():Long{
        return jsonlength
    }
}
