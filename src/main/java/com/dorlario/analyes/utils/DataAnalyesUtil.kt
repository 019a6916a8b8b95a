/*
 * Converts between org.json data and the app's beans for a live classroom socket. It reads
 * incoming chat JSON into a ChatMessageBean, builds positional JSONArray frames for courseware and
 * whiteboard actions, builds nested state JSONObjects, and finds a courseware entry's type by id.
 * Most outgoing frames use the same slots: 0–2 hold x, y and an action id (0, 0, -1 for document
 * loads), 3 holds the action name, 4 an options array, and 5 and 6 optional flags and text. Each
 * method catches JSONException itself and prints the trace. It returns what it built up to the
 * failure, or null for the two state builders. The object keeps no state, so its methods can be
 * called in any order.
 */
package com.dorlario.analyes.utils

import com.dorlario.analyes.UploadPicEvent
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.chat.ChatMessageBean
import com.dorlario.analyes.course.CourseWareInfoBean
import com.dorlario.analyes.course.LoadSlidesEventOptionsBean
import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.course.SwitchSlideOptionsBean
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import com.dorlario.analyes.whiteboard.bean.BrushOptionsBean
import com.dorlario.analyes.whiteboard.bean.EllipseOptionsBean
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean
import com.dorlario.analyes.whiteboard.bean.EraserRectangle
import com.dorlario.analyes.whiteboard.bean.LineSegment
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean
import com.dorlario.analyes.whiteboard.bean.RectangleOptionsBean
import com.dorlario.analyes.whiteboard.bean.TextToolOptionsBean
import com.dorlario.analyes.whiteboard.bean.TriangleOptionBean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DataAnalyesUtil {
    /**web接收到的聊天信息*/
    fun dealChatMessage(receiveobj: JSONObject):ChatMessageBean?{
        // The bean is created outside the try, so a parse failure still returns it with every
        // field read before the failing key; the method never actually returns null.
        val data: ChatMessageBean = ChatMessageBean()
        try {
            // isNull is true both for an absent key and for JSON null, so such fields keep the
            // bean's defaults.
            if (!receiveobj.isNull("nickname")) {
                val nickname = receiveobj.getString("nickname")
                data.nickname = nickname
            }
            if (!receiveobj.isNull("mobile")) {
                val mobile = receiveobj.getString("mobile")
                data.mobile = mobile
            }
            if (!receiveobj.isNull("text")) {
                val text = receiveobj.getString("text")
                data.text = text
            }
            if (!receiveobj.isNull("roule")) {
                val roule = receiveobj.getString("roule")
                data.roule = roule
            }
            if (!receiveobj.isNull("roleName")) {
                val roleName = receiveobj.getString("roleName")
                data.roleName = roleName
            }
            if (!receiveobj.isNull("toMobile")) {
                val toMobile = receiveobj.getString("toMobile")
                data.toMobile = toMobile
            }
            if (!receiveobj.isNull("toRoleName")) {
                val toRoleName = receiveobj.getString("toRoleName")
                data.toRoleName = toRoleName
            }
            if (!receiveobj.isNull("timestamp")) {
                // getLong accepts a number or a numeric string; any other value throws, but
                // because timestamp is read last, all other fields are already filled by then.
                val timestamp = receiveobj.getLong("timestamp")
                data.timestamp = timestamp
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return data
    }

    /**发送展示PPT需要的信息*/
    fun dealSendOpenPPTDoc(action:String,event:UploadPicEvent):JSONArray?{
        // Header slots 0, 0, -1 and the action name; an action other than the three handled below
        // yields only these four entries.
        var requestArray: JSONArray? = JSONArray()
        var options: JSONArray
        var im: JSONArray
        try {
            requestArray?.put(0, 0)
            requestArray?.put(1, 0)
            requestArray?.put(2, -1)
            requestArray?.put(3, action)
            if( "!load-ppt" == action){
                options = JSONArray()
                // For "!load-ppt" the options are hash, 1, 0.71, file name, hash again and a
                // one-element array ["0"]; slot 5 is then put as null.
                options.put(0,event.getSlideHash())
                options.put(1,1)
                options.put(2,0.71)
                options.put(3,event.getFileName())
                options.put(4,event.getSlideHash())
                im = JSONArray()
                im.put(0,"0")
                options.put(5,im)
                requestArray?.put(4,options)
                requestArray?.put(5,null)
            }else if("!load-slides" == action){
                // Same first three options as the PPT case, but the hash takes the file name's
                // place, there is no trailing array, and slot 5 is true.
                options = JSONArray()
                options.put(0,event.getSlideHash())
                options.put(1,1)
                options.put(2,0.71)
                options.put(3,event.getSlideHash())
                requestArray?.put(4,options)
                requestArray?.put(5, true)
            }else if("!switch-slide" == action){
                // This path always asks for page 0; a switch to a chosen page is built by
                // dealSendWhiteData from SwitchSlideOptionsBean.pageNum.
                options = JSONArray()
                options.put(0,0)
                requestArray?.put(4,options)
                requestArray?.put(5, true)
            }
        } catch ( e: JSONException) {
            e.printStackTrace()
        }
        return requestArray
    }

    /**发送画笔数据*/
    fun dealSendWhiteData(bean: SocketMsgBean<*>): JSONArray? {
        // msgData must be a WhiteBoardEventBean; any other type throws ClassCastException, which
        // the JSONException handler below does not catch.
        val eventBean = bean.msgData as WhiteBoardEventBean
        var requestArray: JSONArray? = JSONArray()
        var actionOptions: JSONArray
        try {
            // A non-empty action name selects a full action frame; a null or empty name falls
            // through to the bare point frame in the else branch.
            if (eventBean?.actionName != null && "" != eventBean?.actionName && eventBean?.actionName is String) {
                //JSONArray方式：
                actionOptions = JSONArray()
                requestArray?.put(0, eventBean?.x)
                requestArray?.put(1, eventBean?.y)
                requestArray?.put(2, eventBean?.actionId)
                requestArray?.put(3, eventBean?.actionName)
                // Each branch casts actionOptions to the bean for that name, so a mismatched bean
                // throws ClassCastException out of the method. An unknown name leaves just the
                // four header slots. Slot 5 is set to true only for scroll, switch, linearrow,
                // triangle, texttool and load-slides.
                when (eventBean?.actionName) {
                    "line" -> {
                        val lineSegment = eventBean?.actionOptions as LineSegment
                        actionOptions.put(0, lineSegment.id)
                        actionOptions.put(1, lineSegment.color)
                        actionOptions.put(2, lineSegment.type)
                        requestArray?.put(4, actionOptions)
                    }
                    "!scroll-slide" -> {
                        val mScrollSlideOptions = eventBean?.actionOptions as ScrollSlideOptionsBean
                        actionOptions.put(0, mScrollSlideOptions.scrollDistances)
                        requestArray?.put(4, actionOptions)
                        requestArray?.put(5, true)
                    }
                    "!switch-slide" -> {
                        val switchSlideOptions = eventBean?.actionOptions as SwitchSlideOptionsBean
                        actionOptions.put(0, switchSlideOptions.pageNum)
                        requestArray?.put(4, actionOptions)
                        requestArray?.put(5, true)
                    }
                    "linearrow" -> {
                        val linearrowOptionBean = eventBean?.actionOptions as LinearrowOptionBean
                        actionOptions.put(0, linearrowOptionBean.width)
                        actionOptions.put(1, linearrowOptionBean.color)
                        actionOptions.put(2, linearrowOptionBean.x2)
                        actionOptions.put(3, linearrowOptionBean.y2)
                        requestArray?.put(4, actionOptions)
                        requestArray?.put(5, true)
                    }
                    "rectangle" -> {
                        val rectangleOptionsBean = eventBean?.actionOptions as RectangleOptionsBean
                        actionOptions.put(0, rectangleOptionsBean.first)
                        actionOptions.put(1, rectangleOptionsBean.second)
                        actionOptions.put(2, rectangleOptionsBean.color)
                        // The color is placed between the second and third values, not at the end
                        // as in linearrow and triangle.
                        actionOptions.put(3, rectangleOptionsBean.third)
                        requestArray?.put(4, actionOptions)
                    }
                    "ellipse" -> {
                        val ellipseOptionsBean = eventBean?.actionOptions as EllipseOptionsBean
                        actionOptions.put(0, ellipseOptionsBean.first)
                        actionOptions.put(1, ellipseOptionsBean.second)
                        // Slot 2 takes the bean's three field and slot 3 its third field.
                        actionOptions.put(2, ellipseOptionsBean.three)
                        actionOptions.put(3, ellipseOptionsBean.third)
                        requestArray?.put(4, actionOptions)
                    }
                    "triangle" -> {
                        val triangleOptionBean = eventBean?.actionOptions as TriangleOptionBean
                        actionOptions.put(0, triangleOptionBean.width)
                        actionOptions.put(1, triangleOptionBean.color)
                        actionOptions.put(2, triangleOptionBean.x2)
                        actionOptions.put(3, triangleOptionBean.y2)
                        actionOptions.put(4, triangleOptionBean.x3)
                        actionOptions.put(5, triangleOptionBean.y3)
                        requestArray?.put(4, actionOptions)
                        requestArray?.put(5, true)
                    }
                    "eraser" -> {
                        val eraserOptionsBean = eventBean?.actionOptions as EraserOptionsBean
                        actionOptions.put(0, eraserOptionsBean.eraserRadius)
                        requestArray?.put(4, actionOptions)
                    }
                    "eraserrectangle" -> {
                        val eraserRectangle = eventBean?.actionOptions as EraserRectangle
                        actionOptions.put(0, eraserRectangle.first)
                        requestArray?.put(4, actionOptions)
                    }
                    "brush" -> {
                        val brushOptionsBean = eventBean?.actionOptions as BrushOptionsBean
                        actionOptions.put(0, brushOptionsBean.brushRadius)
                        actionOptions.put(1, brushOptionsBean.brushColor)
                        requestArray?.put(4, actionOptions)
                    }
                    "texttool" -> {
                        val textToolOptionsBean = eventBean?.actionOptions as TextToolOptionsBean
                        actionOptions.put(0, textToolOptionsBean.first)
                        actionOptions.put(1, textToolOptionsBean.color)
                        requestArray?.put(4, actionOptions)
                        requestArray?.put(5, true)
                        // Texttool is the only action that fills slot 6, with the event's own text
                        // rather than a value from its options bean.
                        requestArray?.put(6, eventBean?.text)
                    }
                    "!load-slides" -> {
                        val loadSlidesEventOptions = eventBean?.actionOptions as LoadSlidesEventOptionsBean
                        actionOptions.put(0, loadSlidesEventOptions.slideUid)
                        actionOptions.put(1, loadSlidesEventOptions.showIndex)
                        actionOptions.put(2, loadSlidesEventOptions.ratio)
                        requestArray?.put(4, actionOptions)
                        requestArray?.put(5, true)
                    }
                    "zmlMessage" -> {
                        val zmlActionBean = eventBean?.actionOptions as ZmlActionBean
                        actionOptions.put(0, zmlActionBean.action)
                        // data is preferred; jsonObject is sent only when data is null.
                        actionOptions.put(1,if (zmlActionBean.data == null) zmlActionBean.jsonObject else zmlActionBean.data)
                        requestArray?.put(4, actionOptions)
                    }
                }
            } else {
                //只有画点数据 发送点的数组上去
                requestArray?.put(0, eventBean?.x)
                requestArray?.put(1, eventBean?.y)
                requestArray?.put(2, eventBean?.actionId)
                if(eventBean.isEnd) {
                    requestArray?.put(3, true)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // After a JSONException this holds only the slots put before the failure.
        return requestArray
    }

    /**组装 {event: {mobile: enable}} 状态数据*/
    fun dealSetState(event: String?, mobile: String?, enable: Boolean): JSONObject? {
        // Example: event "mic", mobile "m1", enable true gives {"mic":{"m1":true}}; null is
        // returned only when a put throws JSONException.
        try {
            var mobileIns = JSONObject()
            var socketData1 = JSONObject()
            mobileIns.put(mobile, enable)
            socketData1.put(event, mobileIns)
            return socketData1
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }
    /**组装带摄像头信息的状态数据*/
    fun dealSetStateByFrontCam(event: String?, mobile: String?, hasCamera: Boolean, videoFL: Boolean): JSONObject?{
        // The result nests as {event:{mobile:{"hasCamera":bool,"videoFL":{"value":bool}}}};
        // videoFL is wrapped in its own object under "value".
        try {
            var socketData1 = JSONObject()
            var mobileIns = JSONObject()
            var cameraInfo = JSONObject()
            var videoFLins = JSONObject()
            videoFLins.put("value", videoFL)
            cameraInfo.put("hasCamera", hasCamera)
            cameraInfo.put("videoFL", videoFLins)
            mobileIns.put(mobile, cameraInfo)
            socketData1.put(event, mobileIns)
            return socketData1
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

    }
    /**获取信息状态*/
    fun getCourseWareInfo(coursewareArray: JSONArray?, info: Any?): CourseWareInfoBean? {
        // A fresh bean is returned even for a null array or when no entry matches, so the result
        // is never null and docType then keeps its default.
        val coursewareInfo = CourseWareInfoBean()
        if (coursewareArray != null) {
            for (i in 0 until coursewareArray.length()) {
                try {
                    // Each element must itself be a JSONArray; any other element type throws
                    // ClassCastException, which this catch does not cover.
                    val array: JSONArray = coursewareArray[i] as JSONArray
                    // Matching uses equals against the string at index 0, so a non-String info
                    // such as the Int 5 never matches an id of "5".
                    if (info == array.optString(0)) {
                        // The type at index 6 maps "zml" to 1 and "zmg" to 2; any other value,
                        // including a missing one read as an empty string, maps to 0.
                        val type = array.optString(6)
                        if (type == "zml") {
                            coursewareInfo.docType = 1
                            coursewareInfo.zmlName = array.optString(3)
                            // Index 7 is read only when the entry has at least 8 items, and only a
                            // JSONObject there sets category "2" and the id, bu and json fields;
                            // optString turns missing keys into empty strings.
                            if (array.length() >= 8) {
                                val zmlInfo = array.opt(7)
                                if (zmlInfo != null && zmlInfo is JSONObject) {
                                    coursewareInfo.zmlCategory = "2"
                                    coursewareInfo.zmlId = zmlInfo.optString("zmlId")
                                    coursewareInfo.zmlBu = zmlInfo.optString("bu")
                                    coursewareInfo.zmlJson = zmlInfo.optString("json")
                                }
                            }
                        } else if (type == "zmg") {
                            coursewareInfo.docType = 2
                        } else {
                            coursewareInfo.docType = 0
                        }
                        // The first matching entry wins; later entries with the same id are
                        // ignored.
                        break
                    }
                } catch (e: JSONException) {
                    // The catch is inside the loop, so a JSONException on one element skips only
                    // that element and the scan goes on.
                    e.printStackTrace()
                }
            }
        }
        return coursewareInfo
    }
}
