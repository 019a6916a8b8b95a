/*
 * Lifecycle stages that RxLifecycleUtils matches to end a subscription.
 */
package com.norrotia.base.mvpbase

enum class ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
