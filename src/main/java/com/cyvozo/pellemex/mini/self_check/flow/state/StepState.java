/*
 * Holds a step's outcome: whether it passed and, on failure, a message and a numeric code.
 */
package com.cyvozo.pellemex.mini.self_check.flow.state;

/**
 * 运行结果
 */
public class StepState {
    // 是否成功，要么正常通过，要么abort
    private boolean success;
    // abort原因
    private String message;
    // abort的错误码
    private int code;

    /**
     * code is not set here and stays 0 unless setCode is called.
     */
    public StepState(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
