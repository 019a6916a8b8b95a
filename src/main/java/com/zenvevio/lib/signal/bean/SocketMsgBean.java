/*
 * Generic holder that pairs a message type string with a payload of any type; both fields start
 * null and are set only through the setters.
 */
package com.zenvevio.lib.signal.bean;

/**
 * 数据传送bean
 */

public class SocketMsgBean<T> {
    String msgType;
    T msgData;

    public T getMsgData() {
        return msgData;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgData(T msgData) {
        this.msgData = msgData;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

}
