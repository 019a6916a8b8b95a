/*
 * Reaches a user-data service found by type through ARouter and cached in a static field, then
 * forwards one read or write per method, doing nothing or returning null when the service is
 * missing. The generic names map to fixed fields: saveString and clearString write the user name
 * and user id, and getStringValue, getCacheValue and getStoredName read name, id and phone.
 */
package com.norrotia.libprotocol.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.libprotocol.services.interfaces.ISharePreferenceService;

public class SharePreferenceFacade {
    private static ISharePreferenceService sharePreferenceService;

    public static synchronized ISharePreferenceService getSharePreferenceService() {
        if (sharePreferenceService == null) {
            sharePreferenceService = ARouter.getInstance().navigation(ISharePreferenceService.class);
        }
        return sharePreferenceService;
    }

    public static void saveString(String str) {
        ISharePreferenceService sharePreferenceService = getSharePreferenceService();
        if (sharePreferenceService != null) {
            sharePreferenceService.setUserName(str);
        }
    }

    /**
     * Stores str as the user id through setUserId; the value is passed on as given, null included.
     */
    public static void clearString(String str) {
        ISharePreferenceService sharePreferenceService = getSharePreferenceService();
        if (sharePreferenceService != null) {
            sharePreferenceService.setUserId(str);
        }
    }

    public static String getStringValue() {
        ISharePreferenceService sharePreferenceService = getSharePreferenceService();
        if (sharePreferenceService != null) {
            return sharePreferenceService.getUserName();
        }
        return null;
    }

    /**
     * Returns the user id, the field that clearString writes.
     */
    public static String getCacheValue() {
        ISharePreferenceService sharePreferenceService = getSharePreferenceService();
        if (sharePreferenceService != null) {
            return sharePreferenceService.getUserId();
        }
        return null;
    }

    //获得手机号码
    public static String getStoredName() {
        // Reads the phone through getUserPhone, as the comment above says.
        ISharePreferenceService sharePreferenceService = getSharePreferenceService();
        if (sharePreferenceService != null) {
            return sharePreferenceService.getUserPhone();
        }
        return null;

    }

}
