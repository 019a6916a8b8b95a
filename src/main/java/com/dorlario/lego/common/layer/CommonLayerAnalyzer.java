/*
 * Supplies the layer's message subscriber: getSubscribe builds a new CommonLayerSubscribe from the
 * props and config held by the base analyzer, so each call yields a separate instance.
 */
package com.dorlario.lego.common.layer;

import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonLayerAnalyzer extends BaseAnalyzer<CommonLayerSubscribe, CommonLayerModel> {

    public CommonLayerAnalyzer(ContainerProps props, BasePresenter presenter, ContainerConfig config) {
        super(props, presenter, config);
    }

    @Override
    public CommonLayerSubscribe getSubscribe() {
        return new CommonLayerSubscribe(props, config);
    }
}
