/*
 * Adds an event id, an event type, a numeric value and an optional parameter string to the common
 * fields, which Gson writes under eid, et, ev and ep. The constructor only forwards the track
 * type, so these four fields stay null or 0 until their setters run.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 存放EventEvent的公共字段定义
 */

public class EventEvent extends BaseCommonEvent {
    //事件ID
    @SerializedName("eid")
    private String eventId;
    //事件类型
    @SerializedName("et")
    private int eventType;
    //事件的数值
    @SerializedName("ev")
    private long eventValue;
    //参数，可以为空
    @SerializedName("ep")
    private String eventPara;

    public EventEvent(int tt) {
        super(tt);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPara() {
        return eventPara;
    }

    public int getEventType() {
        return eventType;
    }

    public long getEventValue() {
        return eventValue;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPara(String eventPara) {
        this.eventPara = eventPara;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(long eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * Prints only the four fields declared here, because super.toString() is not called, so the
     * inherited common fields do not appear.
     */
    @Override
    public String toString() {
        return "EventEvent{" +
                "eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", eventValue=" + eventValue +
                ", eventPara='" + eventPara + '\'' +
                '}';
    }
}
