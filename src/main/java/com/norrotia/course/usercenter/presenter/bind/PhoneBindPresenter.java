/*
 * Sends the steps of binding a phone number to CourseApi and reports each asynchronous result to
 * the attached view. Each call passes an ApiObserver. Its doNext hands the response to a view
 * method. Its doError passes the throwable's message with a fixed tag ("code", "check" or
 * "change") so the view can tell which step failed. Every callback checks getView() first, so a
 * result that arrives while no view is attached is dropped. The doCompleted callbacks do nothing.
 */
package com.norrotia.course.usercenter.presenter.bind;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.usercenter.account2.wechat.WxBindPhoneContract;
import com.norrotia.course.usercenter.bean.WxBindStateBean;

import java.util.List;

public class PhoneBindPresenter extends ExerciseBasePresenter<WxBindPhoneContract.View2> implements WxBindPhoneContract.Presenter {

    /**
     * Asks the server to send an SMS code to phone under sessionId. The returned CodePhoneBean
     * goes to showCodeSent, and failures are tagged "code".
     */
    @Override
    public void sendCode(Context context, String phone, String sessionId) {
        CourseApi.sendSmsCode(context, phone, sessionId, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doNext(CodePhoneBean codePhoneBean) {
                if (getView() != null) {
                    getView().showCodeSent(codePhoneBean);
                }
            }

            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "code");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Checks phone and code with verifySmsCode. On success the response's data payload is cast to
     * String and passed to showError, so the server's message is shown rather than a list of bind
     * states.
     */
    @Override
    public void queryBindState(Context context, String phone, String code) {
        CourseApi.verifySmsCode(context, phone, code, new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "check");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean data) {
                if (getView() != null) {
                    getView().showError((String) data.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends phone, code, method, accessToken and openId together to queryWxBindStates. The list of
     * WxBindStateBean in the response's data goes to showBindStates, and failures are tagged
     * "change".
     */
    @Override
    public void bindWechat(Context context, String phone, String code, String method, final String accessToken, final String openId) {
        CourseApi.queryWxBindStates(context, phone, code, method, accessToken, openId, new ApiObserver<PelleMexBaseResponseBean<List<WxBindStateBean>>>() {
            @Override
            public void doError(Throwable t) {
                if (getView() != null) {
                    getView().showErrorMessage(t.getMessage(), "change");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<WxBindStateBean>> list) {
                if (getView() != null) {
                    getView().showBindStates(list.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
