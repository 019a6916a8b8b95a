/*
 * Records one HTTP call as an APM event of track type 11. It holds the request method, URL,
 * protocol, IP, byte counts, status code and error message, plus a split of the call's time into
 * DNS, SSL, queueing and first-packet phases. Raw phase timestamps live in transient long fields,
 * which Gson leaves out of the JSON, so they only serve as working values on the client. The
 * durations in the JSON are separate int fields that this class never computes from those
 * timestamps, so whoever fills the event must set both. HTTP-DNS use and the meaning of the status
 * code are flagged with the constants from ApmCommonInfo.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网络检测详情
 */
public class ApmNetworkEvent extends ApmCommonInfo {

    /**
     * 发送请求时间
     */
    private transient long callStart;
    /**
     * 请求接收时间
     */
    private transient long callEnd;
    /**
     * DNS解析开始时间
     */
    private transient long dnsStart;
    /**
     * DNS解析结束时间
     */
    private transient long dnsEnd;
    /**
     * SSL握手开始时间
     */
    private transient long sslStart;
    /**
     * SSL握手结束时间
     */
    private transient long sslEnd;
    /**
     * 首包接收开始时间
     */
    private transient long firstPackageStart;
    /**
     * IP地址
     */
    @SerializedName("ip")
    private String ip;
    /**
     * 请求的方法
     */
    @SerializedName("mtd")
    private String method;
    /**
     * 网络协议
     */
    @SerializedName("ptl")
    private String protocol;
    /**
     * 本地发起http请求到实际开始发送数据
     */
    @SerializedName("lqt")
    private int localQueueTime;
    /**
     * 系统搜索标志
     */
    @SerializedName("stag")
    private String searchTag;
    /**
     * 请求字节数
     */
    @SerializedName("bs")
    private long bytesSent;
    /**
     * 请求URL
     */
    @SerializedName("url")
    private String url;
    /**
     * 耗时时间
     */
    @SerializedName("dur")
    private int duration;
    /**
     * 接收字节数
     */
    @SerializedName("br")
    private long bytesReceived;
    /**
     * DNS解析耗时
     */
    @SerializedName("dt")
    private int dnsTime;
    /**
     * 握手完成到接收首包耗时
     */
    @SerializedName("rptime")
    private int remainPackageTime;
    /**
     * 发送开始到接收首包耗时
     */
    @SerializedName("fpt")
    private int firstPacketTime;
    /**
     * SSL握手耗时
     */
    @SerializedName("sslt")
    private int sslTime;
    /**
     * 扩展数据
     */
    @SerializedName("ad")
    private String applicationData;
    /**
     * HTTP库类型
     */
    @SerializedName("hlt")
    private String httpLibType;
    /**
     * httpcode
     */
    @SerializedName("hsc")
    private int httpStatusCode;
    /**
     * 错误信息
     */
    @SerializedName("em")
    private String errorMessage;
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
    @SerializedName("hsct")
    private int httpStatusCodeType;

    /**
     * 真实IP
     */
    @SerializedName("fip")
    private String factIp;

    /**
     * The parent constructor takes the next event counter and the current client time. The event's
     * time key is therefore its creation time, not callStart, unless setTimeStamp is called later.
     */
    public ApmNetworkEvent() {
        super(11);
    }

