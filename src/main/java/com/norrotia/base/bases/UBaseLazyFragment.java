/*
 * Fragment base that turns the visibility hint and resume/pause into three hooks: onFirstVisible
 * once, onVisibleAgain on later loads, and onInvisible on hide or pause. tryLoad makes every load
 * decision and needs both a created view and a true hint before the first load. setUserVisibleHint
 * updates visibleToUser, and onResume passes through dispatchResume.
 */
package com.norrotia.base.bases;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class UBaseLazyFragment extends UBaseFragment {

    /**
     * The flags are volatile. Within this class, loaded and viewCreated only ever change from
     * false to true.
     */
    private volatile boolean firstResumed = false;
    private volatile boolean loaded;
    private volatile boolean viewCreated;
    private volatile boolean visibleToUser;

    // The first resume loads only if still unloaded; later resumes reload when visible
    private void dispatchResume() {
        // Example: the hint turns true before the view exists. tryLoad then does nothing because
        // viewCreated is false, so the first onResume after onViewCreated performs the load and
        // calls onFirstVisible.
        if (!firstResumed) {
            firstResumed = true;
            if (visibleToUser && !loaded) {
                tryLoad();
            }
        } else if (visibleToUser && firstResumed) {
            tryLoad();
        }
    }

    public boolean isViewCreated() {
        return this.viewCreated;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause reports onInvisible only if the hint last marked the fragment visible.
        if (visibleToUser) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        dispatchResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewCreated = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from super rather than taken from the argument.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            tryLoad();
            return;
        }
        visibleToUser = false;
        // onInvisible fires on every hide, even if nothing was ever loaded.
        onInvisible();
    }

    protected void tryLoad() {
        // The loaded check runs before loading, so the call that first sets loaded reports only
        // onFirstVisible and not onVisibleAgain too.
        if (this.loaded) {
            onVisibleAgain();
        }
        if (!this.loaded && this.viewCreated && getUserVisibleHint()) {
            // loaded is set before the hook runs, so a tryLoad call made from inside
            // onFirstVisible is treated as a later load.
            this.loaded = true;
            onFirstVisible();
        }
    }

    protected void onFirstVisible() {
    }

    protected void onInvisible() {
    }

    protected void onVisibleAgain() {
    }
}
