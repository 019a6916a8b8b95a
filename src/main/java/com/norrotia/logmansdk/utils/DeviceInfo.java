/*
 * Static helpers that read package, build, thread and memory details for a log header. The
 * context-based version and memory lookups catch runtime failures, including a null context, and
 * return an empty string instead.
 */
package com.norrotia.logmansdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

/**
 * 日志文件头部的设备信息，取不到时返回空串
 */
public class DeviceInfo {

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getMainThreadId(Context context) {
        // Id of the thread behind the main looper; the context argument is not read.
        return String.valueOf(Looper.getMainLooper().getThread().getId());
    }

    public static String getBranch() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 可用内存/总内存（MB）
     */
    public static String getMemInfo(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            // Shifting by 20 turns bytes into whole megabytes, rounding down: 2147483648 available
            // and 8053063680 total give "2048M/7680M".
            return (info.availMem >> 20) + "M/" + (info.totalMem >> 20) + "M";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getCpuInfo() {
        // Supported ABIs followed by the core count, for example "[arm64-v8a, armeabi-v7a] x8".
        return java.util.Arrays.toString(Build.SUPPORTED_ABIS) + " x" + Runtime.getRuntime().availableProcessors();
    }
}