    public String getApplicationData() {
        return applicationData;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    /**
     * The long timestamp accessors work on transient fields, so whatever they hold is never part
     * of the serialized event, even though toString prints most of them.
     */
    public long getCallEnd() {
        return callEnd;
    }

    public long getCallStart() {
        return callStart;
    }

    public long getDnsEnd() {
        return dnsEnd;
    }

    public long getDnsStart() {
        return dnsStart;
    }

    /**
     * dnsTime does not follow dnsStart and dnsEnd; setting the timestamps leaves it unchanged. A
     * caller must subtract and narrow to int itself, e.g. dnsStart 1000 and dnsEnd 1035 give 35.
     */
    public int getDnsTime() {
        return dnsTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFactIp() {
        return factIp;
    }

    public long getFirstPackageStart() {
        return firstPackageStart;
    }

    public int getFirstPacketTime() {
        return firstPacketTime;
    }

    /**
     * Holds LOCAL_DNS (0) unless set to HTTP_DNS (1); no other value is checked or rejected.
     */
    public int getHttpDns() {
        return httpDns;
    }

    public String getHttpLibType() {
        return httpLibType;
    }

    /**
     * Read together with httpStatusCodeType. With the type at HTTP_CODE (0, the default) this is
     * an HTTP status such as 404; with NETWORK_ERROR_CODE (1) it holds a network error code
     * instead. An event with neither set carries code 0 of type 0.
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public int getHttpStatusCodeType() {
        return httpStatusCodeType;
    }

    public String getIp() {
        return ip;
    }

    /**
     * localQueueTime, duration and the other phase times are ints that default to 0, so in the
     * JSON a phase that was never measured looks the same as one that took 0.
     */
    public int getLocalQueueTime() {
        return localQueueTime;
    }

    public String getMethod() {
        return method;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getRemainPackageTime() {
        return remainPackageTime;
    }

    /**
     * searchTag goes out under stag. ApmConfigBean's stag_urls list shares that prefix, but
     * nothing in this class links the two.
     */
    public String getSearchTag() {
        return searchTag;
    }

    public long getSslEnd() {
        return sslEnd;
    }

    public long getSslStart() {
        return sslStart;
    }

    public int getSslTime() {
        return sslTime;
    }

    public String getUrl() {
        return url;
    }

    public void setApplicationData(String applicationData) {
        this.applicationData = applicationData;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public void setCallStart(long callStart) {
        this.callStart = callStart;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public void setDnsTime(int dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFactIp(String factIp) {
        this.factIp = factIp;
    }

    public void setFirstPackageStart(long firstPackageStart) {
        this.firstPackageStart = firstPackageStart;
    }

    public void setFirstPacketTime(int firstPacketTime) {
        this.firstPacketTime = firstPacketTime;
    }

    public void setHttpDns(int httpDns) {
        this.httpDns = httpDns;
    }

    public void setHttpLibType(String httpLibType) {
        this.httpLibType = httpLibType;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setHttpStatusCodeType(int httpStatusCodeType) {
        this.httpStatusCodeType = httpStatusCodeType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocalQueueTime(int localQueueTime) {
        this.localQueueTime = localQueueTime;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRemainPackageTime(int remainPackageTime) {
        this.remainPackageTime = remainPackageTime;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public void setSslEnd(long sslEnd) {
        this.sslEnd = sslEnd;
    }

    public void setSslStart(long sslStart) {
        this.sslStart = sslStart;
    }

    public void setSslTime(int sslTime) {
        this.sslTime = sslTime;
    }

    /**
     * The URL is stored exactly as given; this event does not parse, shorten or match it against
     * any list.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Logging form that prints most of the transient timing fields alongside the serialized ones;
     * the inherited common fields are not printed.
     */
    @Override
    public String toString() {
        return "ApmNetworkEvent{" +
                "callStart=" + callStart +
                ", callEnd=" + callEnd +
                ", dnsStart=" + dnsStart +
                ", dnsEnd=" + dnsEnd +
                ", sslStart=" + sslStart +
                ", sslEnd=" + sslEnd +
                ", ip='" + ip + '\'' +
                ", method='" + method + '\'' +
                ", protocol='" + protocol + '\'' +
                ", localQueueTime=" + localQueueTime +
                ", searchTag=" + searchTag +
                ", bytesSent=" + bytesSent +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", bytesReceived=" + bytesReceived +
                ", dnsTime=" + dnsTime +
                ", remainPackageTime=" + remainPackageTime +
                ", firstPacketTime=" + firstPacketTime +
                ", sslTime=" + sslTime +
                ", applicationData='" + applicationData + '\'' +
                ", httpLibType='" + httpLibType + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", httpDns=" + httpDns +
                ", httpStatusCodeType=" + httpStatusCodeType +
                ", factIp='" + factIp + '\'' +
                '}';
    }
}
