/*
 * A contract for checking the app version, showing update prompts and releasing pending work in
 * onDestroy; UpdatePresenter implements it.
 */
package com.cyvozo.pellemex.mini.update;

import android.app.Activity;
import android.content.Context;

/**
 * 更新处理接口
 */
public interface UpdateHandler {
    void checkUpdate(Activity activity);

    void requestVersionCheck(Context context);

    void showUpdateTip(Activity activity);

    void showUpdateDialog(Activity activity, boolean isForce, String updateDesc);

    /**
     * 对象销毁
     */
    void onDestroy();
}
