package com.cyvozo.pellemex.mini.strategy;

/**
 * 提供某种类型控件的设备等级信息的接口
 *
 */
public interface LevelProvider {

    /**
     * @return 获取某种类型控件最低适应等级
     */
    DegradeLevel getLevel();

}
