/*
 * Engine component that answers to named actions and reports each step through the Dai logging
 * helpers. initComponent runs the init action. handleComponent writes a link log carrying the
 * action. For the init action it then posts a bus event, only in debug, and writes a core log; for
 * the upload action it hands the engine's log biz id to DorlarioLog.
 */
package com.dorlario.engine.component;

import com.dorlario.dai.DaiConstant;
import com.dorlario.dai.DaiLog;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioConstants;
import com.dorlario.engine.event.DorlarioEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.log.EngineLog;
import com.dorlario.engine.spi.IDorlarioComponent;
import com.dorlario.kit.log.IDorlarioLog;
import com.dorlario.kit.log.DorlarioLog;

public class EngineComponent implements IDorlarioComponent, IDorlarioLog {

    // ##################### Dai 日志 #####################
    @Override
    public void coreLog(DaiLog log) {
        // Each of the three log methods overwrites the caller's tag and stack with
        // engine_component before forwarding the same DaiLog to EngineLog.
        EngineLog.coreLog(log.setTag("engine_component").setStack("engine_component"));
    }

    @Override
    public void errorLog(DaiLog log) {
        EngineLog.errorLog(log.setTag("engine_component").setStack("engine_component"));
    }

    @Override
    public void linkLog(DaiLog log) {
        EngineLog.linkLog(log.setTag("engine_component").setStack("engine_component"));
    }

    // ##################### IDorlarioComponent 业务事件 #####################
    @Override
    public String componentName() {
        return "DorlarioEngine";
    }

    @Override
    public String componentVersion() {
        return "3.4.6.7";
    }

    @Override
    public int componentVersionCode() {
        return 3467;
    }

    @Override
    public void initComponent() {
        handleComponent("action_init_engine_component");
    }

    @Override
    public void handleComponent(String action) {
        // The link log is written before the switch, so every call is recorded, even an action
        // that matches no case and does nothing more; a null action throws NullPointerException at
        // the switch after this log is written.
        EngineComponent.this.linkLog(new DaiLog()
                .setTaskId(20302)
                .setCoreParams(DaiConstant.DAI_PARAMS_KEY_ACTION, action));
        switch (action) {
            case "action_init_engine_component": {
                if (DorlarioConfig.debug) {
                    DorlarioEventBus.post(new DorlarioEvent().setAction("init_engine_component")
                            .setData("info", "Engine Component Init"));
                }
                EngineComponent.this.coreLog(new DaiLog().setTaskId(20301));
            } break;
            case "action_upload_zmlogan_engine": {
                DorlarioLog.uploadZMLogan(DorlarioConstants.getLogBizIdDorlario());
            } break;
        }
    }

    @Override
    public void handleComponent(String action, long time) {

    }
}
