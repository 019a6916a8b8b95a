/*
 * Result of one ping or HTTP-socket probe as an APM event of track type 15. It holds server type,
 * probe type, round-trip time and outcome as ints. Common fields come from ApmCommonInfo, and the
 * four probe fields stay 0 until set.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * ping和http socket性能事件
 */
public class ApmPerformanceNetworkEvent extends ApmCommonInfo {

    /**
     * 服务器类型
     */
    @SerializedName("stype")
    private int serverType;
    /**
     * 探测类型
     */
    @SerializedName("dtype")
    private int detectType;
    /**
     * 耗时
     */
    @SerializedName("rtt")
    private int rtt;
    /**
     * 探测结果
     */
    @SerializedName("result")
    private int result;

    /**
     * Building an instance consumes one value of the shared event counter and stamps the creation
     * time.
     */
    public ApmPerformanceNetworkEvent() {
        super(15);
    }

    public int getDetectType() {
        return detectType;
    }

    public int getResult() {
        return result;
    }

    public int getRtt() {
        return rtt;
    }

    public int getServerType() {
        return serverType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /**
     * Prints the four probe fields only, without the common ones.
     */
    @Override
    public String toString() {
        return "ApmPerformanceNetworkEvent{" +
                "serverType=" + serverType +
                ", detectType=" + detectType +
                ", rtt=" + rtt +
                ", result=" + result +
                '}';
    }
}
