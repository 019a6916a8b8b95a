/*
 * Presenter for the common component that only passes props, config and the owning container up to
 * BasePresenter.
 */
package com.dorlario.lego.common.component;

import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonComponentPresenter extends BasePresenter {
    public CommonComponentPresenter(ContainerProps props, ContainerConfig config, BaseContainer container) {
        super(props, config, container);
    }
}
