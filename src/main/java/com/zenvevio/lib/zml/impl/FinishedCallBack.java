package com.zenvevio.lib.zml.impl;

/**
 * 桥接 js 注入结束的回调
 */
public interface FinishedCallBack {

    void onInjectFinished(boolean success);
}
