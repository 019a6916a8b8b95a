/*
 * Response type observed by reportReplayProgress. Because DataBean is empty,
 * onReplayProgressSuccess receives the request's own values instead of response data.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 打点播放进度
 */
public class ResponseReplayProgressBean extends PelleMexBaseResponseBean<ResponseReplayProgressBean.DataBean> {

    public static class DataBean {
    }
}
