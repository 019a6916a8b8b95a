/*
 * Parses a drawing event from a socket JSON array into a pen style, a mark flag and a point list
 * rounded to two decimals; WhiteBoardPBEditBean extends it and fills the same fields from
 * protobuf.
 */
package com.dorlario.analyes.whiteboard.bean

import com.dorlario.analyes.BaseSocketEventFactory
import kotlin.math.roundToInt
import org.json.JSONArray

open class WhiteBoardToolEditBean : BaseSocketEventFactory() {

    @JvmField
    var points:FloatArray?=null
    var isMark:Boolean=false
    /**
     * Never filled by create here.
     */
    var markInfoList: ArrayList<Int>?=null

    // Index 4 holds the pen style, index 6 holds [_, points, mark]
    override fun create(jsondata: JSONArray):BaseSocketEventFactory{
        val eventBean = WhiteBoardToolEditBean()
        var jsonByte:JSONArray?=null
        if (jsondata.length() >= 5 && (jsondata.get(4) is JSONArray) ) {
            jsonByte = jsondata.get(4) as JSONArray
            // Two entries are [width, color]; with four entries, width is at index 0 and color at
            // index 2. Any other length leaves the pen defaults.
            if(jsonByte.length() == 2){
                eventBean.penWidth = jsonByte.getInt(0)
                eventBean.penColor = jsonByte.getString(1)
            }
            else if(jsonByte.length() == 4){
                eventBean.penWidth = jsonByte.getInt(0)
                eventBean.penColor = jsonByte.getString(2)
            }
        }
        if (jsondata.length() >= 7  && (jsondata.get(6) is JSONArray)) {
            jsonByte = jsondata.get(6) as JSONArray
            if(jsonByte.length() >= 3){
                eventBean.isMark = jsonByte.getInt(2)==1
            }
            if(jsonByte.length() >= 2){
                // Index 1 must itself be an array, because the as cast throws ClassCastException
                // otherwise.
                jsonByte = jsonByte.get(1) as JSONArray
                val floatByte = FloatArray(jsonByte.length(), { 0.0f })
                repeat(jsonByte.length(),{index->
                    val temp = (jsonByte.getDouble(index).toFloat() * 100)
                    val temp2 = temp.roundToInt().toFloat()
                    floatByte[index] = temp2/100
                })
                eventBean.points = floatByte
            }
        }

        return eventBean
    }

}
