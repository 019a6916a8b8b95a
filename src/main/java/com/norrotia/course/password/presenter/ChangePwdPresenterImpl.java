/*
 * Presenter that validates a new password, asks ChangePwdModelImpl to change it for the logged-in
 * user, and relays the result to the view. The view calls changePwd, which passes this object to
 * the model as its callback; the model then reports through onChangePwdSuccess or onError. After
 * onDestroy both the view and the model are null, so changePwd returns early and late callbacks
 * show nothing.
 */
package com.norrotia.course.password.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.password.model.ChangePwdCallback;
import com.norrotia.course.password.model.ChangePwdModel;
import com.norrotia.course.password.model.ChangePwdModelImpl;
import com.norrotia.course.password.bean.ChangePwdBean;
import com.norrotia.course.password.view.ChangePwdView;

public class ChangePwdPresenterImpl implements ChangePwdPresenter, ChangePwdCallback {
    private Context context;

    private ChangePwdView view;

    private ChangePwdModel model;

    public ChangePwdPresenterImpl(Context context, ChangePwdView view) {
        this.context = context;
        this.view = view;
        this.model = new ChangePwdModelImpl();
    }

    @Override
    public void changePwd(String oldPwd, String newPwd) {
        // A detached presenter does nothing, which also keeps the nulled model from being used.
        if (view == null) {
            return;
        }
        this.view.showLoading();
        if (TextUtils.isEmpty(newPwd)) {
            this.view.showMessage("数据丢失,请重新启动App");
            return;
        }
        // The stored user id is turned into text and sent to the model as the phone argument.
        String phone = PellemexDaoAppLib.instance().getUserId() + "";
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("登陆的手机号没有找到，请重新启动App");
            return;
        }
        model.changePassword(context, phone, oldPwd, newPwd, this);
    }

    @Override
    public void onDestroy() {
        view = null;
        model = null;
    }

    @Override
    public void onChangePwdSuccess(ChangePwdBean changePwdBean) {
        if (view != null) {
            view.showMessage(changePwdBean.getMessage());
            if (changePwdBean != null){
                // The server message is shown either way, but only a code of "0" tells the view
                // the change is finished.
                if ("0".equals(changePwdBean.getCode())){
                    view.onChanged();
                }
            }
        }
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }
}
