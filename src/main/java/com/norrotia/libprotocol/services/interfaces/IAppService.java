/*
 * ARouter provider contract exposing the app's version string and distribution channel.
 */
package com.norrotia.libprotocol.services.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * <p>
 * 应用服务定义
 * </p>
 */
public interface IAppService extends IProvider {


    String getAppVersion();

    String getAppChannel();
}
