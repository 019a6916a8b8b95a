/*
 * Base activity for screens that need the write-external-storage permission. A subclass calls
 * checkPermission and overrides the three empty hooks. If the permission is already held,
 * onPermissionGranted runs at once; otherwise the system request is shown. The result handler then
 * calls onPermissionGranted when the first result is granted, and otherwise calls
 * onPermissionBlocked followed by onPermissionNeeded. Snackbars use anchorView, which a subclass
 * sets through setAnchorView.
 */
package com.norrotia.course.homework.submit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;

public class HelperActivity  extends BaseActivity  {
    private static final int REQUEST_PERMISSION_REQUEST_CODE = 2000;
    private final int retryLimit = 4;
    /**
     * The same one-permission array is reused for every request this class makes.
     */
    private final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The Snackbars attach to this view, so it has to be set before one is shown.
     */
    protected View anchorView;

   protected void setAnchorView(View view) {
        anchorView = view;
    }
    protected void checkPermission(){
        int granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Only the first grant result is checked. An empty result array, which happens when the
     * request is cancelled, and any other request code both lead to the denied path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                             @NonNull String[] permissions,
                                             @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_REQUEST_CODE && grantResults.length != 0
                && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            onPermissionGranted();
        } else {
            handlePermissionDenied();
        }
    }


    /**
     * Blocked is reported first, then needed, so a subclass sees both hooks in that order on each
     * denial.
     */
    private void handlePermissionDenied() {
        onPermissionBlocked();
        requestPermissionAfterRationale();

    }

    /**
     * Both branches call onPermissionNeeded, so the rationale flag does not change which hook
     * runs.
     */
    private void requestPermissionAfterRationale() {
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (shouldShowRationale) {
            onPermissionNeeded();
        } else {
            onPermissionNeeded();
        }
    }

    /**
     * The action opens this app's settings details page. NO_HISTORY keeps that page off the back
     * stack, and it returns with the same request code.
     */
    private void showSettingsSnackbar() {
        Snackbar.make(anchorView, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.fromParts(getString(R.string.permission_package), getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setData(uri);
                        HelperActivity.this.startActivityForResult(intent, REQUEST_PERMISSION_REQUEST_CODE);
                    }
                })
                .show();
    }


    /**
     * A toast is shown together with a lasting Snackbar whose action asks for the permission again
     * through the same request code.
     */
    private void showRationaleSnackbar() {
        ToastUtils.showShortToast("如果想浏览相册，需要在设置中打开存储权限");
        Snackbar.make(anchorView, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(HelperActivity.this, permissions, REQUEST_PERMISSION_REQUEST_CODE);
                    }
                })
                .show();
    }

    /**
     * A layout id of 0 is returned here, so a subclass supplies its own.
     */
    @Override
    protected int getLayoutResId() {
        return 0;
    }
    /**
     * 用户在授权弹框点击了"拒绝"后调用
     */
    protected void onPermissionNeeded(){

    }

    /**权限已授予*/
    protected void onPermissionGranted(){

    }

    /**权限被拒绝*/
    protected void onPermissionBlocked(){

    }
}
