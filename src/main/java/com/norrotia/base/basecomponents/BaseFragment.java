package com.norrotia.base.basecomponents;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.bases.UBaseLazyFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment of the app: the host activity and the requests to dispose when it goes.
 */
public abstract class BaseFragment extends UBaseLazyFragment {

    protected FragmentActivity mActivity;
    private CompositeDisposable subscriptions;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Created lazily and cleared in onDestroy.
     */
    public CompositeDisposable getSubscription() {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        return subscriptions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }
}
