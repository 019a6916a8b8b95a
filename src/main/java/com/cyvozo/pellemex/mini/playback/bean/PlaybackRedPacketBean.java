/*
 * Holds the red-packet list for a playback. PlaybackServiceImpl.fetchRedPackets fetches it and
 * passes it to onRedPacketsLoaded after getData() unwraps it. Each RedPacketsBean pairs a seq with
 * its rd and a supplyName.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import java.util.List;

// 获取回放红包列表响应体
public class PlaybackRedPacketBean {

    /**
     * Null until setRedPackets runs, so handle null before iterating.
     */
    private List<RedPacketsBean> redPackets;

    public List<RedPacketsBean> getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(List<RedPacketsBean> redPackets) {
        this.redPackets = redPackets;
    }

    // 获取回放红包列表 红包信息
    public static class RedPacketsBean {
        private long rd; // 红包在回放中的相对时间
        private long seq; // 红包Id
        /**
         * supplyName is the only reference-typed field here, so it is the only one that can be
         * null.
         */
        private String supplyName;

        public long getRd() {
            return rd;
        }

        public long getSeq() {
            return seq;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public void setRd(long rd) {
            this.rd = rd;
        }

        public void setSeq(long seq) {
            this.seq = seq;
        }

        public void setSupplyName(String supplyName) {
            this.supplyName = supplyName;
        }
    }
}
