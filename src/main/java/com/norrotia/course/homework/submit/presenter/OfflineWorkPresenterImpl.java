/*
 * Starts offline homework loads on its model, keeps each returned Disposable, and relays results
 * and errors to a weakly held view. onDestroy calls showUrls, cancels pending requests, then drops
 * the view and the model.
 */
package com.norrotia.course.homework.submit.presenter;

import android.content.Context;

import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;
import com.norrotia.course.homework.submit.model.OfflineWorkModel;
import com.norrotia.course.homework.submit.model.OfflineWorkModelImpl;
import com.norrotia.course.homework.submit.view.OfflineWorkView;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class OfflineWorkPresenterImpl implements OfflineWorkPresenter {

    /**
     * Held weakly so a pending request does not keep the screen alive; results are dropped once
     * the view is collected.
     */
    private WeakReference<OfflineWorkView> view;
    private OfflineWorkModel model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OfflineWorkPresenterImpl(OfflineWorkView view) {
        this.view = new WeakReference<>(view);
        model = new OfflineWorkModelImpl(this);
    }

    @Override
    public void loadOfflineWork(Context context, int appSalt, int hworkId) {
        // model is null after onDestroy, so any later load does nothing.
        if (model != null) {
            Disposable disposable = model.requestOfflineWork(context, appSalt, hworkId);
            disposables.add(disposable);
        }
    }

    @Override
    public void showOfflineWork(OfflineWorkResponse response) {
        if (view.get() != null) {
            view.get().showOfflineWork(response);
        }
    }

    @Override
    public void showError(String msg, int type) {
        if(view.get() != null){
            view.get().showError(msg,type);
        }
    }

    @Override
    public void onDestroy() {
        // showUrls is called with no arguments, so the view receives an empty array.
        if (view.get() != null){
            view.get().showUrls();
        }
        // Disposing comes first so in-flight requests are cancelled before the references are
        // cleared.
        disposables.dispose();
        view = null;
        model = null;
    }
}
