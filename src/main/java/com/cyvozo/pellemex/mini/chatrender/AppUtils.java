/*
 * Static helpers for chat rendering. Two of them convert dp to pixels and read resources, falling
 * back to ActivityTracker's context when given null. One checks for a restricted device, which
 * needs a GrayManager rule, a fixed manufacturer string and a model prefix to all match. One
 * checks this app's process importance. The methods share no state.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.StringRes;

import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.YKLogger;

import java.util.List;

public class AppUtils {
    /**
     * Adds 0.5 before truncating, so the density product is rounded half up; 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx( Context context, float dp) {
        int px = (int) dp;

        try {
            if (context == null) {
                context = ActivityTracker.getContext();
            }

            // With no context at all the scale is 0 and the method returns 0; the truncated dp
            // already held in px is returned only when an exception is thrown.
            float scale = context != null ? context.getResources().getDisplayMetrics().density : 0;
            px = (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return px;
    }

    /**
     * Only Resources.NotFoundException is caught, and it yields the empty string.
     */
    public static String getStringSafe(Context context, @StringRes int res) {
        try {
            if (context == null) {
                context = ActivityTracker.getContext();
            }
            return context.getResources().getString(res);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static int getColorSafe(Context context, int color) {
        try {
            if (context == null) {
                context = ActivityTracker.getContext();
            }

            return context.getResources().getColor(color);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return Color.WHITE;
    }

    public static boolean isRestrictedDevice() {
        return GrayManager.getInstance().checkRule(FeatureCodes.FEATURE_CODE)
                && "EEBBK".equals(Build.MANUFACTURER)
                && isKnownDeviceModel();
    }

    private static boolean isKnownDeviceModel() {
        String currDeviceModel = Build.MODEL;

        // A null model becomes the empty string, which matches none of the prefixes.
        if (currDeviceModel == null) {
            currDeviceModel = "";
        } else {
            currDeviceModel = currDeviceModel.toLowerCase();
        }

        String[] devices = {"s1a", "s1 pro", "s3 pro",
                "h9a", "h20", "h8sm"};

        // Matching is by lowercase prefix, so a model reported as "S1 Pro X" becomes "s1 pro x"
        // and matches "s1 pro".
        for (int i = 0; i < devices.length; i++) {
            if (currDeviceModel.startsWith(devices[i])) {
                return true;
            }
        }

        return false;
    }



    /**
     * @return true 位于后台，fale 位于前台
     */
    public  static boolean isAppInForeground(Context context){

        // Returns true when this app's process is listed with an importance other than
        // IMPORTANCE_FOREGROUND, as its doc comment says. It returns false when the context or
        // ActivityManager is null, when the process is foreground, or when no listed process has
        // the package name.
        if(context==null){
            return false;
        }
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        if(activityManager==null){
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    YKLogger.d(packageName,"处于后台"+appProcess.processName);
                    return true;
                } else {
                    YKLogger.d(packageName,"处于前台"+appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
}
