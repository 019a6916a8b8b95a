/*
 * Probes whether the microphone and front camera can be used, and reports the media volume. The
 * mic check runs on demand: checkAvailability briefly opens and starts an AudioRecord and stores
 * the outcome, which micIsOK then returns. Camera state is event-driven instead:
 * registerCameraAvailabilityCallback attaches a CameraManager listener that flips the front-camera
 * flag as that camera comes and goes, and on older devices it reads the front-camera system
 * feature once. unregisterCameraAvailabilityCallback detaches the listener with a caller-supplied
 * context. getVolume is static and uses none of this state.
 */
package com.dorlario.jsui.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

public class AvsInfo {

    /**
     * Cached id of the front-facing camera; once it is non-empty, getFrontCameraId stops querying
     * the camera service.
     */
    private String mFrontCameraId;
    /**
     * Result of the latest checkAvailability run; false until that method has been called.
     */
    private boolean mMicIsOK;
    /**
     * Written by the availability callback or by the feature check; stays false if no event ever
     * names the front camera.
     */
    private boolean mFrontCameraIsOK;
    /**
     * Created once and reused, so repeated registrations pass the same listener object and
     * unregister can remove it.
     */
    private CameraManager.AvailabilityCallback mAvailabilityCallback;

    /**
     * Returns true only if a fresh recorder is in stopped state before starting and in recording
     * state after startRecording; any exception, such as IllegalStateException from an
     * uninitialised recorder, leaves the result false.
     */
    private boolean checkMicAvailability() {
        boolean isAvailable = false;
        AudioRecord audioRecord = null;
        try {
            // 44100 Hz mono capture; the last argument is the buffer size in bytes, also 44100.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT,
                    44100);
            boolean stateOk = true;
            // A recorder not in stopped state counts as a failure, but the start is still
            // attempted.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                stateOk = false;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                stateOk = false;
            }
            audioRecord.stop();
            isAvailable = stateOk;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                // Released in finally so the native recorder is freed on both the success and the
                // exception path.
                audioRecord.release();
            }
        }

        return isAvailable;

    }

    /**
     * Scans every camera id and keeps the last one whose LENS_FACING is FRONT; returns null if
     * none matches or the lookup throws, and a later call scans again because the cache is still
     * empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String getFrontCameraId(Context mContext) {
        try {
            if (TextUtils.isEmpty(mFrontCameraId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CameraManager cm = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                String[] cameraIds = cm.getCameraIdList();
                for (String cameraId : cameraIds) {
                    CameraCharacteristics cc = cm.getCameraCharacteristics(cameraId);
                    Integer facing = cc.get(CameraCharacteristics.LENS_FACING);
                    // LENS_FACING can be null, and the null check keeps the Integer from being
                    // unboxed in that case.
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        mFrontCameraId = cameraId;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFrontCameraId;
    }

    /**
     * CameraManager reports the current availability of each known camera right after
     * registration, so the flag is set soon after this call; with a null handler, events arrive on
     * the calling thread's looper.
     */
    public void registerCameraAvailabilityCallback(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mAvailabilityCallback == null) {
                    mAvailabilityCallback = new CameraManager.AvailabilityCallback() {
                        @Override
                        public void onCameraAvailable(String cameraId) {
                            super.onCameraAvailable(cameraId);
                            // This callback sets the flag to true; onCameraUnavailable resets it
                            // to false.
                            if (cameraId.equals(getFrontCameraId(context))) {
                                mFrontCameraIsOK = true;
                            }
                        }

                        @Override
                        public void onCameraUnavailable(String cameraId) {
                            super.onCameraUnavailable(cameraId);
                            if (cameraId.equals(getFrontCameraId(context))) {
                                mFrontCameraIsOK = false;
                            }
                        }

                    };
                }
                CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                cm.registerAvailabilityCallback(mAvailabilityCallback, null);
            } else {
                // With no camera2 availability events, the flag only says whether the device
                // declares a front camera.
                mFrontCameraIsOK = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the last value written by the callback or feature check; false if registration never
     * ran or failed.
     */
    public boolean cameraIsOK() {
        return mFrontCameraIsOK;
    }

    /**
     * Runs the mic probe synchronously on the caller's thread; the recorder is opened and released
     * within the call.
     */
    public void checkAvailability() {
        mMicIsOK = checkMicAvailability();
    }

    public boolean micIsOK() {
        return mMicIsOK;
    }

    /**
     * Does nothing when no callback was created; the field is kept, so a later registration reuses
     * the same listener.
     */
    public void unregisterCameraAvailabilityCallback(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (mAvailabilityCallback != null) {
                    CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    cm.unregisterAvailabilityCallback(mAvailabilityCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the music stream level as a percentage string: current 7 of max 15 gives 7 * 100 /
     * 15 = 46.666668, returned as "46.666668"; a null audio service returns "0.0".
     */
    public static String getVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float ratio = 0;
        try {
            if (audio != null) {
                float currentVolume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                ratio = currentVolume * 100 / maxVolume;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(ratio);
    }
}
