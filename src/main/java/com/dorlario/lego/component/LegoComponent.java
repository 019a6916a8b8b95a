/*
 * Registers the Lego module with the engine through IDorlarioComponent, reporting the name "Lego"
 * and a version given both as text and as a number.
 */
package com.dorlario.lego.component;

import com.dorlario.engine.spi.IDorlarioComponent;

public class LegoComponent implements IDorlarioComponent {
    @Override
    public String componentName() {
        return "Lego";
    }

    @Override
    public void initComponent() {

    }

    @Override
    public void handleComponent(String key) {

    }

    @Override
    public void handleComponent(String key, long time) {

    }

    @Override
    public int componentVersionCode() {
        return 3467;
    }

    @Override
    public String componentVersion() {
        return "3.4.6.7";
    }
}
