/*
 * Pairs one event name with a list of payload items of any type, so several records under the same
 * event can be serialized together; both fields stay replaceable through setters.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: BatchEventBean
 */
public class BatchEventBean<T> implements Serializable {

    private static final long serialVersionUID = 1726669237136931880L;

    private List<T> datas;
    private String event; //事件名称

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up in this bean.
     */
    public BatchEventBean(String event, List<T> datas) {
        this.event = event;
        this.datas = datas;
    }


    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
