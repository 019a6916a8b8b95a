/*
 * Generic response envelope with a string code, message and typed data; LogWriter's scan treats
 * code "0" as success.
 */
package com.norrotia.logmansdk.model;

public class ApiResponse<T> {
    private String code;
    private String message;
    private T data;
    public String getCode() {
        return code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
