/*
 * Links an activity's lifecycle to tracking. Start and stop are reported to AppBackgroundManager,
 * and when auto-tracking is on, resume and pause record page enter and exit. Page events at this
 * level fire only when the support fragment manager holds no fragments, and the class name of the
 * activity component is the page key.
 */
package com.cyvozo.track.event;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ZMTrackActivityObserver extends PageObserver implements LifecycleObserver {


    private Activity activity;
    private FragmentManager mFragmentManager = null;


    public ZMTrackActivityObserver(Activity activity) {
        this(activity, "", "");
    }

    public ZMTrackActivityObserver(Activity activity, String pageName) {
        this(activity, pageName, "");
    }


    public ZMTrackActivityObserver(Activity activity, String pageName, String nameSpace) {
        this.activity = activity;
        this.pageName = pageName;
        this.nameSpace = nameSpace;
    }


    /**
     * Drops the activity reference on destroy. Any later lifecycle callback then runs with a null
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clear() {
        activity = null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        AppBackgroundManager.getInstance().onActivityStopped();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        AppBackgroundManager.getInstance().onActivityStarted(activity.getLocalClassName());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        if (!isAutoTrack)
            return;

        // mFragmentManager is set only for an AppCompatActivity. For other activities it stays
        // null, and both resume and pause then record nothing.
        if (activity instanceof AppCompatActivity) {
            mFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            if (mFragmentManager.getFragments().isEmpty()) {
                autoTrackPageEnter(activity.getComponentName().getClassName());
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        if (!isAutoTrack)
            return;

        // The fragment list is read again at pause time, so an exit is recorded only if the
        // activity still has no fragments. If one was added after resume, the enter has no
        // matching exit.
        if (mFragmentManager != null && mFragmentManager.getFragments().isEmpty()) {
            autoTrackPageExit();
        }
    }


}
