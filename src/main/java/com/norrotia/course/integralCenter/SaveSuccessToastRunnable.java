/*
 * Runnable that shows a short toast reading 保存成功 (save succeeded) each time run is called.
 */
package com.norrotia.course.integralCenter;

import com.norrotia.base.utils.ToastUtils;

class SaveSuccessToastRunnable implements Runnable {
    final InviteFriendsActivity activity;

    SaveSuccessToastRunnable(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast("保存成功");
    }
}
