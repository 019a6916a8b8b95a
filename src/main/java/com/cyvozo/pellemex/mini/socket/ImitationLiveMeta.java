package com.cyvozo.pellemex.mini.socket;

/**
 * Keeps only two of the keys listed below. recordDegree is held as a String although the sample
 * shows a number.
 */
public class ImitationLiveMeta {


    /**
     * isSimulcastMute : false
     * liveVideoProgressRationalGap : 4000
     * tbs : true
     * superMode : true
     * recordDegree : 100
     * shareMode : none
     * forbidPublicChat : false
     * isUsingImSdk : false
     * grantedIPC : false
     */

    private long liveVideoProgressRationalGap;
    private String recordDegree;

    public long getLiveVideoProgressRationalGap() {
        return liveVideoProgressRationalGap;
    }

    public String getRecordDegree() {
        return recordDegree;
    }

}
