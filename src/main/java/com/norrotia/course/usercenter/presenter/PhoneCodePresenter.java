/*
 * Implements PhoneCodeContract by passing each request to CourseApi and routing the ApiObserver
 * callbacks to the attached view. A success goes to showCodeSent or showBindSuccess. Any error
 * goes to showErrorMessage with the message and a tag, "code" for sending and "bind" for binding,
 * so one handler can tell them apart. Each callback checks getView() first, and when it returns
 * null the result is dropped.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.account2.PhoneCodeContract;

public class PhoneCodePresenter extends ExerciseBasePresenter<PhoneCodeContract.View2> implements PhoneCodeContract.Presenter {

    @Override
    public void sendCode(Context context, String phone, String sendToken) {
        CourseApi.sendSmsCode(context, phone, sendToken, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doNext(CodePhoneBean model) {
                if (getView() != null) {
                    getView().showCodeSent(model);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    // e.getMessage() is null for an exception built without a message, so the view
                    // may receive null text.
                    getView().showErrorMessage(e.getMessage(),"code");
                }
            }

            @Override
            public void doCompleted() {

            }

        });
    }

    @Override
    public void sendBindCode(Context context,String openId, String phone, String code) {
        // Binds the payout account: account, SMS code and account name; success goes to
        // showBindSuccess.
        CourseApi.bindAccountName(context,openId, phone, code, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doNext(CodePhoneBean codePhoneBean) {
                if (getView() != null) {
                    getView().showBindSuccess(codePhoneBean);
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    // The "bind" tag separates this failure from a code-sending failure in the
                    // same view method.
                    getView().showErrorMessage(e.getMessage(),"bind");
                }
            }
        });
    }


}
