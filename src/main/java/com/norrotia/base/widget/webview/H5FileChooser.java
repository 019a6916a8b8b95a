/*
 * Lets a web page's file input receive a picture from the camera or the gallery. A web chrome
 * client hands in a pending callback through onShowFileChooser or openFileChooser, and show()
 * offers a two-item popup whose choice launches an activity for result. The host activity must
 * forward onActivityResult and onRequestPermissionsResult here. There the result becomes a URI,
 * and valueCallback answers whichever callback is pending and clears it. A camera shot goes to a
 * uniquely named file, and its path is kept between launch and result.
 */
package com.norrotia.base.widget.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.ValueCallback;
import com.norrotia.base.widget.customview.PopupWindow.ListPopupWindow;

import java.io.File;
import java.util.UUID;

public class H5FileChooser {
    private Activity activity;
    /**
     * Bound to the looper of the thread that builds this object; any message it receives starts a
     * camera capture.
     */
    private Handler mHandler;

    /**
     * Pending single-URI callback; like the array form below, it is nulled right after its one
     * answer.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Path the camera is told to write to, kept because the capture result carries no data and
     * onActivityResult needs it to build the returned URI.
     */
    private String mCurrentPhotoPath;
    /**
     * Path of the last photo delivered; while set, each later camera choice deletes that file
     * first.
     */
    private String mLastPhothPath;

    @SuppressLint("HandlerLeak")
    public H5FileChooser(Activity activity) {
        this.activity = activity;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                takePhotoFromCamera();
            }
        };
    }

    /**
     * Opens a system chooser for any openable image; the picked URI comes back in onActivityResult
     * under REQUEST_CODE_ALBUM.
     */
    private void chooseAlbumPic() {
        if (isActivityDestroyed()) {
            return;
        }
        //相册
        Intent albumIntent = null;
        albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
        albumIntent.setType("image/*");

        Intent chooser = Intent.createChooser(albumIntent, "Image Chooser");
        activity.startActivityForResult(chooser, REQUEST_CODE_ALBUM);
    }

    /**
     * True when there is no activity or it is finishing or destroyed; each entry point checks it
     * before showing UI or launching intents.
     */
    private boolean isActivityDestroyed() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shown after the camera permission is refused; its positive button opens this app's system
     * details page in a new task, so the user can grant the permission there.
     */
    private void permissionDenied() {
        if (isActivityDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("无法拍照")
                .setMessage("您未授予拍照权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Launches a capture into a fresh file under the app's external pictures directory, named by a
     * random UUID plus "_upload.jpeg".
     */
    private void takePhotoFromCamera() {
        if (isActivityDestroyed()) {
            return;
        }
        //相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = String.valueOf(UUID.randomUUID());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + "_upload.jpeg");
        // From Android N on, a file URI handed to another app throws, so a FileProvider content
        // URI under the authority package name plus ".fileProvider" is used; older versions take
        // the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Recorded before launch so onActivityResult can find the file.
        mCurrentPhotoPath = file.getAbsolutePath();
        // If no app can handle the capture intent, the exception is caught and printed, and the
        // pending callback is answered with null.
        try {
            activity.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            valueCallback(null);
        }
    }

    /**
     * Answers both pending callbacks with the same result and clears them so neither is answered
     * twice; for a null uri, e.g. a cancel, the array form gets null rather than an empty array.
     */
    private void valueCallback(Uri uri) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessageAboveL = null;
        }
    }

    /**
     * Drops queued capture messages, which use REQUEST_CODE_ALBUM as their what value, and
     * releases the handler.
     */
    public void destroy(){
        if (mHandler != null) {
            mHandler.removeMessages(REQUEST_CODE_ALBUM);
            mHandler = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the host and are ignored; a result that arrives with no
        // callback pending is also dropped.
        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // A cancel or failure answers null so the page's input is released.
        if (resultCode != Activity.RESULT_OK) {
            valueCallback(null);
            return;
        }
        Uri fhotoUri = null;
        if (requestCode == REQUEST_CODE_ALBUM) {
            // Album result: the picked URI, or null when no intent came back.
            Uri resultUri = data != null ? data.getData() : null;
            fhotoUri = resultUri;
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // With an empty path this branch leaves fhotoUri null, and the page gets null.
            if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                File imageFile = new File(mCurrentPhotoPath);
                // Asks the media scanner to index the new photo; it takes file URIs only.
                Uri imageFileUri = Uri.fromFile(imageFile);
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFileUri);
                activity.sendBroadcast(scanIntent);

                mLastPhothPath = mCurrentPhotoPath;
                Uri resultUri;
                // Same URI scheme as at launch, so the page gets a content URI on N and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", imageFile);
                } else {
                    resultUri = Uri.fromFile(imageFile);
                }
                fhotoUri = resultUri;
            }
        }
        valueCallback(fhotoUri);
    }

    /**
     * Only the camera request is handled; an empty result array, as for an interrupted request,
     * answers null without the dialog. Only the first entry is read, since one permission is
     * requested.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.length == 0) {
                valueCallback(null);
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhotoFromCamera();
            } else {
                valueCallback(null);
                permissionDenied();
            }
        }
    }

    /**
     * Keeps the array-form callback and returns true so the web view waits for it to be answered.
     */
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageAboveL = filePathCallback;
        show();
        return true;
    }

    /**
     * Single-URI form of the same entry point.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        uploadMessage = filePathCallback;
        show();
    }

    /**
     * If the activity is gone, answers null at once instead of showing the popup.
     */
    public void show() {
        if (isActivityDestroyed()) {
            valueCallback(null);
            return;
        }
        final String[] items = {"拍照", "相册"};
        new ListPopupWindow(activity, items, new ListPopupWindow.PopupItemClickListener() {
            @Override
            public void onItemClick(String key, int position) {
                // Position 0 is the camera, 1 the gallery, anything else answers null.
                if (position == 0) {
                    // After an earlier capture, the old file is deleted and the capture starts
                    // through the handler, skipping the permission check below.
                    if (!TextUtils.isEmpty(mLastPhothPath)) {
                        File photoFile = new File(mLastPhothPath);
                        photoFile.delete();
                        mHandler.sendEmptyMessage(REQUEST_CODE_ALBUM);
                        return;
                    }
                    // Without camera permission the request goes out, and the flow resumes in
                    // onRequestPermissionsResult.
                    int res = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                    if (res == PackageManager.PERMISSION_GRANTED) {
                        takePhotoFromCamera();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                } else if (position == 1) {
                    chooseAlbumPic();
                } else {
                    valueCallback(null);
                }
            }
        }).showPopupWindow();
    }
}
