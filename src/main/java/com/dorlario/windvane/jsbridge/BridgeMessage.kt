/*
 * Plain holder for the five nullable strings of one bridge message. BridgeConstructor maps each
 * field to a JSON key of the same name, and Parcelable lets a message travel through a Parcel.
 */
package com.dorlario.windvane.jsbridge

import android.os.Parcel
import android.os.Parcelable

/**
 * java调用 js/js调用java 方法参数封装类
 */
class BridgeMessage() : Parcelable {
    /**
     * 回调id
     */
    var callbackId: String? = null

    /**
     * 响应id
     */
    var responseId: String? = null

    /**
     * 响应数据
     */
    var responseData: String? = null

    /**
     * 数据
     */
    var data: String? = null

    /**
     * JS注册的方法的键值
     */
    var handlerName: String? = null

    /**
     * Fields are read in the order writeToParcel writes them: callbackId, responseId,
     * responseData, data, handlerName. Changing one order without the other moves values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        callbackId = parcel.readString()
        responseId = parcel.readString()
        responseData = parcel.readString()
        data = parcel.readString()
        handlerName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callbackId)
        parcel.writeString(responseId)
        parcel.writeString(responseData)
        parcel.writeString(data)
        parcel.writeString(handlerName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BridgeMessage> = object : Parcelable.Creator<BridgeMessage> {
            override fun createFromParcel(source: Parcel): BridgeMessage? {
                return BridgeMessage(source)
            }

            override fun newArray(size: Int): Array<BridgeMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
