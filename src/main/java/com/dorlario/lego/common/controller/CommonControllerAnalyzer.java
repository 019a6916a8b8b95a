/*
 * Analyzer for the common controller that creates its subscribe object from the analyzer's props
 * and config.
 */
package com.dorlario.lego.common.controller;

import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonControllerAnalyzer extends BaseAnalyzer<CommonControllerSubscribe, CommonControllerModel> {
    public CommonControllerAnalyzer(ContainerProps props, BasePresenter presenter, ContainerConfig config) {
        super(props, presenter, config);
    }

    @Override
    public CommonControllerSubscribe getSubscribe() {
        // A new instance on every call; nothing is cached here.
        return new CommonControllerSubscribe(props, config);
    }
}
