/*
 * Lifecycle hooks a page reports: creation and destruction.
 */
package com.dorlario.container.open;

public interface IPageLifecycle {
    void onCreate();

    void onDestroy();
}
