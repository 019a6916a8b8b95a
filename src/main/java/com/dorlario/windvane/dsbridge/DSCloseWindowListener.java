/*
 * Single-method callback for closing a page that reports a boolean result.
 */
package com.dorlario.windvane.dsbridge;

public interface DSCloseWindowListener {

    /**
     * 关闭页面
     */
    boolean onClose();
}
