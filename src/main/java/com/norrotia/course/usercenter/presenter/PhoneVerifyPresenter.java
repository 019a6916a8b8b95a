/*
 * Handles SMS-code checks, code sending and a phone-and-code account request for a
 * BindPhoneContract.View2, reached through ExerciseBasePresenter's getView. Each method starts one
 * CourseApi request with an ApiObserver. Failures go to showErrorMessage, tagged with the "code"
 * field. Each success goes to a view method specific to that request.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.account2.BindPhoneContract;

public class PhoneVerifyPresenter extends ExerciseBasePresenter<BindPhoneContract.View2> implements BindPhoneContract.Presenter {


    @Override
    public void sendCode(Context context, String phone, String code) {

        // Checks the phone and code through verifySmsCode; the server's reply data is passed on as
        // a string.
        CourseApi.verifySmsCode(context, phone, code, new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable t) {
                // Each callback checks getView first, so a response that arrives with no view
                // attached is dropped.
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "code");
                }
            }

            // The response data is cast to String and shown through showError, so data must be a
            // String or null. Errors in this call are reported against the "code" field.
            @Override
            public void doNext(PelleMexBaseResponseBean bean) {
                if (getView() != null) {
                    String m = (String) bean.getData();
                    getView().showError(m);
                }
            }
        });

    }

    @Override
    public void bindPhone(Context context, String phone, String code) {
        // Asks the server to send an SMS code via sendSmsCode; the returned CodePhoneBean goes to
        // showCodeSent.
        CourseApi.sendSmsCode(context, phone, code, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    // The message may be null if the throwable has none; it is passed on as is.
                    String m = t.getMessage();
                    getView().showErrorMessage(m, "code");
                }
            }

            @Override
            public void doNext(CodePhoneBean bean) {
                if (getView() != null) {
                    getView().showCodeSent(bean);
                }
            }
        });
    }

    @Override
    public void verifyCode(Context context, String phone, String code) {
        // Sends phone and code to loginByAccount; on success the returned CodePhoneBean is shown
        // through showBindSuccess.
        CourseApi.loginByAccount(context, phone, code, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "code");
                }
            }

            @Override
            public void doNext(CodePhoneBean bean) {
                if (getView() != null) {
                    getView().showBindSuccess(bean);
                }
            }
        });
    }
}
