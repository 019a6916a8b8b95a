/*
 * Routes live-streaming calls to a service found at runtime through ARouter: getLiveService
 * resolves it once by path and caches it, and each other method fetches it and forwards one call,
 * doing nothing when it is absent. Methods returning a value fall back to null, or to false for
 * isLiveEnabled, so every caller has to handle a missing service. SelfCheckFacade reuses
 * getLiveService and so shares the same cached instance.
 */
package com.norrotia.libprotocol.router;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.libprotocol.services.interfaces.ILiveService;
import com.norrotia.libprotocol.view.PlayerView2;

import java.util.HashMap;

/**
 * 直播Service
 */

public class LiveFacade {
    private static ILiveService liveService;
    /**
     * Public and synchronized on LiveFacade.class; a null lookup result is not cached, so each
     * later call repeats the ARouter lookup until one succeeds.
     */
    public static synchronized ILiveService getLiveService() {
        if (liveService == null) {
            liveService = (ILiveService) ARouter.getInstance().build("/mini/service/LiveService").navigation();
        }
        return liveService;
    }

    /**
     * Forwards to releaseLive on the service; setupLive is reached only through initLiveApp below.
     */
    public static void initLiveSdk(Application application) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.releaseLive(application);
        }
    }

    public static void initLiveApp(Application mApplication) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.setupLive(mApplication);
        }
    }

    /**
     * Returns the Class reported by the service, or null when the service cannot be found, so a
     * caller must check before using it.
     */
    public static Class getLiveActivity() {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            return liveService.getLiveActivityClass();
        }
        return null;
    }

    public static Class getLiveClass() {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            return liveService.getLiveFragmentClass();
        }
        return null;
    }

    public static void openLive(FragmentActivity activity, String room) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.openLiveRoom(activity, room);
        }
    }

    public static void setLiveInfo(String key, String value) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.saveUserInfo(key, value);
        }
    }

    public static void setLiveParams(HashMap<String, String> liveParams) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.setLiveParams(liveParams);
        }
    }

    public static boolean isLiveEnabled() {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            return liveService.isLiveEnabled();
        }
        return false;
    }

    /**
     * The argument is passed straight to setDebugMode on the service.
     */
    public static void setLiveEnabled(boolean isMock) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.setDebugMode(isMock);
        }
    }


    public static PlayerView2 getLiveView() {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            return liveService.getLiveConfig();
        }
        return null;
    }
    public static void startLive(Context context, HashMap<String, String> params) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.startLive(context, params);
        }
    }

    /**
     * Passes the given Context to startLiveSdk; any Context type is accepted.
     */
    public static void attachLive(Context application) {
        ILiveService liveService = getLiveService();
        if (liveService != null) {
            liveService.startLiveSdk(application);
        }
    }
}
