/*
 * Presenter that sends the entered current password to AccountModelImpl for checking and reports
 * the outcome to the view. checkOldPwd passes this object to the model as the callback. A
 * confirmed check arrives through onOldPwdVerified or onUserInfo, and both tell the view the
 * password is verified; onError and onSaveError only show a message. onDestroy detaches the view
 * but keeps the model.
 */
package com.norrotia.course.password.presenter;

import android.content.Context;

import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.password.model.AccountCallback;
import com.norrotia.course.password.model.AccountModel;
import com.norrotia.course.password.model.AccountModelImpl;
import com.norrotia.course.password.bean.OldPwdBean;
import com.norrotia.course.password.view.OldPwdView;

public class OldPwdPresenterImpl implements OldPwdPresenter, AccountCallback {

    private Context context;

    private OldPwdView view;

    private AccountModel model;

    public OldPwdPresenterImpl(Context context, OldPwdView view) {
        this.context = context;
        this.view = view;
        this.model = new AccountModelImpl();
    }

    @Override
    public void onOldPwdVerified(OldPwdBean oldPwdBean) {
        if (view != null) {
            view.showMessage(oldPwdBean.getMessage());
            view.onVerified();
        }
    }

    @Override
    public void checkOldPwd(String pwd) {
        // Loading is shown only when a view is attached, yet the request is sent either way.
        if (view != null) {
            view.showLoading();
        }
        String phone = model.getUserServiceId();
        model.verifyOldPassword(context, phone, pwd, this);
    }

    @Override
    public void onSaveError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onUserInfo(UserInfoDTO userInfoDTO) {
        // The received user info is cached in the model before the view moves on.
        model.initCacheUser(userInfoDTO);
        view.onVerified();
    }
}
