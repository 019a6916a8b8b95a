package com.norrotia.base.basecomponents;

import java.io.Serializable;

/**
 * 接口返回的通用结构：code 为 "0" 表示成功，message 为提示，data 为数据
 */
public class PelleMexBaseResponseBean<T> implements Serializable {

    private String code;
    private String message;
    private T data;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    /**
     * Kept with a response the app builds itself; isSuccess() still reads the code.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
