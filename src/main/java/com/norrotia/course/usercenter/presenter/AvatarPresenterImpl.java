/*
 * Changes the avatar in two chained steps. updateAvatar uploads the file at the given path. When
 * the upload callback returns, its data is sent on as the new avatar, together with the token the
 * callback supplies, and is also saved locally. Request Disposables are collected so onDestroy can
 * dispose them; after that, the null view and repository make further calls and callbacks do
 * nothing.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.course.usercenter.account2.AddressEditView;
import com.norrotia.course.usercenter.bean.ResponseUserAvatarBean;
import com.norrotia.course.usercenter.data.AvatarCallback;
import com.norrotia.course.usercenter.data.AvatarRepository;
import com.norrotia.course.usercenter.data.AvatarRepositoryImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AvatarPresenterImpl implements AvatarPresenter, AvatarCallback {

    private final CompositeDisposable disposables;
    private AddressEditView view;
    private AvatarRepository model;
    private Context context;

    public AvatarPresenterImpl(Context context, AddressEditView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new AvatarRepositoryImpl();
    }

    @Override
    public void updateAvatar(String path) {
        if (view != null) {
            view.hideEditLoading();
        }
        if (model != null) {
            Disposable disposable = model.uploadAvatar(context, path, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.showEditResult();
        }
        disposables.clear();
        view = null;
        model = null;
    }

    @Override
    public void onAvatarUploaded(ResponseUserAvatarBean responseUserAvatarBean, String token) {
        // The data from the upload response is reused as the value for both the server update and
        // the local save.
        String letterName = responseUserAvatarBean.getData();
        if (model != null) {
            Disposable disposable = model.updateAvatar(context, letterName, token, this);
            disposables.add(disposable);
        }
        // Nothing from the local save is added to the disposables, so onDestroy has nothing of it
        // to dispose.
        if (model != null) {
            model.saveAvatarLocally(context, letterName, this);
        }
    }

    @Override
    public void onAvatarUpdated(ResponseUserAvatarBean responseUserAvatarBean, String token) {
        if (view != null) {
            view.showEditResult();
            view.showEditError(token);
        }
    }

    @Override
    public void onAvatarUploadError(String message) {
        if (view != null) {
            view.showEditResult(message);
        }
    }

    @Override
    public void onAvatarUpdateError(String message) {
        if (view != null) {
            view.showEditResult(message);
        }
    }
}
