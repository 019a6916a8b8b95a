/*
 * Receives one string result passed back across the js bridge.
 */
package com.zenvevio.lib.zml;

public interface CallBackFunction {

    void onCallBack(String data);
}
