package com.norrotia.base.basecomponents;

/**
 * Envelope of the older services, whose success code is "1" (see PelleMexBaseResponseBean for the
 * "0" ones).
 */
public class BaseBean<T> {

    private String code;
    private String message;
    private T data;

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
