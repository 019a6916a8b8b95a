package com.norrotia.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Device identity and hardware facts sent with requests and reports.
 */
public class DeviceUtils {

    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "device_uuid";
    private static String uuid;

    /**
     * A random id made once per install and kept in preferences.
     */
    public static synchronized String getUuid(Context context) {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        if (context == null) {
            context = ActivityTracker.getContext();
        }
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        uuid = sp.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ANDROID_ID, or the install uuid where there is none.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            context = ActivityTracker.getContext();
        }
        String id = context == null ? null : getAndroidId(context);
        return TextUtils.isEmpty(id) ? getUuid(context) : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "brand model Android release", e.g. "Acme X12 Android 12".
     */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo(Context context) {
        return getDeviceInfo();
    }

    public static String getDeviceInformation() {
        return getDeviceInfo();
    }

    /**
     * Total RAM in MB, as text.
     */
    public static String getTotalMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return String.valueOf(info.totalMem / 1024 / 1024);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * CPU used by this process since it started, in percent of all cores.
     */
    public static float getCpuRate() {
        long elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        return elapsed <= 0 ? 0 : Process.getElapsedCpuTime() * 100f / elapsed / cores;
    }

    /**
     * Share of the device memory still available, 0..1 (0 when unknown).
     */
    public static float getMemRate(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null || info.totalMem <= 0 ? 0 : (float) info.availMem / info.totalMem;
    }

    /**
     * Device memory in use, in MB.
     */
    public static long getMemoryUsageMb(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : (info.totalMem - info.availMem) / 1024 / 1024;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * CPU name from /proc/cpuinfo ("Hardware" or "model name"), else the board.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int i = line.indexOf(':');
                    if (i > 0) {
                        return line.substring(i + 1).trim();
                    }
                }
            }
        } catch (Exception ignored) {
            // not readable here
        }
        return Build.HARDWARE;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * MAC address of the wifi interface, "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
