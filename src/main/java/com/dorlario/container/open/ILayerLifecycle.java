/*
 * Lifecycle hooks a layer reports: create, show, hide and destroy.
 */
package com.dorlario.container.open;

public interface ILayerLifecycle {

    void onCreate();

    void onShow();

    void onHide();

    void onDestroy();
}
