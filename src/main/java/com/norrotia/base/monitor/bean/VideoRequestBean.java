/*
 * Mutable request body grouping a channel, lesson id, user id, a t value, a checksum and a list of
 * VideoBean samples. Callers fill it through setters. Each VideoBean holds boxed fields, so any
 * metric never set stays null rather than 0, and resetValue clears a sample back to that state
 * before reuse.
 */
package com.norrotia.base.monitor.bean;

import java.util.List;

public class VideoRequestBean {
    private String channel;
    private String lessonId;
    private String userId;
    /**
     * Boxed, so it is null until setT is called.
     */
    private Long t;

    private List<VideoBean> list;
    /**
     * Set only through setCheckSum; no getter reads it back.
     */
    private String checkSum;

    public String getChannel() {
        return channel;
    }

    public String getLessonId() {
        return lessonId;
    }

    public List<VideoBean> getList() {
        return list;
    }

    public Long getT() {
        return t;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }

    public void setT(Long t) {
        this.t = t;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Every field is a wrapper type, so null marks a metric that was not measured; getters exist
     * only for t, cpu, pCpu, mem and serverDelay.
     */
    public static class VideoBean {
        private Long t;
        private Integer cpu;
        private Double afps;
        private Double arnFps;
        private Double akbps;
        private Double vfps;
        private Double vdecFps;
        private Double vrndFps;
        private Double vbps;
        private Integer quality;
        private Integer adelay;
        private Double netKbps;
        private Double djFps;
        private Double sumCacheSize;
        private Double pInterval;
        private Double rInterval;
        private Double vCache;
        private Double vgop;
        private Double decCacheSize;
        private Double netDelay;
        private Double serverDelay;
        private Integer pCpu;
        private Double mem;

        public Integer getCpu() {
            return cpu;
        }

        public Double getMem() {
            return mem;
        }

        public Double getServerDelay() {
            return serverDelay;
        }

        public Long getT() {
            return t;
        }

        public Integer getpCpu() {
            return pCpu;
        }

        /**
         * Nulls all 23 fields, including t, so the instance matches a freshly constructed one.
         */
        public void resetValue(){
            t = null;
            cpu = null;
            afps = null;
            arnFps = null;
            akbps = null;
            vfps = null;
            vdecFps = null;
            vrndFps = null;
            vbps = null;
            quality = null;
            adelay = null;
            netKbps = null;
            djFps = null;
            sumCacheSize = null;
            pInterval = null;
            rInterval = null;
            vCache = null;
            vgop = null;
            decCacheSize = null;
            pCpu = null;
            mem = null;
            netDelay = null;
            serverDelay = null;
        }
        /**
         * Setters taking primitive double box the value into Double, so they can never store null;
         * only resetValue returns such a field to null.
         */
        public void setAfps(double afps) {
            this.afps = afps;
        }

        public void setAkbps(double akbps) {
            this.akbps = akbps;
        }

        public void setArnFps(double arnFps) {
            this.arnFps = arnFps;
        }

        /**
         * Unlike the double setters, the Integer and Long setters accept null directly.
         */
        public void setCpu(Integer cpu) {
            this.cpu = cpu;
        }

        public void setDecCacheSize(double decCacheSize) {
            this.decCacheSize = decCacheSize;
        }

        public void setDjFps(double djFps) {
            this.djFps = djFps;
        }

        public void setMem(double mem) {
            this.mem = mem;
        }

        public void setNetDelay(double netDelay) {
            this.netDelay = netDelay;
        }

        public void setNetKbps(double netKbps) {
            this.netKbps = netKbps;
        }

        public void setQuality(Integer quality) {
            this.quality = quality;
        }

        public void setServerDelay(double serverDelay) {
            this.serverDelay = serverDelay;
        }

        public void setSumCacheSize(double sumCacheSize) {
            this.sumCacheSize = sumCacheSize;
        }

        public void setT(Long t) {
            this.t = t;
        }

        public void setVbps(double vbps) {
            this.vbps = vbps;
        }

        public void setVdecFps(double vdecFps) {
            this.vdecFps = vdecFps;
        }

        public void setVfps(double vfps) {
            this.vfps = vfps;
        }

        public void setVgop(double vgop) {
            this.vgop = vgop;
        }

        public void setVrndFps(double vrndFps) {
            this.vrndFps = vrndFps;
        }

        /**
         * Stores into the field adelay despite the capital D in the method name.
         */
        public void setaDelay(Integer adelay) {
            this.adelay = adelay;
        }


        public void setpCpu(Integer pCpu) {
            this.pCpu = pCpu;
        }

        public void setpInterval(double pInterval) {
            this.pInterval = pInterval;
        }

        public void setrInterval(double rInterval) {
            this.rInterval = rInterval;
        }

        public void setvCache(double vCache) {
            this.vCache = vCache;
        }

    }
}
