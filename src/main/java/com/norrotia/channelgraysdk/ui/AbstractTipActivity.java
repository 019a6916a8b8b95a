/*
 * Base screen for an update prompt: it reads the tip text, the APK path and a force flag from the
 * launching intent, then lets the user cancel or install. The install flow swaps the children of
 * the activity's content frame between the subclass layout, a DownLoadStatusView and a
 * PermissionView, and both child views report back through RootViewCallBack. If the expected APK
 * file exists, it checks the unknown-sources permission and installs. Otherwise it starts a
 * download, and when that finishes it runs the same permission check. Each user choice is sent as
 * a chg_should_ins event with should_ins 0, 1 or 3.
 */
package com.norrotia.channelgraysdk.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.channelgraysdk.usage.UsageBuilder;
import com.norrotia.channelgraysdk.utils.ApkInstallUtil;
import com.norrotia.channelgraysdk.utils.LogUtil;
import com.norrotia.channelgraysdk.utils.Utils;

import java.io.File;

public abstract class AbstractTipActivity extends AppCompatActivity implements RootViewCallBack {
    /**
     * APK to install: set from the file_path extra, and replaced by the downloaded file's path in
     * onChildFinish.
     */
    public String mFilePath = null;
    /**
     * Read from the isforce extra, false when absent, and included in every usage event this class
     * sends.
     */
    public boolean isForceInstall = false;
    public String mTipContent = "";

    public DownLoadStatusView downLoadStatusView;
    public PermissionView permissionView;
    /**
     * The android.R.id.content frame; its children are swapped so that one of contentView,
     * downLoadStatusView or permissionView shows at a time.
     */
    public ViewGroup doctorView;
    /**
     * Kept so that it can be added back to doctorView after a child view has replaced it.
     */
    public View contentView;


    public abstract void initView();

    public abstract int getLayoutId();

    public abstract void setStyle();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated.
        setStyle();
        contentView = View.inflate(this, getLayoutId(), null);
        setContentView(contentView);
        // initData runs before initView, so mTipContent, mFilePath and isForceInstall are already
        // set for subclass code that runs after this.
        initData();
        initView();
        downLoadStatusView = new DownLoadStatusView(this);
        downLoadStatusView.setCallBack(this);
        permissionView = new PermissionView(this);
        permissionView.setCallBack(this);
        // Looked up after setContentView, so this is the frame that now holds contentView.
        doctorView = (ViewGroup) findViewById(android.R.id.content);
        LogUtil.d("check", " show tip ");
        UsageBuilder usageBuilder = new UsageBuilder("chg_show_tip");
        usageBuilder.record("isForce", isForceInstall);
        usageBuilder.collect();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent keeps the stored one, so initData then rereads the same extras as before.
        if (intent != null) {
            setIntent(intent);
        }
        initData();
    }

    private void initData() {
        try {
            Intent intent = getIntent();
            // A missing string extra yields null, so mTipContent and mFilePath can end up null.
            mTipContent = intent.getStringExtra("tip_content");
            mFilePath = intent.getStringExtra("file_path");
            isForceInstall = intent.getBooleanExtra("isforce", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkInstallPermission() {
        // On API 26 and later, installing needs the unknown-sources permission. Without it, the
        // permission view replaces the screen. With it, or on older versions, the install starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            if (doctorView != null) {
                doctorView.removeAllViews();
                doctorView.addView(permissionView);
            }
        } else {
            startInstall();
        }
    }

    /**
     * 取消检查更新
     */
    public final void cancelTip() {
        LogUtil.d("check", " show tip cancel ");
        // should_ins 0 marks a cancel; the activity then closes.
        UsageBuilder usageBuilder = new UsageBuilder("chg_should_ins");
        usageBuilder.record("should_ins", "0");
        usageBuilder.record("isForce", isForceInstall);
        usageBuilder.collect();
        finish();
    }

    //确保安装
    public final void ensureInstallApk() {
        // With no file path nothing happens, not even the usage event.
        if (TextUtils.isEmpty(mFilePath)) {
            return;
        }
        LogUtil.d("check", " show tip install ");
        UsageBuilder usageBuilder = new UsageBuilder("chg_should_ins");
        usageBuilder.record("should_ins", "1");
        usageBuilder.record("isForce", isForceInstall);
        usageBuilder.collect();
        VersionCheckControllerService versionCheckControllerService = ChannelGrayApp.instance().getService();
        // With no service, the method stops after the should_ins 1 event is sent.
        if (versionCheckControllerService == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(mFilePath)) {
                // Path of the form <mDownloadPath><clientVersionId>/channelgray.apk; no separator
                // is added between the first two parts.
                String channelGrayPath = versionCheckControllerService.mDownloadPath
                        + versionCheckControllerService.mLastData.getDeployment().getClientVersionId()
                        + File.separator + "channelgray.apk";
                File autoInstallFile = new File(channelGrayPath);
                // An existing file skips the download and goes straight to the permission check.
                if (Utils.isFileExists(autoInstallFile)) {
                    checkInstallPermission();
                    return;
                }

            }
            // Otherwise the download view replaces the screen and updateStatus starts the
            // download; onChildFinish carries on once it completes.
            if (doctorView != null) {
                doctorView.removeAllViews();
                doctorView.addView(downLoadStatusView);
                LogUtil.d("check", " force download enter ");
                downLoadStatusView.updateStatus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any exception, including a null service or a null mLastData, yields an empty string.
     */
    public String getTipContent() {
        try {
            return ChannelGrayApp.instance().getService().mLastData.getIntro();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same pattern for the target client version id.
     */
    public String getNewVersion() {
        try {
            return ChannelGrayApp.instance().getService().mLastData.getTargetClientVersionId();
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public void onChildFinish(File file) {
        if (doctorView != null) {
            doctorView.removeAllViews();
            doctorView.addView(contentView);
        }
        mFilePath = file.getPath();
        checkInstallPermission();
    }

    @Override
    public void onChildCancel() {
        if (doctorView != null) {
            doctorView.removeAllViews();
            doctorView.addView(contentView);
        }
    }

    @Override
    public void onChildSure() {
        gotoPermissionSettings();
    }

    /**
     * On API 26 and later, opens this package's unknown-sources settings screen if an activity
     * resolves it, with request code 333. If nothing resolves, or on older versions, it installs
     * directly.
     */
    public void gotoPermissionSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(intent, 333);
                return;
            }
        }
        startInstall();
    }

    private void startInstall() {
        // should_ins 3 is sent right before mFilePath goes to ApkInstallUtil.
        UsageBuilder usageBuilder = new UsageBuilder("chg_should_ins");
        usageBuilder.record("should_ins", "3");
        usageBuilder.record("isForce", isForceInstall);
        usageBuilder.collect();
        ApkInstallUtil.installApk(this, mFilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the settings screen, whether permission was granted or not, restores the
        // layout and starts the install; resultCode is not checked.
        if (requestCode == 333) {
            if (doctorView != null) {
                doctorView.removeAllViews();
                doctorView.addView(contentView);
            }
            startInstall();
        }
    }
}
