package com.norrotia.channelgraysdk.datas;

/**
 * Server envelope: code "0" means success, data holds the payload.
 */
public class BaseDataBean<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
