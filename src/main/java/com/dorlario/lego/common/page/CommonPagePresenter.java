/*
 * Page presenter that passes props, config and the parent container to BasePresenter and adds
 * nothing else.
 */
package com.dorlario.lego.common.page;

import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonPagePresenter extends BasePresenter {
    public CommonPagePresenter(ContainerProps props, ContainerConfig config, BaseContainer parent) {
        super(props, config, parent);
    }
}
