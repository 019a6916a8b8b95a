/*
 * Generic response envelope: a success flag, desc and msg strings, and a payload of type T, all
 * read-only through getters.
 */
package com.cyvozo.pellemex.mini.bean;

public class Data<T> {

    private boolean success;
    private String desc;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
