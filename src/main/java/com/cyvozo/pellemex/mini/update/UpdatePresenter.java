/*
 * Checks for a newer app version and shows update prompts, using SharedPrefsUtils keys as shared
 * state. requestVersionCheck fetches version data on an IO thread and stores the check time,
 * download URL, client version and a new-version flag. checkUpdate allows one fetch per three
 * hours. Within that window, it may open the update screen when the stored operation_version
 * matches the running version. launchUpdateActivity builds its request from those stored keys and
 * records the running version as operation_version. onDestroy disposes any request still pending.
 */
package com.cyvozo.pellemex.mini.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvozo.pellemex.mini.dialog.CommonDialogs;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PositionClickListener;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.channelgraysdk.ChannelGrayApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本更新presenter
 */
public class UpdatePresenter implements UpdateHandler{
    /**
     * Holds the pending version request so onDestroy can cancel it. After dispose, RxJava disposes
     * anything added to this container at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void showUpdateTip(Activity activity) {
        boolean versionObsolete = SharedPrefsUtils.getBoolean("version_obsolete");
        String ifForce = SharedPrefsUtils.getString("is_force");
        String operationVersion = SharedPrefsUtils.getString("operation_version");
        // The notice shows only when the obsolete flag is set, is_force is exactly "1" and
        // operation_version is present. The dialog cannot be cancelled, so its single button is
        // the only action.
        if (versionObsolete && "1".equals(ifForce) && operationVersion != null) {
            // 当前版本已经弃用
            String versionTip = SharedPrefsUtils.getString("version_tip");
            // 当前版本弃用
            new BaseDialogFragment.Builder(activity)
                    .setLandscape(!ScreenUtils.isPortrait(activity))
                    .setCancelable(false)
                    .setTitle("更新提醒")
                    .setMessage(versionTip)
                    .setRightButton("去更新", new PositionClickListener() {
                        @Override
                        public void onClick(int position) {
                            launchUpdateActivity(activity);
                        }
                    }).build();
        }
    }

    /**
     * URL, version and force flag come from the keys written by requestVersionCheck. Any exception
     * is printed and swallowed, and operation_version is then left unchanged.
     */
    private void launchUpdateActivity(Activity activity) {
        try {
            DataBean dataBean = new DataBean();
            dataBean.setUrl(SharedPrefsUtils.getString("download_url"));
            dataBean.setCltVersion(SharedPrefsUtils.getString("clt_version"));
            dataBean.setIsForced(SharedPrefsUtils.getString("is_force"));
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", dataBean);
            bundle.putInt("notification_icon", com.norrotia.ubase.R.drawable.ic_pellemex_launcher);
            bundle.putBoolean("is_show_toast", false);
            bundle.putBoolean("operation_type", true);
            Intent intent = new Intent(activity, UpdateActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);

            // 存储运营提示时的版本号
            String appVersionN = AppInfoUtils.getVersionName(ActivityTracker.getContext());
            if (!TextUtils.isEmpty(appVersionN)) {
                SharedPrefsUtils.putString("operation_version", appVersionN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        // 销毁异步接口
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void showUpdateDialog(Activity activity, boolean isForce, String updateDesc) {
        CommonDialogs.showUpdateDialog(activity, isForce, updateDesc, new PositionClickListener() {
            @Override
            public void onClick(int position) {
                launchUpdateActivity(activity);
            }
        });
    }

    /**
     * 检查更新
     *
     * @param activity Activity
     */
    @Override
    public void checkUpdate(Activity activity) {
        // 10800000 ms is 3 × 60 × 60 × 1000, three hours. For example, if the last successful
        // check was two hours ago, no request is made.
        if ((System.currentTimeMillis() - SharedPrefsUtils.getLong(activity, "check_update")) < 10800000) {
            //三小时内已检查过：运营提示版本与当前版本一致且有新版本时，打开更新页
            String appVersionN = AppInfoUtils.getVersionName(ActivityTracker.getContext());
            String operationVersion = SharedPrefsUtils.getString("operation_version");
            // Versions are compared ignoring case, and both must be non-empty.
            if (!TextUtils.isEmpty(appVersionN) && !TextUtils.isEmpty(operationVersion)
                    && operationVersion.equalsIgnoreCase(appVersionN)) {
                String cltVersion = SharedPrefsUtils.getString("clt_version");
                Boolean versionNew = AppInfoUtils.isVersionNewer(ActivityTracker.getContext(), cltVersion);
                if (versionNew) {
                    launchUpdateActivity(activity);
                }
                // The key is removed whether or not the update screen opened, so this path acts
                // once for each recorded version.
                SharedPrefsUtils.removeKey(activity, "operation_version");
            }

            return;
        }

        requestVersionCheck(activity);
    }

    @Override
    public void requestVersionCheck(Context context) {
        // Flag, URL and version are cleared before the request. If it yields nothing, they stay
        // cleared and check_update is not renewed, so the next checkUpdate fetches again.
        SharedPrefsUtils.setBoolean("check_has_new_version", false);
        SharedPrefsUtils.putString("download_url", "");
        SharedPrefsUtils.putString("clt_version", "");
        // just(1) only triggers the chain. The fetch in map runs on an IO thread, and the results
        // are handled on the main thread.
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, DataBean>() {
                    @Override
                    public DataBean apply(Integer integer) throws Exception {
                        String updateCheckData = ChannelGrayApp.instance()
                                .getVersionCheckData();
                        // Empty data maps to null. In RxJava 2, a null from map is signalled as an
                        // error, which reaches the empty onError, so nothing is stored.
                        return TextUtils.isEmpty(updateCheckData) ? null : JsonUtils.fromJson2(updateCheckData, DataBean.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DataBean>() {

                    @Override
                    public void onNext(DataBean dataBean) {
                        if (dataBean != null) {
                            // The timestamp is written only after a response parses, which starts
                            // checkUpdate's three-hour window.
                            SharedPrefsUtils.putLong("check_update", System.currentTimeMillis());
                            Boolean versionNew = AppInfoUtils.isVersionNewer(ActivityTracker.getContext(), dataBean.getCltVersion());
                            SharedPrefsUtils.setBoolean("check_has_new_version", versionNew);
                            SharedPrefsUtils.putString("download_url", dataBean.getUrl());
                            SharedPrefsUtils.putString("clt_version", dataBean.getCltVersion());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }
}
