/*
 * Holds the code, message and data of a report reply. isSuccess is true only for code "0".
 */
package com.norrotia.base.report.bean;

/**
 * Reply of the report endpoints: code "0" is success.
 */
public class ResultBean {

    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        // Written with the literal first, so a null code gives false instead of throwing.
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "ResultBean{code='" + code + "', message='" + message + "', data=" + data + '}';
    }
}
