/*
 * Forwards a self-check request to a service resolved by type through ARouter and cached here, and
 * also exposes the live service's activity class and view by delegating to LiveFacade.
 */
package com.norrotia.libprotocol.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.libprotocol.services.interfaces.ILiveService;
import com.norrotia.libprotocol.services.interfaces.ISelfCheckService;
import com.norrotia.libprotocol.view.PlayerView2;

public class SelfCheckFacade {
    private static ISelfCheckService selfCheckService;
    /**
     * A null lookup is not stored, so later calls try again; runSelfCheck does nothing until a
     * service is found.
     */
    public static synchronized ISelfCheckService getSelfCheckService() {
        if (selfCheckService == null) {
            selfCheckService = ARouter.getInstance().navigation(ISelfCheckService.class);
        }
        return selfCheckService;
    }


    public static void runSelfCheck() {
        ISelfCheckService selfCheckService = getSelfCheckService();
        if (selfCheckService != null) {
            selfCheckService.runSelfCheck();
        }
    }

    public static Class getLiveActivity() {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            return liveService.getLiveActivityClass();
        }
        return null;
    }

    /**
     * Delegates so both facades share LiveFacade's cached instance; this method locks
     * SelfCheckFacade.class first, then LiveFacade's own lock.
     */
    public static synchronized ILiveService getLiveService() {
        return LiveFacade.getLiveService();
    }

    public static PlayerView2 getLiveView() {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            return liveService.getLiveConfig();
        }
        return null;
    }
}
