package com.norrotia.libprotocol.services.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Looked up through ARouter as an IProvider; the format of the env identifier is left to
 * implementations.
 */
public interface ILiveEnvService extends IProvider {

    /**
     * 设置直播环境
     *
     * @param env 环境标识
     */
    void setLiveEnv(String env);

    /**
     * 获取当前直播环境名
     *
     * @return 环境名
     */
    String getLiveEnvName();

    /**
     * 获取直播域名
     *
     * @return 完整接口地址
     */
    String getLiveHostUrl();
}
