/*
 * Presenter for CodeVerifyContract.View2 that sends four verification-related CourseApi requests
 * and reports each result to the view. Two of the methods, sendCode and bindPhone, receive an
 * untyped response wrapper and cast its data to String before passing it on. The other two receive
 * a CodePhoneBean and pass it on whole. Every failure goes to showErrorMessage with a tag naming
 * the request, and a null getView() drops the result.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.CodeVerifyContract;
import com.norrotia.course.login.bean.CodePhoneBean;

public class PayCodePresenter extends ExerciseBasePresenter<CodeVerifyContract.View2>
        implements CodeVerifyContract.Model{

    /**
     * Passes phone to checkPay as its only argument and casts the response data to String for
     * onVerifyFailed, which receives every delivered response; a non-String data value throws
     * ClassCastException.
     */
    @Override
    public void sendCode(Context context, String phone) {
        CourseApi.checkPay(context, phone, new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "checkPay");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onVerifyFailed((String) pelleMexPayCodeBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends phone and code to verifySmsCode; the String data of any delivered response goes to
     * onRequestFailed, and errors are tagged "code".
     */
    @Override
    public void bindPhone(Context context, String phone, String code) {
        CourseApi.verifySmsCode(context, phone, code, new ApiObserver<PelleMexBaseResponseBean>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "code");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onRequestFailed((String) pelleMexPayCodeBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends phone and code to changePassword and passes the resulting CodePhoneBean to
     * onCodeVerified; failures are tagged "changeError".
     */
    @Override
    public void unbindPhone(Context context, String phone, String code) {
        CourseApi.changePassword(context, phone, code, new ApiObserver<CodePhoneBean>() {


            @Override
            public void doNext(CodePhoneBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onCodeVerified(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "changeError");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Calls sendSmsCode with phone and code and passes the whole CodePhoneBean to onCodeSent;
     * failures share the "code" tag with bindPhone, so the tag alone does not tell the two apart.
     */
    @Override
    public void verifyCode(Context context, String phone, String code) {
        CourseApi.sendSmsCode(context, phone, code, new ApiObserver<CodePhoneBean>() {

            @Override
            public void doNext(CodePhoneBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onCodeSent(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "code");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
