package com.norrotia.base.bases;

import android.app.Application;

import com.norrotia.base.InitBaseApplication;
import com.norrotia.base.utils.ActivityTracker;

/**
 * Base application: records the application context and tracks the resumed activity for
 * ActivityTracker.
 */
public class UBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitBaseApplication.setAppContext(this);
        ActivityTracker.init(this);
    }
}
