/*
 * Gson model for the APM configuration: a module switch, an upload switch, HTTP-socket and ping
 * probe settings with their own sample rates, a general sample rate and a list of URLs. It carries
 * no logic. Each field maps to a snake_case JSON key through @SerializedName. Any key missing from
 * the input leaves its int at 0 and its String or List at null.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApmConfigBean {
    /**
     * apm 模块总开关
     */
    @SerializedName("apm_enable")
    private int apmEnable;
    /**
     * 上传开关
     */
    @SerializedName("upload_enable")
    private int uploadEnable;
    /**
     * http socket 开关
     */
    @SerializedName("http_socket_enable")
    private int httpSocketEnable;
    /**
     * http socket 采样率
     */
    @SerializedName("http_socket_sample_rate")
    private int httpSocketSampleRate;
    /**
     * 性能数据采样率
     */
    @SerializedName("sample_rate")
    private int sampleRate;
    /**
     * ping 地址
     */
    @SerializedName("ping_url")
    private String pingUrl;
    /**
     * ping 采样率
     */
    @SerializedName("ping_sample_rate")
    private int pingSampleRate;
    /**
     * 标志性接口
     */
    @SerializedName("stag_urls")
    private List<String> stagUrls;

    /**
     * The switches are plain ints rather than booleans, so callers compare the value themselves;
     * this class gives no meaning to 0 or to any other number.
     */
    public int getApmEnable() {
        return apmEnable;
    }

    public int getHttpSocketEnable() {
        return httpSocketEnable;
    }

    public int getHttpSocketSampleRate() {
        return httpSocketSampleRate;
    }

    public int getPingSampleRate() {
        return pingSampleRate;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Returns the stored list reference itself, which is null when stag_urls was absent from the
     * parsed JSON.
     */
    public List<String> getStagUrls() {
        return stagUrls;
    }

    public int getUploadEnable() {
        return uploadEnable;
    }

    public void setApmEnable(int apmEnable) {
        this.apmEnable = apmEnable;
    }

    public void setHttpSocketEnable(int httpSocketEnable) {
        this.httpSocketEnable = httpSocketEnable;
    }

    public void setHttpSocketSampleRate(int httpSocketSampleRate) {
        this.httpSocketSampleRate = httpSocketSampleRate;
    }

    public void setPingSampleRate(int pingSampleRate) {
        this.pingSampleRate = pingSampleRate;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setStagUrls(List<String> stagUrls) {
        this.stagUrls = stagUrls;
    }

    public void setUploadEnable(int uploadEnable) {
        this.uploadEnable = uploadEnable;
    }

    /**
     * Logging form. The HTTP-socket sample rate is labelled with its JSON key,
     * http_socket_sample_rate, while every other entry uses its field name.
     */
    @Override
    public String toString() {
        return "ApmConfigBean{" +
                "apmEnable=" + apmEnable +
                ", uploadEnable=" + uploadEnable +
                ", httpSocketEnable=" + httpSocketEnable +
                ", http_socket_sample_rate=" + httpSocketSampleRate +
                ", sampleRate=" + sampleRate +
                ", pingUrl='" + pingUrl + '\'' +
                ", pingSampleRate=" + pingSampleRate +
                ", stagUrls=" + stagUrls +
                '}';
    }
}
