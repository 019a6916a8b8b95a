/*
 * Outcome of one socket check as an APM event of track type 12. It holds host name and IP, port,
 * duration, error code and message, an event name and whether HTTP-DNS was used. errorCode is read
 * together with codeType, which uses the same HTTP_CODE and NETWORK_ERROR_CODE values as the
 * network event but is serialized under ctype instead of hsct.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * socket检测结果
 */
public class ApmSocketEvent extends ApmCommonInfo {
    /**
     * 耗时
     */
    @SerializedName("dur")
    private int duration;
    /**
     * 域名
     */
    @SerializedName("hn")
    private String hostName;
    /**
     * 服务IP
     */
    @SerializedName("hi")
    private String hostIp;
    /**
     * 端口
     */
    @SerializedName("port")
    private int port;
    /**
     * 错误信息
     */
    @SerializedName("em")
    private String errorMessage;
    /**
     * 错误码
     */
    @SerializedName("ec")
    private int errorCode;
    /**
     * 事件名称
     */
    @SerializedName("en")
    private String eventName;

    /**
     * 是否使用HttpDNS
     *
     * @see ApmCommonInfo#LOCAL_DNS    不使用HttpDNS
     * @see ApmCommonInfo#HTTP_DNS     使用HttpDNS
     */
    @SerializedName("hd")
    private int httpDns;

    /**
     * 存放HTTP CODE获取网络错误码类型
     *
     * @see ApmCommonInfo#HTTP_CODE         HTTP CODE
     * @see ApmCommonInfo#NETWORK_ERROR_CODE  网络错误码
     */
    @SerializedName("ctype")
    private int codeType;


    /**
     * Runs the common initialization first, so identifiers, counter and timestamp are already set
     * before any socket field is filled.
     */
    public ApmSocketEvent() {
        super(12);
    }

    public int getCodeType() {
        return codeType;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * With codeType at its default of 0 (HTTP_CODE), errorCode reads as an HTTP status. A caller
     * storing a network error code must also call setCodeType(NETWORK_ERROR_CODE).
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEventName() {
        return eventName;
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getHostName() {
        return hostName;
    }

    public int getHttpDns() {
        return httpDns;
    }

    /**
     * port is an int with no range check; an unset port is serialized as 0.
     */
    public int getPort() {
        return port;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHttpDns(int httpDns) {
        this.httpDns = httpDns;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Logs only the socket-specific fields, not the inherited common ones.
     */
    @Override
    public String toString() {
        return "ApmSocketEvent{" +
                "duration=" + duration +
                ", hostName='" + hostName + '\'' +
                ", hostIp='" + hostIp + '\'' +
                ", port=" + port +
                ", errorMessage='" + errorMessage + '\'' +
                ", errorCode=" + errorCode +
                ", eventName='" + eventName + '\'' +
                ", httpDns=" + httpDns +
                ", codeType=" + codeType +
                '}';
    }
}
