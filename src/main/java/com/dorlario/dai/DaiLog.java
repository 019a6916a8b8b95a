/*
 * Mutable log record filled through chained setters, each of which writes one field of this
 * instance and returns the same instance. String fields start as empty strings and both maps start
 * empty, so an unset record prints blanks rather than null. EngineComponent stamps the tag and
 * stack on it before handing it to EngineLog.
 */
package com.dorlario.dai;

import java.util.HashMap;
import java.util.Map;

public class DaiLog {

    public int bizId;
    public String tag = "";
    public String stack = "";
    public int taskId;
    public String taskName = "";
    public boolean core;
    public String info = "";
    public long time;
    public boolean error;
    public Map<String, Object> coreParams = new HashMap<>();
    public Map<String, Object> params = new HashMap<>();

    public DaiLog setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public DaiLog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public DaiLog setStack(String stack) {
        this.stack = stack;
        return this;
    }

    public DaiLog setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public DaiLog setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    public DaiLog setCore(boolean core) {
        this.core = core;
        return this;
    }

    public DaiLog setInfo(String info) {
        this.info = info;
        return this;
    }

    public DaiLog setTime(long time) {
        this.time = time;
        return this;
    }

    public DaiLog setError(boolean error) {
        this.error = error;
        return this;
    }

    /**
     * Adds one entry to coreParams; a repeated key replaces the earlier value, since the map is a
     * HashMap, and a null value is stored as it is.
     */
    public DaiLog setCoreParams(String key, Object value) {
        this.coreParams.put(key, value);
        return this;
    }

    public DaiLog setParams(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Renders every field in declaration order, with the maps shown in HashMap's own unordered
     * form.
     */
    @Override
    public String toString() {
        return "DaiLog{" +
                "bizId=" + bizId +
                ", tag='" + tag + '\'' +
                ", stack='" + stack + '\'' +
                ", taskId=" + taskId +
                ", taskName='" + taskName + '\'' +
                ", core=" + core +
                ", info='" + info + '\'' +
                ", time=" + time +
                ", error=" + error +
                ", coreParams=" + coreParams +
                ", params=" + params +
                '}';
    }
}
