/*
 * Looks up a live-environment service through ARouter once, keeps it in a static field, and
 * forwards setting and reading the environment to it; the reads return null when no service is
 * found.
 */
package com.norrotia.libprotocol.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.libprotocol.services.interfaces.ILiveEnvService;

/**
 * 直播Service
 */

public class LiveEnvFacade {
    private static ILiveEnvService liveEnvService;
    /**
     * Synchronized so concurrent first calls do a single lookup; the path lookup on the second
     * line replaces the by-type result, and a null result leaves the field empty so a later call
     * retries.
     */
    private static synchronized ILiveEnvService getLiveEnvService() {
        if (liveEnvService == null) {
            liveEnvService = ARouter.getInstance().navigation(ILiveEnvService.class);
            liveEnvService = (ILiveEnvService) ARouter.getInstance().build("/mini/service/LiveEnvService").navigation();
        }
        return liveEnvService;
    }

    public static void setEnv(String envDesc) {
        ILiveEnvService liveEnvService = getLiveEnvService();
        if (liveEnvService != null) {
            liveEnvService.setLiveEnv(envDesc);
        }
    }


    public static String getEnvName() {
        ILiveEnvService liveEnvService = getLiveEnvService();
        if (liveEnvService != null) {
            return liveEnvService.getLiveEnvName();
        }
        return null;
    }

    public static String getEnvUrl() {
        ILiveEnvService liveEnvService = getLiveEnvService();
        if (liveEnvService != null) {
            return liveEnvService.getLiveHostUrl();
        }
        return null;
    }
}
