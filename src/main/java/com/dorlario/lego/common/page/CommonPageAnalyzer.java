/*
 * Supplies the page's message subscriber: getSubscribe builds a new CommonPageSubscribe from the
 * props and config held by the base analyzer, so each call yields a separate instance.
 */
package com.dorlario.lego.common.page;

import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonPageAnalyzer extends BaseAnalyzer<CommonPageSubscribe, CommonPageModel> {

    public CommonPageAnalyzer(ContainerProps props, BasePresenter presenter, ContainerConfig config) {
        super(props, presenter, config);
    }

    @Override
    public CommonPageSubscribe getSubscribe() {
        return new CommonPageSubscribe(props, config);
    }
}
