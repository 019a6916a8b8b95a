/*
 * Subscribe type for the common component; its constructor hands props and config to BaseSubscribe
 * unchanged.
 */
package com.dorlario.lego.common.component;

import com.dorlario.lego.base.BaseSubscribe;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

public class CommonComponentSubscribe extends BaseSubscribe {
    public CommonComponentSubscribe(ContainerProps props, ContainerConfig config) {
        super(props, config);
    }
}
