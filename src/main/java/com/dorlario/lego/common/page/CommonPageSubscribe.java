/*
 * Carries props and config into BaseSubscribe; the page analyzer creates one on every getSubscribe
 * call.
 */
package com.dorlario.lego.common.page;

import com.dorlario.lego.base.BaseSubscribe;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

//页面级展示视图接受消息的订阅者类
public class CommonPageSubscribe extends BaseSubscribe {
    public CommonPageSubscribe(ContainerProps props, ContainerConfig config) {
        super(props, config);
    }
}
