package com.cyvozo.track.event;

/**
 * Counts started activities: the first start brings the app to the foreground and the last stop
 * sends it to the background. Both are called on the main thread.
 */
public class AppBackgroundManager {
    private static final String TAG = "AppBackgroundManager";
    private static final AppBackgroundManager sInstance = new AppBackgroundManager();

    private int mStartedCount = 0;
    private IAppStateChangeListener mListener;

    public interface IAppStateChangeListener {
        void onAppStateChanged(boolean front);
    }

    public static AppBackgroundManager getInstance() {
        return sInstance;
    }

    public void setAppStateListener(IAppStateChangeListener listener) {
        mListener = listener;
    }

    public void onActivityStarted(String activityName) {
        ZLog.d(TAG, "onActivityStarted: " + activityName);
        if (mStartedCount++ == 0 && mListener != null) {
            mListener.onAppStateChanged(true);
        }
    }

    public void onActivityStopped() {
        if (mStartedCount > 0 && --mStartedCount == 0 && mListener != null) {
            mListener.onAppStateChanged(false);
        }
    }
}
