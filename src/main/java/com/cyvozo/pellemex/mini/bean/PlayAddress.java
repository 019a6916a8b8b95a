/*
 * Holds one stream's play urls in HLS, RTMP and FLV forms, each read through its own getter, with
 * no setters.
 */
package com.cyvozo.pellemex.mini.bean;

public class PlayAddress {

    private String hlsLiveplayUrl;
    private String rtmpLiveplayUrl;
    private String flvLiveplayUrl;


    public String getFlvLiveplayUrl() {
        return flvLiveplayUrl;
    }


    public String getHlsLiveplayUrl() {
        return hlsLiveplayUrl;
    }


    public String getRtmpLiveplayUrl() {
        return rtmpLiveplayUrl;
    }

}
