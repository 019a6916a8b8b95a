/*
 * Maps a fragment's visibility changes to page enter and exit tracking, using PageObserver's
 * autoTrackPageEnter and autoTrackPageExit only when isAutoTrack is set. The host fragment must
 * forward onHiddenChanged, onPause, onResume and setUserVisibleHint. The flags combine the hidden
 * state with the user-visible hint, and mIsExecuteOnVisible stops onResume from sending a second
 * enter right after setUserVisibleHint(true).
 */
package com.cyvozo.track.event;

import androidx.fragment.app.Fragment;


public class ZMTrackFragmentObserver extends PageObserver {

    private static final String TAG = "ZMTrackFragmentObserver";
    private Fragment mFragment;
    private boolean mIsHidden = false;
    private boolean mIsUserVisibleHint = true;
    /**
     * Set by setUserVisibleHint(true) and cleared by the next onResume or onPause, so that pairing
     * sends one enter, not two.
     */
    private boolean mIsExecuteOnVisible = false;
    /**
     * True until the first false hint, so an initial setUserVisibleHint(false) sends no exit for a
     * page that was never entered.
     */
    private boolean mIsFirstUserVisibleHint = true;

    public ZMTrackFragmentObserver(Fragment fragment) {
        this(fragment, "", "");
    }

    public ZMTrackFragmentObserver(Fragment fragment, String fragmentCode) {
        this(fragment, fragmentCode, "");
    }

    public ZMTrackFragmentObserver(Fragment fragment, String fragmentCode, String nameSpace) {
        mFragment = fragment;
        this.pageName = fragmentCode;
        this.nameSpace = nameSpace;
    }


    private void onVisible() {
        if (isAutoTrack) {
            // The page is named by the fragment class's canonical name, which is null for
            // anonymous classes.
            autoTrackPageEnter(mFragment.getClass().getCanonicalName());
        }
    }


    private void onHidden() {
        if (isAutoTrack) {
            autoTrackPageExit();
        }
    }

    public void onHiddenChanged(boolean isHidden) {
        if (isHidden) {
            onHidden();
        } else {

            onVisible();
        }
        mIsHidden = isHidden;
    }

    public void onPause() {
        if ((!mIsHidden) && mIsUserVisibleHint) {
            onHidden();
        }
        mIsExecuteOnVisible = false;
    }

    public void onResume() {
        if (mFragment.getUserVisibleHint() && !mIsHidden && !mIsExecuteOnVisible) {
            onVisible();
        }
        if (mIsExecuteOnVisible) {
            mIsExecuteOnVisible = false;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsUserVisibleHint = isVisibleToUser;
        if (mIsUserVisibleHint) {
            if(!mIsExecuteOnVisible) {
                mIsExecuteOnVisible = true;
            }
            onVisible();
        } else {
            if (!mIsFirstUserVisibleHint) {
                onHidden();
            }
            mIsFirstUserVisibleHint = false;
        }
    }
}
