/*
 * Links the offline homework screen and its model: it starts the load, relays results and errors,
 * and tears down.
 */
package com.norrotia.course.homework.submit.presenter;

import android.content.Context;

import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;

public interface OfflineWorkPresenter {
    void loadOfflineWork(Context context, int appSalt, int hworkId);

    void showOfflineWork(OfflineWorkResponse response);

    void showError(String msg, int type);

    void onDestroy();
}
