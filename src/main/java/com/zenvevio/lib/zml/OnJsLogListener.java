package com.zenvevio.lib.zml;

/**
 * 课件页面通过 "log" 输出的日志
 */
public interface OnJsLogListener {

    void onLog(String data);
}
