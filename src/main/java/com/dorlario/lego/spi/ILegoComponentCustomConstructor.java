/*
 * Declares one hook that receives a ContainerConfig and returns a ContainerConfig for building a
 * component.
 */
package com.dorlario.lego.spi;

import com.dorlario.lego.core.ContainerConfig;

public interface ILegoComponentCustomConstructor {

    ContainerConfig buildComponent(ContainerConfig config);
}
