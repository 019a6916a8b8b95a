/*
 * Holds one remote-call record as a Gson bean: start and execution times, an exception flag with
 * its message and code, an invoke id, the protocol, the query address, and the request and
 * response model strings. Gson writes each field under the short key in its @SerializedName.
 * Renaming a Java field leaves the JSON unchanged, but changing a key changes it. The track type
 * goes to BaseCommonEvent at construction. Every other field keeps its Java default (0, false or
 * null) until its setter is called.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class RpcEvent extends BaseCommonEvent {
    /**
     * Primitive long, so a value that was never set reads as 0 rather than null.
     */
    @SerializedName("stime")
    private long startTime;
    /**
     * Also a primitive, so it cannot be told apart from a real zero once serialized.
     */
    @SerializedName("exect")
    private long execTime;
    /**
     * Stays false unless setException(true) is called. The message and code fields below describe
     * the exception when it is set.
     */
    @SerializedName("ex")
    private boolean exception;
    /**
     * 异常信息
     */
    @SerializedName("msg")
    private String message;
    /**
     * 异常code
     */
    @SerializedName("code")
    private String code;
    /**
     * 方法名 + 类名
     */
    @SerializedName("ivkid")
    private String invokeId;
    /**
     * 请求协议
     */
    @SerializedName("ptl")
    private String protocol;
    /**
     * 接口地址
     */
    @SerializedName("query")
    private String query;
    /**
     * 请求数据--调用传进来的具体对象
     */
    @SerializedName("reqm")
    private String requestModel;
    /**
     * 返回数据,泛型对象的类名
     */
    @SerializedName("resm")
    private String responseModel;

    /**
     * Only the track type is set here. Callers fill the remaining fields through the setters.
     */
    public RpcEvent(int trackType) {
        super(trackType);
    }

    public String getCode() {
        return code;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public String getMessage() {
        return message;
    }


    public String getProtocol() {
        return protocol;
    }

    public String getQuery() {
        return query;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public String getResponseModel() {
        return responseModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isException() {
        return exception;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public void setResponseModel(String responseModel) {
        this.responseModel = responseModel;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Null string fields print inside the quotes, so an unset message appears as message='null'.
     */
    @Override
    public String toString() {
        return "RpcEvent{" +
                "startTime=" + startTime +
                ", execTime=" + execTime +
                ", exception=" + exception +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", invokeId='" + invokeId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", query='" + query + '\'' +
                ", requestModel='" + requestModel + '\'' +
                ", responseModel='" + responseModel + '\'' +
                '}';
    }
}
