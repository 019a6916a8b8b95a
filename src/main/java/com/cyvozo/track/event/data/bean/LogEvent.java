/*
 * Adds log-entry fields to the common event: a level, a message, a code, a stack string and an
 * integer log type, which Gson writes under lv, msg, code, stack and logt. The constructor only
 * forwards the track type, so these stay null or 0 until set.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 存放LogEvent的公共字段定义
 */

public class LogEvent extends BaseCommonEvent {
    @SerializedName("lv")
    private String level;
    @SerializedName("msg")
    private String message;
    @SerializedName("code")
    private String code;
    @SerializedName("stack")
    private String stack;

    /**
     * Because this is an int, it reads 0 rather than null when never set, unlike the string fields
     * above it.
     */
    @SerializedName("logt")
    private int logType;

    public LogEvent(int tt) {
        super(tt);
    }

    public String getCode() {
        return code;
    }

    public String getLevel() {
        return level;
    }

    public int getLogType() {
        return logType;
    }

    public String getMessage() {
        return message;
    }

    public String getStack() {
        return stack;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    /**
     * Prints only the log fields and leaves out the inherited common fields.
     */
    @Override
    public String toString() {
        return "LogEvent{" +
                "level='" + level + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", stack='" + stack + '\'' +
                ", logType=" + logType +
                '}';
    }
}
