package com.dorlario.middleware;

import com.dorlario.engine.spi.IDorlarioComponent;

public class MiddlewareComponent implements IDorlarioComponent {
    @Override
    public String componentName() {
        return "Middleware";
    }

    @Override
    public String componentVersion() {
        return "1.4.6.7";
    }

    @Override
    public int componentVersionCode() {
        return 1467;
    }

    /**
     * Initialisation and both handleComponent overloads do nothing.
     */
    @Override
    public void initComponent() {

    }

    @Override
    public void handleComponent(String string) {

    }

    @Override
    public void handleComponent(String string, long startTime) {

    }
}
