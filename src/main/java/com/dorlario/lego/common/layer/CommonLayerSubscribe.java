/*
 * Carries props and config into BaseSubscribe; the layer analyzer creates one on every
 * getSubscribe call.
 */
package com.dorlario.lego.common.layer;

import com.dorlario.lego.base.BaseSubscribe;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

//图层级展示视图接受消息的订阅者类
public class CommonLayerSubscribe extends BaseSubscribe {
    public CommonLayerSubscribe(ContainerProps props, ContainerConfig config) {
        super(props, config);
    }
}
