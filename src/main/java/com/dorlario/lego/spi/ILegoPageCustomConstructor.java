/*
 * Declares one hook that receives a ContainerConfig and returns a ContainerConfig for building a
 * page.
 */
package com.dorlario.lego.spi;

import com.dorlario.lego.core.ContainerConfig;

public interface ILegoPageCustomConstructor {

    ContainerConfig buildPage(ContainerConfig config);
}
