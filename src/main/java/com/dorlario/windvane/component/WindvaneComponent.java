/*
 * Acts as the Windvane engine component, turning action strings into X5 core setup and logging
 * each step. initComponent sends the init action through handleComponent, which logs the action,
 * then either initializes or checks out the X5 core. All three log levels go through WindvaneLog
 * with the tag and stack both set to "windvane_component".
 */
package com.dorlario.windvane.component;

import com.dorlario.dai.DaiLog;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.event.DorlarioEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.spi.IDorlarioComponent;
import com.dorlario.kit.log.IDorlarioLog;
import com.dorlario.windvane.log.WindvaneLog;
import com.dorlario.windvane.open.WindvaneProvider;

public class WindvaneComponent implements IDorlarioComponent, IDorlarioLog {

    @Override
    public void coreLog(DaiLog log) {
        WindvaneLog.coreLog(log.setTag("windvane_component").setStack("windvane_component"));
    }

    @Override
    public void errorLog(DaiLog log) {
        WindvaneLog.errorLog(log.setTag("windvane_component").setStack("windvane_component"));
    }

    @Override
    public void handleComponent(String action) {
        // Every action, including unrecognized ones, is link-logged with task 40102 before the
        // switch.
        linkLog(new DaiLog().setTaskId(40102).setCoreParams("action", action));
        // Actions other than these two cases have no effect beyond the link log above.
        switch (action) {
            case "action_init_windvane_component":
                // The debug event is posted only when DorlarioConfig.debug is set; X5 init runs
                // either way.
                if (DorlarioConfig.debug) {
                    DorlarioEventBus.post(new DorlarioEvent().setAction("init_windvane_component").setData("info", "Windvane Component Init"));
                }

                coreLog(new DaiLog().setTaskId(40101));
                // Runs after the core log with task 40101.
                WindvaneProvider.initX5Core();
                break;
            case "action_x5_core_checkout":
                WindvaneProvider.checkoutX5Core();
                break;
        }
    }

    @Override
    public void initComponent() {
        // Initialization is just the init action sent through the same dispatch path.
        handleComponent("action_init_windvane_component");
    }

    @Override
    public void linkLog(DaiLog log) {
        WindvaneLog.linkLog(log.setTag("windvane_component").setStack("windvane_component"));
    }

    @Override
    public String componentName() {
        return "Windvane";
    }

    @Override
    public String componentVersion() {
        return "3.4.6.7";
    }

    @Override
    public int componentVersionCode() {
        return 3467;
    }

    /**
     * This soleId overload does nothing; only the single-argument form dispatches actions.
     */
    @Override
    public void handleComponent(String action, long soleId) {

    }
}
