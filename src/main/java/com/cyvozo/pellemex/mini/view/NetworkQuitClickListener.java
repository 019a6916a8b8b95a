/*
 * Click listener for the network panel's quit button; like the other quit listeners, it calls the
 * status view's quitClassroom, which posts the user-quit event.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;

/**
 * 网络退出事件
 *
 */

class NetworkQuitClickListener implements View.OnClickListener {

    /** 事件锚点 */
    final MiniOutClassStatusView statusView;

    NetworkQuitClickListener(MiniOutClassStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        statusView.quitClassroom();
    }
}
