/*
 * Generic wrapper that tags a single payload of any type with an event name, the one-item
 * counterpart of BatchEventBean.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

/**
 * @ClassName: EventBean
 */
public class EventBean<T> implements Serializable {

    private static final long serialVersionUID = 771801844754669619L;

    private T data;
    // 事件名
    private String event;

    /**
     * Takes the event name first and the payload second; the payload reference is stored as given,
     * without copying.
     */
    public EventBean(String event, T data) {
        this.data = data;
        this.event = event;
    }

    public T getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
