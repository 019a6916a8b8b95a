/*
 * Lifecycle hooks a component reports: its views were created, and it was destroyed.
 */
package com.dorlario.container.open;

public interface IComponentLifecycle {
    void onCreatedViews();

    void onDestroy();
}
