/*
 * Builds one ApmDeviceInfoEvent for the running device and app: OS, language, screen size,
 * manufacturer, package, app name, channel and RAM. When both microphone and camera permissions
 * are granted, it also probes whether the microphone and a front camera actually work.
 * getDeviceInfoEvent is the only public entry point and reads its context from the ZMTrackerConfig
 * singleton, which must therefore already hold one. The probes open and release real hardware, so
 * a call can be slow and reports a fault if another app holds the mic or camera.
 */
package com.cyvozo.track.event.apm.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.apm.bean.ApmDeviceInfoEvent;
import com.cyvozo.track.event.utils.SystemUtil;

public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    /**
     * Replaces a null or empty Build value, so the OS version and manufacturer are never blank.
     */
    private static final String UNKNOWN = "UNKNOWN";

    /**
     * getDeviceInfoEvent only ever chooses between STATUS_CODE_NORMAL and STATUS_CODE_ERROR.
     */
    private static final String STATUS_CODE_ERROR = "故障";
    private static final String STATUS_CODE_REFUSE = "被拒绝";
    private static final String STATUS_CODE_TOAST = "没弹窗";
    private static final String STATUS_CODE_NORMAL = "正常";

    /**
     * Returns true only if a front-facing camera opens, reports non-null preview sizes and starts
     * preview without throwing. Having no front camera that opens, or any throwable, gives false.
     * The finally block releases the camera on every path.
     */
    private static boolean checkCameraStatus() {
        Camera camera = null;
        boolean closed = false;
        try {
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                ZLog.d(TAG, "Trying to open camera with new open(" + i + ")");
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);

                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(i);
                        // Set once Camera.open succeeds, so the break stops at the first front
                        // camera that opens and later ones are not tried.
                        closed = true;
                    } catch (RuntimeException e) {
                        ZLog.d(TAG, "Camera #" + i + "failed to open: " + e.getLocalizedMessage());
                    }
                    if (closed) {
                        break;
                    }
                }
            }

            if (null == camera) {
                return false;
            }

            boolean checkStatus = true;

            Camera.Parameters param = camera.getParameters();
            if (null == param.getSupportedPreviewSizes()) {
                checkStatus = false;
            }

            ZLog.d(TAG, "startPreview");
            // startPreview is part of the probe: if it throws, the catch turns the result into
            // false.
            camera.startPreview();
            return checkStatus;
        } catch (Throwable e) {
            ZLog.d(TAG, "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
        } finally {
            if (null != camera) {
                try {
                    camera.release();
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Opens a mono recorder at 44100 Hz with a 44100-byte buffer. It returns true only if the
     * recorder is STOPPED before startRecording and RECORDING after it. A constructor or start
     * failure, or any other throwable, gives false, and the recorder is released in finally.
     */
    private static boolean checkMicStatus() {
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT,
                    44100
            );

            boolean checkStatus = true;

            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                checkStatus = false;
            }

            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                checkStatus = false;
                audioRecord.stop();
            }
            // Recording is also stopped on the success path. A throwing stop lands in the catch,
            // so the method returns false.
            audioRecord.stop();
            return checkStatus;
        } catch (Throwable ignored) {

        } finally {
            if (null != audioRecord) {
                try {
                    audioRecord.release();
                } catch (Throwable ignored) {
                }
            }
        }

        return false;

    }

    /**
     * True only when both RECORD_AUDIO and CAMERA are granted.
     */
    private static boolean checkPermissions() {
        Context context = ZMTrackerConfig.getInstance().getContext();
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public static ApmDeviceInfoEvent getDeviceInfoEvent() {
        Log.d(TAG, "trackDeviceInfo: ");
        Context context = ZMTrackerConfig.getInstance().getContext();
        final ApmDeviceInfoEvent deviceInfo = new ApmDeviceInfoEvent();
        deviceInfo.setOs("Android");
        deviceInfo.setOsVersion(TextUtils.isEmpty(Build.VERSION.RELEASE) ? UNKNOWN : Build.VERSION.RELEASE);
        deviceInfo.setOsLanguage(SystemUtil.getOsLanguage(context));

        int screenHeight;
        int screenWidth;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            deviceInfo.setScreenHeight(screenHeight);
            deviceInfo.setScreenWidth(screenWidth);
        } catch (Throwable ignored) {
            deviceInfo.setScreenHeight(0);
            deviceInfo.setScreenWidth(0);
        }

        deviceInfo.setDeviceManufacturer(TextUtils.isEmpty(Build.MANUFACTURER) ? UNKNOWN : Build.MANUFACTURER);

        // Without both permissions neither probe runs, and micStatus and cameraStatus are not set
        // by this method. The mic probe runs before the camera probe.
        if (checkPermissions()) {
            boolean hasMic = checkMicStatus();
            deviceInfo.setMicStatus(hasMic ? STATUS_CODE_NORMAL : STATUS_CODE_ERROR);

            boolean hasCamera = checkCameraStatus();
            deviceInfo.setCameraStatus(hasCamera ? STATUS_CODE_NORMAL : STATUS_CODE_ERROR);
        }

        deviceInfo.setBundleID(context.getPackageName());
        deviceInfo.setAppName(SystemUtil.getAppName(context));
        deviceInfo.setSdkVersion("1.3.9.3");
        deviceInfo.setChannelId(ZMTrackerConfig.getInstance().trackChannelId());

        deviceInfo.setMemorySize(SystemUtil.getTotalRamSize(context));
        ZLog.d(TAG, "trackDeviceInfo: " + deviceInfo);
        return deviceInfo;
    }
}
