/*
 * ARouter provider with a single entry point that runs a self-check.
 */
package com.norrotia.libprotocol.services.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISelfCheckService extends IProvider {

    /**
     * 执行检测
     */
    void runSelfCheck();
}
