/*
 * Declares one hook that receives a ContainerConfig and returns a ContainerConfig for building a
 * controller.
 */
package com.dorlario.lego.spi;

import com.dorlario.lego.core.ContainerConfig;

public interface ILegoControllerCustomConstructor {

    ContainerConfig buildController(ContainerConfig config);
}
