/*
 * Presenter for the common controller that only passes props, config and the owning container up
 * to BasePresenter.
 */
package com.dorlario.lego.common.controller;

import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonControllerPresenter extends BasePresenter {
    public CommonControllerPresenter(ContainerProps props, ContainerConfig config, BaseContainer container) {
        super(props, config, container);
    }
}
