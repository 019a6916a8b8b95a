/*
 * Declares a single no-argument onDestroy callback for implementers.
 */
package com.cyvozo.pellemex.mini;

public interface DestroyAware {
    void onDestroy();
}
