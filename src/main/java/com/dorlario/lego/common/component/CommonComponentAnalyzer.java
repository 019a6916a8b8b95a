/*
 * Analyzer for the common component that creates its subscribe object from the analyzer's props
 * and config.
 */
package com.dorlario.lego.common.component;

import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonComponentAnalyzer extends BaseAnalyzer<CommonComponentSubscribe, CommonComponentModel> {
    public CommonComponentAnalyzer(ContainerProps props, BasePresenter presenter, ContainerConfig config) {
        super(props, presenter, config);
    }

    @Override
    public CommonComponentSubscribe getSubscribe() {
        // A new instance on every call; nothing is cached here.
        return new CommonComponentSubscribe(props, config);
    }
}
