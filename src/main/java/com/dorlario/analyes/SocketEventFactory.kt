/*
 * Maps socket action names to parser objects that build whiteboard and courseware beans from a
 * JSONArray. The registry is filled once when the singleton is initialised, and several names
 * share one instance. Before the lookup, get either rewrites the key or swaps the array. Edit
 * actions go to the shared edit parser, delete and recover actions go to the change parser, text
 * actions keep their array, and any other action uses its fifth element when that element is
 * itself an array. contain lets callers check a name first.
 */
package com.dorlario.analyes

import com.dorlario.analyes.course.ScrollSlideOptionsBean
import com.dorlario.analyes.whiteboard.bean.BrushOptionsBean
import com.dorlario.analyes.whiteboard.bean.EllipseOptionsBean
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean
import com.dorlario.analyes.whiteboard.bean.EraserRectangle
import com.dorlario.analyes.whiteboard.bean.LineSegment
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean
import com.dorlario.analyes.whiteboard.bean.RectangleOptionsBean
import com.dorlario.analyes.whiteboard.bean.StarOptionsBean
import com.dorlario.analyes.whiteboard.bean.TextToolOptionsBean
import com.dorlario.analyes.whiteboard.bean.TriangleOptionBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean
import org.json.JSONArray

//增加一个白板 修改了 需要加
public object SocketEventFactory {

    private val mFactorys = HashMap<String, BaseSocketEventFactory?>(11)
    public var KEY_EDITEVENT: String = "edit_event"
        private set
    public var KEY_EDIT_CHANE_EVENT: String = "edit_change_event"
        private set

    init {
        mFactorys.put("eraser", EraserOptionsBean())
        mFactorys.put("eraserrectangle", EraserRectangle())
        mFactorys.put("line", LineSegment())
        mFactorys.put("linearrow", LinearrowOptionBean())
        mFactorys.put("star", StarOptionsBean())
        // run passes one instance as this, so both keys share a single parser object, and any
        // state it keeps is shared by both actions.
        BrushOptionsBean().run {
            mFactorys.put("brush", this)
            mFactorys.put("pressurepen", this)
        }
        TriangleOptionBean().run {
            mFactorys.put("triangle", this)
            mFactorys.put("s_triangle_edit", this)
        }
        RectangleOptionsBean().run {
            mFactorys.put("rectangle", this)
            mFactorys.put("rectangle_edit", this)
        }
        EllipseOptionsBean().run {
            mFactorys.put("ellipse", this)
            mFactorys.put("s_ellipse_edit", this)
        }
        TextToolOptionsBean().run {
            mFactorys.put("texttool", this)
            mFactorys.put("text_edit", this)
        }
        ScrollSlideOptionsBean().run {
            mFactorys.put("!rotate-slide", this)
        }
        // These set the same values the property initialisers already hold. They must match the
        // keys that get rewrites edit actions to.
        KEY_EDITEVENT = "edit_event"

        KEY_EDIT_CHANE_EVENT = "edit_change_event"

        mFactorys.put(KEY_EDITEVENT, WhiteBoardToolEditBean())
        mFactorys.put(KEY_EDIT_CHANE_EVENT, WhiteBoardToolChangeBean())
    }

    fun contain(actionName: String): Boolean {
        return mFactorys.containsKey(actionName)
    }


    /**
     * 处理器调用
     */
    public operator fun get(actionName: String, jsonArray: JSONArray): BaseSocketEventFactory? {
        var key = actionName
        var mJsonArray: JSONArray = jsonArray
        // Examples: "line_edit" looks up "edit_event" with the unchanged array. "brush" with a
        // six-element array whose index 4 is a JSONArray is created from that inner array. With
        // only four elements, the whole array is used.
        when (actionName) {
            "polygon_edit",
            "line_edit",
            "ellipse_edit",
            "linearrow_edit",
            "linedash_edit",
            "circle_edit",
            "coord_sys" -> {
                key = KEY_EDITEVENT
            }
            // 文本事件直接使用原始数组
            "text_edit",
            "texttool" -> {

            }
            "edit_delete",
            "edit_recover",
            "edit_regular",
            "edit_delete_page" -> {
                key = KEY_EDIT_CHANE_EVENT
            }
            else -> {
                if (mJsonArray.length() >= 5 && mJsonArray.get(4) is JSONArray) {
                    mJsonArray = mJsonArray.get(4) as JSONArray
                }
            }
        }
        // Yields null for any key with no registered parser; for example, "polygon" falls to else
        // and has no entry.
        return mFactorys[key]?.create(mJsonArray)
    }

}
