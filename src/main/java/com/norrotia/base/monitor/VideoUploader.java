package com.norrotia.base.monitor;

import com.norrotia.base.monitor.bean.VideoRequestBean;

/**
 * 上传视频请求信息
 */
public interface VideoUploader {

    /**
     * 上传事件
     */
    void upload(VideoRequestBean request);
}
