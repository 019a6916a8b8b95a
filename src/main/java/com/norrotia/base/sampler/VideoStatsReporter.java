/*
 * A sampler with no timer work: run and onTick do nothing, so it only queues what VideoMonitor
 * pushes to it. Each report method fills one VideoBean from obtainBean with its metrics and time
 * stamp, then queues it with addBean. There it waits for VideoMonitor.flushBeans to drain it.
 */
package com.norrotia.base.sampler;

import com.norrotia.base.monitor.bean.VideoRequestBean;

public class VideoStatsReporter extends BaseSampler {

    @Override
    public void run() {

    }


    /**
     * 上报渲染指标
     *
     * @param quality   卡顿情况
     * @param aDelay    视频进度与音频进度之间的差
     * @param timeStamp 时间戳
     */
    public void reportRenderMetrics(double fps, double rnFps, double kbps, double VFPS,
                                    double VRNDFPS, double VBPS, int quality, int aDelay, long timeStamp) {
        // Render and decode metrics go into separate beans. Fields not set here keep whatever the
        // bean from obtainBean holds.
        VideoRequestBean.VideoBean videoBean = obtainBean();
        videoBean.setAfps(fps);
        videoBean.setArnFps(rnFps);
        videoBean.setAkbps(kbps);
        videoBean.setVfps(VFPS);
        videoBean.setVrndFps(VRNDFPS);
        videoBean.setVbps(VBPS);
        videoBean.setQuality(quality);
        videoBean.setaDelay(aDelay);
        videoBean.setT(timeStamp);
        addBean(videoBean);
    }

    /**
     * 上报解码指标
     *
     * @param label     指标标签(未使用)
     * @param vgop      关键帧间隔
     * @param timeStamp 时间戳
     * @param extra     未使用
     */
    public void reportDecodeMetrics(String label, int akbps, int vdecFps, int vbps, int netKbps,
                                    int djFps, int sumCacheSize, long timeStamp, int pInterval, int rInterval,
                                    int vCache, int vgop, int decCacheSize, String extra) {
        // akbps and vbps use the same setters as the render report, but in a separate bean, so
        // neither report overwrites the other.
        VideoRequestBean.VideoBean videoBean = obtainBean();
        videoBean.setAkbps(akbps);
        videoBean.setVdecFps(vdecFps);
        videoBean.setVbps(vbps);
        videoBean.setNetKbps(netKbps);
        videoBean.setDjFps(djFps);
        videoBean.setSumCacheSize(sumCacheSize);
        videoBean.setT(timeStamp);
        videoBean.setpInterval(pInterval);
        videoBean.setrInterval(rInterval);
        videoBean.setvCache(vCache);
        videoBean.setVgop(vgop);
        videoBean.setDecCacheSize(decCacheSize);
        addBean(videoBean);
    }

    @Override
    protected void onTick(Long tick) {

    }

    @Override
    protected void release() {
        clear();
        disposeTimer();
    }
}
