/*
 * Mutable record for one whiteboard event: position, action identity, per-action options and a
 * lazily created list of edit records. WhiteBoardEditUtil keeps the edit state for an event inside
 * actionOptions.
 */
package com.dorlario.analyes.whiteboard

import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean

import java.util.ArrayList

open class WhiteBoardEventBean() {
    var x = 0f
    var y = 0f
    var actionId: Double = 0.0
    var actionName: String? = null
    var graphId: String? = null
    var actionOptions: Any? = null
    /**
     * Defaults to the main board unless a caller sets another id.
     */
    var soleId = DataAnalyesConstanst.MAIN_WHITEBOARD
    var isEnd = false

    var text: String? = null
    var dispose = true

    private var changBeansList: ArrayList<WhiteBoardToolChangeBean>? = null
    /**
     * Reading this creates the backing list on first access, so it is never null; it returns the
     * same list that saveChangeBean appends to.
     */
    val changeList: List<WhiteBoardToolChangeBean>
        get() {
            if (changBeansList == null) {
                changBeansList = ArrayList(3)
            }
            return changBeansList!!
        }

    fun saveChangeBean(changBean: WhiteBoardToolChangeBean) {
        if (changBeansList == null) {
            changBeansList = ArrayList(3)
        }
        changBeansList!!.add(changBean)
    }

    /**
     * Returns this, so it can be chained right after construction.
     */
    fun withGraphId(graphId: String?): WhiteBoardEventBean {
        this.graphId = graphId
        return this
    }

    /**
     * Overload that accepts a Double and narrows it to the Float property, so precision can be
     * lost.
     */
    fun setX(x: Double) {
        this.x = x.toFloat()
    }

    fun setY(y: Double) {
        this.y = y.toFloat()
    }

    override fun toString(): String {
        return "WhiteBoardEventBean x=$x, y=$y, actionId=$actionId, actionName=$actionName, actionOptions=${actionOptions}, isEnd=$isEnd, text=$text"
    }


}
