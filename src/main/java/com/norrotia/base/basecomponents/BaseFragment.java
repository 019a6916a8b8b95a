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
    /**
     * The host's context, set in onAttach.
     */
    protected Context context;
    private CompositeDisposable subscriptions;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        this.context = context;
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

    /**
     * Opt-in flag of the pages whose visible time is tracked (off by default).
     */
    protected boolean enableRecordTimeTrack() {
        return false;
    }

    /**
     * The loading dialog is the host activity's; nothing shows when the host is not a
     * BaseAppCompatActivity.
     */
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).showLoadingDialog(cancelable);
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }
}
