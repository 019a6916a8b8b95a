/*
 * Receives the outcome of a requested action, as a flag plus a message.
 */
package com.cyvozo.pellemex.mini.self_check.flow.listener;

public interface ResultListener {
    void onActionResult(boolean result, String msg);
}
