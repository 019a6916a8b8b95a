package com.cyvozo.pellemex.mini.self_check;

import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.libprotocol.bean.UserInfo;

/**
 * 设备检测结果回调
 */
public interface SelfCheckListener {
    /**
     * 检测状态
     * @param checkSupport 是否支持环境
     * @param stepSuc 每一个步骤的检测结果
     */
    void onCheckStateChanged(boolean checkSupport, boolean stepSuc);

    /**
     * 最终检测结果
     * @param success 检测是否成功
     * @param userInfo 用户信息
     * @param surfaceView 视频流
     */
    void onCheckFinished(boolean success, UserInfo userInfo, VideoView surfaceView);
}
