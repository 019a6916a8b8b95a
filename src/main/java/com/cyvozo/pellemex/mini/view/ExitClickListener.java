/*
 * Click listener for the error panel's exit button; it hands the click to the status view's
 * quitClassroom, which posts the user-quit event.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;

/**
 * 退出事件
 *
 */

class ExitClickListener implements View.OnClickListener {

    /** 事件锚点 */
    final MiniOutClassStatusView statusView;

    ExitClickListener(MiniOutClassStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        statusView.quitClassroom();
    }
}
