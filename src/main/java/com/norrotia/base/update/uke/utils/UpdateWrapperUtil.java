package com.norrotia.base.update.uke.utils;

import android.content.Context;

/**
 * Limits how often an optional update is offered.
 */
public class UpdateWrapperUtil {

    /**
     * True while the last check is less than {@code durationMillis} ago, i.e. too soon to ask again.
     */
    public static boolean checkUpdateTime(Context context, long durationMillis) {
        long last = PublicFunctionUtils.getLastCheckTime(context);
        return last > 0 && System.currentTimeMillis() - last < durationMillis;
    }
}
