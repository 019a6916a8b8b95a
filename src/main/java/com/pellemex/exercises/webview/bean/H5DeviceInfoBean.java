/*
 * Mutable bean with one int offset, which stays 0 until the setter runs.
 */
package com.pellemex.exercises.webview.bean;

/**
 * 传给H5的设备信息：顶部偏移
 */
public class H5DeviceInfoBean {
    private int topOffset;

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
