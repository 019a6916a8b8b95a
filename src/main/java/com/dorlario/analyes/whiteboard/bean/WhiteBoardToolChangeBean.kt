/*
 * Holds an edit or delete change to whiteboard shapes and parses it from a socket JSON array.
 * create reads the move offset from the first two entries and the event name from index 3. It then
 * fills either the regular-edit fields or deleteIds from the nested array at index 6.
 */
package com.dorlario.analyes.whiteboard.bean

import com.dorlario.analyes.BaseSocketEventFactory
import org.json.JSONArray

open class WhiteBoardToolChangeBean : BaseSocketEventFactory {


    /**
     * Filled only for events other than "edit_regular".
     */
    var deleteIds: Array<String?>?=null
    var graphID: String? = null
    /**
     * 0 by default; 1 carries scales, 2 a point index and 3 text.
     */
    var type: Int = 0
    @JvmField
    var scaleX : Float = 0.toFloat()
    @JvmField
    var scaleY : Float = 0.toFloat()
    @JvmField
    var moveX : Float = 0.toFloat()
    @JvmField
    var moveY : Float = 0.toFloat()
    var changeIndex:Int = 0
    var dx:Float = 0.toFloat()
    var dy:Float = 0.toFloat()
    @JvmField
    var text: String? = null

    /**
     * A secondary no-argument constructor, since the class has no primary one.
     */
    constructor()

    // Index 6 holds the payload: [graphID, type, ...] for "edit_regular", otherwise the ids to delete
    override fun create(jsondata:JSONArray): BaseSocketEventFactory{
        // Needs indices 0 to 6. getDouble keeps fractions, so 3.9 gives moveX 3.9.
        if (jsondata.length() >= 7) {
            val eventBean = WhiteBoardToolChangeBean()
            eventBean.moveX = jsondata.getDouble(0).toFloat()
            eventBean.moveY = jsondata.getDouble(1).toFloat()
            val eventName = jsondata.getString(3)
            // If index 6 is not an array, the bean is still returned with only moveX and moveY
            // set.
            if(jsondata.get(6) is JSONArray){
                val byteBean = jsondata.getJSONArray(6)
                if (byteBean != null) {
                    if ("edit_regular" == eventName) { //正则
                        eventBean.graphID = byteBean.getString(0)
                        eventBean.type = byteBean.getInt(1)
                        // Example: ["g1", 1, 1.5, 2.0] gives graphID "g1", type 1, scaleX 1.5 and
                        // scaleY 2.0. An unknown type keeps only graphID and type.
                        when(eventBean.type){
                            1->{
                                eventBean.scaleX = byteBean.getDouble(2).toFloat()
                                eventBean.scaleY = byteBean.getDouble(3).toFloat()
                            }
                            2->{
                                eventBean.changeIndex = byteBean.getInt(2)
                            }
                            3->{
                                eventBean.text = byteBean.getString(2)
                            }
                            else ->{
                            }
                        }
                    } else {   //删除
                        // Reads every entry as a string, in order, so ["a","b"] becomes deleteIds
                        // ["a","b"].
                        eventBean.deleteIds= Array(byteBean.length(),{index->byteBean.getString(index)})
                    }
                }
            }
            return eventBean
        }

        // Too short to hold a change payload
        throw NullPointerException()
    }
}
