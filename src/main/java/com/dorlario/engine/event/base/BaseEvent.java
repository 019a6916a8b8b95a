/*
 * Mutable event payload whose setters all return this, so an event can be built in one chained
 * expression. Besides a few scalar fields, it carries a string-keyed data map.
 */
package com.dorlario.engine.event.base;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent {
    private String action;
    private int bizId;
    private BaseEventCallBack callBack;
    private long code;

    public String getAction() {
        return action;
    }

    public int getBizId() {
        return bizId;
    }

    public BaseEventCallBack getCallBack() {
        return callBack;
    }

    public long getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public long getSoleId() {
        return soleId;
    }

    public BaseEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public BaseEvent setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public BaseEvent setCallBack(BaseEventCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public BaseEvent setCode(long code) {
        this.code = code;
        return this;
    }

    /**
     * Adds an entry or overwrites an existing one; the map is created with the object, so it is
     * never null here.
     */
    public BaseEvent setData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public BaseEvent setSoleId(long soleId) {
        this.soleId = soleId;
        return this;
    }

    /*
     * 唯一ID
     * */
    private long soleId;
    private Map<String, Object> data = new HashMap<>();

    /**
     * Merges into the existing map rather than replacing it, so earlier entries stay unless a key
     * repeats; a null argument throws.
     */
    public BaseEvent setData(Map<String, Object> data) {
        this.data.putAll(data);
        return this;
    }


}
