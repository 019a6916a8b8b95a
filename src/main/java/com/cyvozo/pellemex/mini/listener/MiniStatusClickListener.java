/*
 * Receives the status view's two taps: the drawing-board entry and the training-room application.
 */
package com.cyvozo.pellemex.mini.listener;

/**
 * 课中状态视图上的点击：未开课画板入口和申请进入训练室
 */
public interface MiniStatusClickListener {

    void onHuaBanClick();

    void onApplyClick();
}
