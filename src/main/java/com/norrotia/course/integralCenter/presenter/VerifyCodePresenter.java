/*
 * Presenter for BindPhoneContract.View2 that sends three CourseApi requests built from a phone and
 * a code: verifySmsCode, changePassword and sendSmsCode. Each forwards its result to a single view
 * callback and its failure to showErrorMessage with a tag, and a null getView() drops both.
 * PayCodePresenter sends the same three requests with the same arguments but reports them to
 * different view callbacks.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.BindPhoneContract;
import com.norrotia.course.login.bean.CodePhoneBean;

public class VerifyCodePresenter extends ExerciseBasePresenter<BindPhoneContract.View2> implements BindPhoneContract.Model {

    /**
     * onFailure receives the data of every delivered verifySmsCode response, cast to String; a
     * non-String value throws ClassCastException.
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
                    getView().onFailure((String) pelleMexPayCodeBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends changePassword and passes the whole CodePhoneBean to onBindSuccess; failures are
     * tagged "setError".
     */
    @Override
    public void unbindPhone(Context context, String phone, String code) {
        CourseApi.changePassword(context, phone, code, new ApiObserver<CodePhoneBean>() {


            @Override
            public void doNext(CodePhoneBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onBindSuccess(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "setError");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends sendSmsCode and passes the CodePhoneBean to onUnbindSuccess; failures share the "code"
     * tag with bindPhone.
     */
    @Override
    public void checkPhone(Context context, String phone, String code) {
        CourseApi.sendSmsCode(context, phone, code, new ApiObserver<CodePhoneBean>() {

            @Override
            public void doNext(CodePhoneBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onUnbindSuccess(pelleMexPayCodeBean);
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
