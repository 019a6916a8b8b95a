/*
 * A Runnable that, when run, shows one short toast with a fixed save-success message via
 * ToastUtils.
 */
package com.norrotia.course.payment;

import com.norrotia.base.utils.ToastUtils;

class PayResultToastRunnable implements Runnable {
    final PayResultActivity activity;

    PayResultToastRunnable(PayResultActivity payResultActivity) {
        this.activity = payResultActivity;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast("保存成功");
    }
}
