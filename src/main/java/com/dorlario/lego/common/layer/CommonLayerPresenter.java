/*
 * Layer presenter that hands props, config and the owning container to BasePresenter and adds no
 * behaviour of its own.
 */
package com.dorlario.lego.common.layer;

import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonLayerPresenter extends BasePresenter {
    public CommonLayerPresenter(ContainerProps props, ContainerConfig config, BaseContainer container) {
        super(props, config, container);
    }
}
