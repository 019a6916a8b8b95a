/*
 * Device and app facts gathered through Android system services: process role, app version and
 * name, language, RAM, free disk, battery level, and the ping round trip to a host. Each method
 * reads its value independently, with no shared state apart from the compiled ping pattern.
 */
package com.cyvozo.track.event.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtil {
    /**
     * Matches the ping summary "= min/avg/max/..." and captures the second field; for "rtt
     * min/avg/max/mdev = 10.1/12.6/15.0/2.1 ms" group 1 is "12.6".
     */
    private static final Pattern PING_AVG = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the service, the process list or this pid is unavailable, the process is treated as
        // the main one.
        return true;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // "" when the package info cannot be read.
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getOsLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null ? locale.getLanguage() : Locale.getDefault().getLanguage();
    }

    /**
     * Total RAM in MB.
     */
    public static int getTotalRamSize(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Example: totalMem 4294967296 bytes divided by 1048576 gives 4096 MB.
        return (int) (info.totalMem / (1024 * 1024));
    }

    /**
     * Free space of the app's data partition in MB.
     */
    public static int getAvailDiskSize(Context context) {
        StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
        return (int) (statFs.getAvailableBytes() / (1024 * 1024));
    }

    /**
     * Battery level in percent, -1 when unknown.
     */
    public static int getBatteryValue(Context context) {
        // A null receiver just returns the last sticky battery intent without registering
        // anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer math truncates: level 45 on scale 50 gives 90, level 1 on scale 3 gives 33.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /**
     * Average round trip of three pings to host, in ms; -1 when ping fails.
     */
    public static int pingAvgRtt(String host) {
        Process process = null;
        try {
            // The array form runs ping without a shell; -c 3 sends three probes and -W 2 waits up
            // to two seconds for each reply, so the call blocks for seconds and belongs off the
            // main thread.
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-W", "2", host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = PING_AVG.matcher(line);
                if (matcher.find()) {
                    // The average is rounded to whole milliseconds: 12.6 becomes 13.
                    return Math.round(Float.parseFloat(matcher.group(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // destroy also ends ping when the method returns from inside the read loop.
                process.destroy();
            }
        }
        return -1;
    }
}
