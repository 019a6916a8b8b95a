package com.dorlario.zml.spi;

import com.dorlario.zml.zmlkit.core.ZmlPlayer;

/**
 * 管理zml播放器的生命周期，以及处理zml播放器的回调等
 *
 * @description 1.管理playerId与ZmlPlayer的关系
 * 2.在生命周期销毁时，清空ZmlPlayer的相关数据
 */
public interface IZmlConstructor {

    /**
     * zml 播放器
     *
     * @param componentId componentId
     * @param zmlPlayer   zml 播放器
     * @return zml 播放器
     */
    ZmlPlayer onZmlPlayer(long componentId, ZmlPlayer zmlPlayer);

    /**
     * ZML播放器 事件回调
     *
     * @param componentId 组件ID
     * @param eventName   事件名称
     * @param params      事件参数
     */
    void onZmlUpdateData(long componentId, Object eventName, Object params);

    /**
     * 生命周期 销毁
     *
     * @param componentId componentId
     */
    void onDestroy(long componentId);

}
