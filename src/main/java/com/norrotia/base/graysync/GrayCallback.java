/*
 * Reports whether a rule fetch succeeded, with a message that GrayManager leaves null on success.
 */
package com.norrotia.base.graysync;

public interface GrayCallback {
    void onResult(boolean isSuccess, String msg);
}
