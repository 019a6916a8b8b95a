/*
 * Checks camera and microphone permission and runs the callback at once only when both are already
 * granted. If either is missing, it requests both and returns without calling back. The Activity
 * must then handle the result in its own permission-result callback, using REQUEST_CODE.
 * gotoPermission opens this app's page in system settings.
 */
package com.cyvozo.pellemex.mini.agora.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 摄像头和麦克风权限
 */
public class PermissionUtils {

    /**
     * Code the Activity compares against in onRequestPermissionsResult to recognise this request.
     */
    public static final int REQUEST_CODE = 1001;

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * 已授权时直接回调；否则向用户申请，回调不执行
     */
    public static void initPermission(Activity activity, PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested as soon as any one permission is missing, and the
                // loop stops there.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                return;
            }
        }
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * 打开本应用的系统设置页，让用户手动开启权限
     */
    public static void gotoPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's package name selects its own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
