/*
 * Handles the WeChat phone-binding, SMS-code, token-submission and user-save steps of login,
 * reporting each result to the LoginView captured in the constructor. It extends
 * ExerciseBasePresenter but keeps its own view field, and every callback null-checks that field
 * before use. requestWxLogin and requestUserLogin return their Disposable for cancellation, while
 * storeLoginState and storeToken return void, leaving the caller no handle on those requests.
 * Errors are tagged for the view: "perfectError" for phone binding, "code" for the SMS request and
 * an empty tag for the user save.
 */
package com.norrotia.course.login.completeinfo;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.bean.WxPerfectPhoneResponse;
import com.norrotia.course.login.presenter.LoginContract;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class LoginModel extends ExerciseBasePresenter<LoginContract.LoginView> implements LoginContract.LoginModel {

    /**
     * Not final and separate from any view the base class may hold; the callbacks below read only
     * this field.
     */
    private LoginContract.LoginView view;

    public LoginModel(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public Disposable requestWxLogin(Context context, String tooken, String openId, String unionId, String nickName, String mobile) {

        // Binds the phone to the WeChat account given by tooken, openId and unionId; the unwrapped
        // WxPerfectPhoneResponse goes to onWxPerfectPhone.
        return CourseApi.bindWxPhone(context, tooken, openId, unionId, nickName, mobile, new ApiObserver<PelleMexBaseResponseBean<WxPerfectPhoneResponse>>() {

            @Override
            public void doNext(PelleMexBaseResponseBean<WxPerfectPhoneResponse> data) {
                if (view != null) {
                    view.onWxPerfectPhone(data.getData());
                }
            }

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    // The "perfectError" tag lets the view tell this failure apart from the
                    // others; no stopLoading call is made here.
                    view.showErrorMessage(t.getMessage(), "perfectError");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void storeLoginState(Context context, String tooken, String openType) {
        // Asks CourseApi.sendSmsCode for a code using tooken and openType and passes the
        // CodePhoneBean result to onCodePhone.
        CourseApi.sendSmsCode(context, tooken, openType, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doNext(CodePhoneBean data) {
                if (view != null) {
                    view.onCodePhone(data);
                }
            }

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    view.showErrorMessage(t.getMessage(), "code");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void storeToken(String super_token, String mobile) {

        // Request body: the mobile number plus each top-level key of the super_token JSON object,
        // each value read as a string.
        Map<String, Object>  requestValues = new HashMap<>();

        requestValues.put("mobile", mobile);
        try {
            // If super_token does not parse as a JSON object, the catch reports a failed login and
            // returns before any request is sent.
            JSONObject jsonObject = new JSONObject(super_token);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // A key named mobile in the token overwrites the number put in above, since it is
                // added later; for example {"a":"1"} with mobile "138" gives {mobile:"138",
                // a:"1"}.
                requestValues.put(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onLoginResult(false);
            }
            return;
        }

        // Sent with a null context; any response counts as success and any error as failure, both
        // reported through onLoginResult.
        CourseApi.submitParams(null, requestValues, new ApiObserver<Object>() {
            @Override
            public void doNext(Object o) {
                if (view != null) {
                    view.onLoginResult(true);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    view.onLoginResult(false);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable requestUserLogin(String mUserToken, ResponseCodeLoginBean.DataBean.UsersVoBean mUserVo) {
        // Saves the token and user via the PellemexDaoAppLib singleton and gives the stored
        // UserInfoDTO to onUserInfo.
        Disposable disposable = PellemexDaoAppLib.instance().saveUserToDao(mUserToken, mUserVo, new ApiObserver<UserInfoDTO>() {

            @Override
            public void doNext(UserInfoDTO dataDto) {
                if (view != null) {
                    view.onUserInfo(dataDto);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null) {
                    view.showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
        return disposable;
    }
}
