/*
 * Wraps the single grabCoin value that fetchRedPacketNumber delivers through
 * onRedPacketNumberLoaded.
 */
package com.cyvozo.pellemex.mini.playback.bean;

// 获取一段时间内红包个数响应体信息
public class PlaybackRedPacketNumberBean {
    private int grabCoin;

    public int getGrabCoin() {
        return grabCoin;
    }

    public void setGrabCoin(int grabCoin) {
        this.grabCoin = grabCoin;
    }
}
