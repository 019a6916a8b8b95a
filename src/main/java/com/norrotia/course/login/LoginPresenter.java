/*
 * Handles password, SMS-code and WeChat-related login steps, plus password reset, for a View2
 * supplied at construction. Most methods start one CourseApi request and route its result to a
 * specific view callback, with failures shown through showErrorMessage. sendSmsCode and
 * checkVerifyCode share the per-phone verify-code timestamp in AppPrefs: a send of type "0"
 * records the time, and a successful code login resets it to 0. resetPassword is the only method
 * that chains two requests itself and chooses the callback thread.
 */
package com.norrotia.course.login;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.password.bean.SetPwdBean;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Not checked by the constructor; each callback tests it for null.
     */
    private LoginContract.View2 view;

    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
    }


    /**
     * 根据账号密码登录
     */
    @Override
    public Disposable fetchUserInfo(String userName, String password) {
        // Password login reports success through onLoginCodeResult, the same callback as code
        // login, so the view handles both the same way.
        return CourseApi.loginByPassword(userName, password, new ApiObserver<ResponseCodeLoginBean>() {
            @Override
            public void doNext(ResponseCodeLoginBean responseCodeLoginBean) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.onLoginCodeResult(responseCodeLoginBean);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }


    @Override
    public void sendSmsCode(final String phone, final String type) {
        // Returns nothing, so the caller holds no handle to this request. Failures use showError,
        // a different view method from the rest of this class.
        CourseApi.sendSmsCode(null, phone, type, new ApiObserver<CodePhoneBean>() {
            @Override
            public void doNext(CodePhoneBean codePhoneBean) {
                // 发验证码
                if ("0".equals(type)) {
                    // 类型为"0"时本地保存发送时间
                    AppPrefs.setVerifyCodeValid(phone, System.currentTimeMillis());
                }
                // Only type "0" touches the stored time; other types reach the view with no local
                // record.
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.onSendCodeResult(codePhoneBean);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.showError(e.getMessage());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable checkVerifyCode(final String phone, String verifyCode) {
        // Failure leaves the stored send time as it was; only success writes 0 for this phone.
        return CourseApi.loginByVcode(phone, verifyCode, new ApiObserver<ResponseCodeLoginBean>() {
            @Override
            public void doNext(ResponseCodeLoginBean info) {
                // 成功时清除上次发送验证码时间
                AppPrefs.setVerifyCodeValid(phone, 0L);
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.onLoginCodeResult(info);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }


    @Override
    public void login(String token, String userName) {
        // Starts with the phone under "mobile". A token key with the same name overwrites it,
        // since HashMap keeps the last put.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", userName);
        try {
            // token must be JSON object text. For {"ticket":"a","randstr":"b"} with userName u1,
            // the map becomes mobile=u1, ticket=a, randstr=b, with every value read through
            // getString.
            JSONObject jsonObject = new JSONObject(token);
            Iterator<String> iterator = jsonObject.keys();
            // 将返回的数据循环保存至字典中
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            // A failure while reading a value can leave the map half filled, but returning below
            // means the map is never sent.
            e.printStackTrace();
            // If token cannot be parsed, nothing is sent and the view gets onCaptchaResult(false).
            if (LoginPresenter.this.view != null) {
                LoginPresenter.this.view.onCaptchaResult(false);
            }
            return;
        }

        // 提交参数
        CourseApi.submitParams(null, map, new ApiObserver<Object>() {
            @Override
            public void doError(Throwable e) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.onCaptchaResult(false);
                }
            }

            // The response object is ignored; any emitted value counts as success.
            @Override
            public void doNext(Object object) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.onCaptchaResult(true);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Despite the name, this only saves the user bean under account through the DAO and passes the
     * stored UserInfoDTO to onUserInfoLoaded.
     */
    @Override
    public Disposable checkCaptcha(final String account, ResponseCodeLoginBean.DataBean.UsersVoBean codeInfo) {
        // 保存用户信息
        return PellemexDaoAppLib.instance().saveUserToDao(account, codeInfo, new ApiObserver<UserInfoDTO>() {

            @Override
            public void doError(Throwable e) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            public void doNext(UserInfoDTO userInfoDTO) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.onUserInfoLoaded(userInfoDTO);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Fetches the WeChat bind state for the code saved under "wxCode" in shared preferences; no
     * captcha is created.
     */
    @Override
    public Disposable createCaptchaVerifier(Context context) {
        // The literal is kept unless debug is enabled, in which case AppUrlConfig supplies the app
        // id.
        String appId = "YOUR_WX_APP_ID";
        if (CourseConstants.isDebugEnabled()) {
            appId = AppUrlConfig.getWxAppId();
        }
        return CourseApi.getWxUnLoginBindState(SharedPrefsUtils.getString(context, "wxCode"), appId, new ApiObserver<PelleMexBaseResponseBean<WxUnLoginBindStateBean>>() {


            @Override
            public void doError(Throwable e) {
                if (LoginPresenter.this.view != null) {
                    LoginPresenter.this.view.showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<WxUnLoginBindStateBean> wxUnLoginBindStateBeanPelleMexBaseResponseBean) {
                if (LoginPresenter.this.view != null) {
                    // Only the data part of the response reaches the view; its code and message
                    // are not inspected here.
                    LoginPresenter.this.view.onWxBindStateLoaded(wxUnLoginBindStateBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }

        });
    }

    /**
     * Verifies the code first and sets the password only if the server accepts it, so the view
     * sees one success or one error for the pair.
     */
    @Override
    public Disposable resetPassword(final String phone, final String authCode, final String pwd) {
        //先判断验证码是否正确，然后再修改密码
        return CourseApi.verifyPhoneCode(phone, authCode)
                .flatMap(new Function<CodePhoneBean, ObservableSource<SetPwdBean>>() {
                    @Override
                    public ObservableSource<SetPwdBean> apply(@NonNull CodePhoneBean result) throws Exception {
                        // A code other than "0" becomes an error with the fixed message "请求失败",
                        // which doError then shows. setPassword is never called in that case.
                        if ("0".equals(result.getCode())) {
                            // authCode is sent again with the new password, as the third argument.
                            return CourseApi.setPassword(phone, pwd, authCode);
                        }
                        return Observable.error(new Throwable("请求失败"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<SetPwdBean>() {

                    // Results arrive on the Android main thread because of the observeOn above.
                    // The SetPwdBean is ignored, and only the phone is passed on.
                    @Override
                    public void doNext(SetPwdBean codePhoneBean) {
                        if (LoginPresenter.this.view != null) {
                            LoginPresenter.this.view.onResetSuccess(phone);
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (LoginPresenter.this.view != null) {
                            LoginPresenter.this.view.showErrorMessage(e.getMessage(), "");
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });

    }
}
