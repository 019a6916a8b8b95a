/*
 * Subscribe type for the common controller; its constructor hands props and config to
 * BaseSubscribe unchanged.
 */
package com.dorlario.lego.common.controller;

import com.dorlario.lego.base.BaseSubscribe;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonControllerSubscribe extends BaseSubscribe {
    public CommonControllerSubscribe(ContainerProps props, ContainerConfig config) {
        super(props, config);
    }
}
