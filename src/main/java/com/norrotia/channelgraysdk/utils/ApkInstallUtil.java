/*
 * Helpers for the app's own package: a foreground check that scans the running processes, the
 * installed version name, and handing a downloaded package file to the system installer.
 * installApk picks the file's URI by platform level. From Android 7 a plain file URI may not be
 * passed to another app, so the file goes through a FileProvider, whose authority must be declared
 * in the manifest or getUriForFile fails.
 */
package com.norrotia.channelgraysdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 安装包相关工具
 */
public class ApkInstallUtil {

    /**
     * True when the process named packageName runs in the foreground.
     */
    public static boolean isTopActivity(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list is treated as "not in the foreground".
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process with that name decides the result, and any importance other than
            // foreground, such as visible, gives false.
            if (process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getPackageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found gives an empty name instead of an exception.
            return "";
        }
    }

    /**
     * From N on the file is shared through this SDK's FileProvider (authority
     * packageName + ".chgFileProvider").
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context fails without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".chgFileProvider", file);
            // Lets the installer read the content URI; without this grant it can't open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
