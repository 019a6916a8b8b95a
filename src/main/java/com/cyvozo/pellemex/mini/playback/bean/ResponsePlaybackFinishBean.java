/*
 * Response type observed by finishPlayback. Its DataBean declares no fields, so the response
 * carries nothing beyond the base response.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

// 上报观看回放响应体
public class ResponsePlaybackFinishBean extends PelleMexBaseResponseBean<ResponsePlaybackFinishBean.DataBean> {

    public static class DataBean {
    }
}
