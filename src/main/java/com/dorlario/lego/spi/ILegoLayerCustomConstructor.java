/*
 * Declares one hook that receives a ContainerConfig and returns a ContainerConfig for building a
 * layer.
 */
package com.dorlario.lego.spi;

import com.dorlario.lego.core.ContainerConfig;

public interface ILegoLayerCustomConstructor {

    ContainerConfig buildLayer(ContainerConfig config);
}
