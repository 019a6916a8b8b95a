/*
 * Click listener for the lesson-unavailable panel's quit button; it forwards the click to the
 * status view's quitClassroom, which posts the user-quit event.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;

/**
 * 课堂退出事件
 *
 */

class LessonQuitClickListener implements View.OnClickListener {

    /** 事件锚点 */
    final MiniOutClassStatusView statusView;

    LessonQuitClickListener(MiniOutClassStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        statusView.quitClassroom();
    }
}
