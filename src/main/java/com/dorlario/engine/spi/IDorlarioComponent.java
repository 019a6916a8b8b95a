/*
 * Contract for a pluggable component that reports its name and versions, initialises, and handles
 * named method calls.
 */
package com.dorlario.engine.spi;

public interface IDorlarioComponent {
    void handleComponent(String method);

    String componentName();

    String componentVersion();

    int componentVersionCode();

    void handleComponent(String method, long times);

    void initComponent();
}
