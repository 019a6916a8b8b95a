/*
 * Engine component that dispatches string actions to set up the Zml SDK, download the player's
 * local resources or delete them. Every action is logged under task 50102 before the switch runs.
 * Init only checks that the Zml config data is present and logs the result, then always starts a
 * download with code 0. All three log methods tag and stack the entry as "zml_component" before
 * forwarding it to ZmlLog.
 */
package com.dorlario.zml.component;

import com.dorlario.best.BestProvider;
import com.dorlario.dai.DaiLog;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.event.DorlarioEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.engine.spi.IDorlarioComponent;
import com.dorlario.kit.log.IDorlarioLog;
import com.dorlario.kit.tools.DorlarioTools;
import com.dorlario.zml.log.ZmlLog;
import com.dorlario.zml.resource.player.ZmlPlayerResourceConfig;
import com.dorlario.zml.resource.player.ZmlPlayerResourceController;
import com.dorlario.zml.resource.player.ZmlPlayerResourceProps;

public class ZmlComponent implements IDorlarioComponent, IDorlarioLog {

    /**
     * Deletes both the zip and the unzipped resource, then clears the stored zip version and both
     * MD5 records, and logs each delete result under task 50103.
     */
    private void delZmlPlayerResource() {
        DorlarioProvider.toast("删除 ZmlPlayer 本地资源");

        boolean delZipFile = DorlarioTools.deleteFile(ZmlPlayerResourceConfig.zipFile());
        boolean delUnZipFile = DorlarioTools.deleteFile(ZmlPlayerResourceConfig.unZipFile());

        // These records are cleared even when either deleteFile call returned false.
        ZmlPlayerResourceConfig.removeZmlLocalZipVersion();
        ZmlPlayerResourceConfig.removeZmlLocalFileMD5();
        ZmlPlayerResourceConfig.removeZmlLocalZipMD5();

        linkLog(new DaiLog().setTaskId(50103).setParams("delZipFile", delZipFile).setParams("delUnZipFile", delUnZipFile));
    }

    /**
     * Wraps the code in a fresh props object and hands it to the controller; init passes 0L here.
     */
    private void downloadZmlPlayerResource(long code) {
        DorlarioProvider.toast("下载 ZmlPlayer 本地资源");

        linkLog(new DaiLog().setTaskId(50104).setParams("code", code));

        ZmlPlayerResourceProps props = new ZmlPlayerResourceProps();
        props.code = code;
        ZmlPlayerResourceController.downloadZmlPlayerResource(props);
    }

    @Override
    public String componentName() {
        return "ZmlSDK";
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
     * Goes through handleComponent so init gets the same 50102 action log as any other action.
     */
    @Override
    public void initComponent() {
        handleComponent("action_init_zml_component");
    }

    /**
     * Unknown actions are only logged. A null action throws NullPointerException at the String
     * switch.
     */
    @Override
    public void handleComponent(String action) {
        linkLog(new DaiLog().setTaskId(50102).setParams("action", action));

        switch (action) {
            case "action_init_zml_component":
                // The debug event is posted only when DorlarioConfig.debug is set. The config check
                // and the download run either way.
                if (DorlarioConfig.debug)
                    DorlarioEventBus.post(new DorlarioEvent().setAction("init_zml_component").setData("info", "Zml Component Init"));

                coreLog(new DaiLog().setTaskId(50101));
                // Only whether the config is null is checked, and the outcome only picks the log
                // level. The download below runs in both cases.
                if (BestProvider.getZmlConfigData() != null) {
                    linkLog(new DaiLog().setTaskId(50101).setParams("action", "DorlarioZmlConfig").setParams("result", true));
                } else {
                    errorLog(new DaiLog().setTaskId(50101).setParams("action", "DorlarioZmlConfig").setParams("result", false));
                }

                downloadZmlPlayerResource(0L);
                break;
            case "action_del_zml_player_resource":
                delZmlPlayerResource();
                break;
        }
    }

    /**
     * otherInfo is the resource code for a download and is ignored for a delete. The init action
     * matches no case here, so it is only logged.
     */
    @Override
    public void handleComponent(String action, long otherInfo) {
        linkLog(new DaiLog().setTaskId(50102).setParams("action", action).setParams("code", otherInfo));
        switch (action) {
            case "action_download_zml_player_resource":
                downloadZmlPlayerResource(otherInfo);
                break;
            case "action_del_zml_player_resource":
                delZmlPlayerResource();
                break;
        }
    }

    @Override
    public void linkLog(DaiLog daiLog) {
        ZmlLog.linkLog(daiLog.setTag("zml_component").setStack("zml_component"));
    }

    @Override
    public void coreLog(DaiLog daiLog) {
        ZmlLog.coreLog(daiLog.setTag("zml_component").setStack("zml_component"));
    }

    @Override
    public void errorLog(DaiLog daiLog) {
        ZmlLog.errorLog(daiLog.setTag("zml_component").setStack("zml_component"));
    }
}
