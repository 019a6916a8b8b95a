/*
 * Sends the login, sign-up and WeChat-binding requests through CourseApi, loads invite info, and
 * saves a logged-in user through PellemexDaoAppLib, relaying each outcome to the LoginView given
 * at construction. Every method returns the Disposable from its API or DAO call so the caller can
 * cancel it, and results come back through observer callbacks that call into the same view. The
 * three login-style methods first reset the view's message, then on success hand the
 * ResponseCodeLoginBean to onLoginSuccess and on failure report the error and stop loading.
 * Completion callbacks do nothing, so the view hears only from the data and error callbacks.
 */
package com.norrotia.course.login.completeinfo;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.contract.LoginContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class LoginCodeModel implements LoginContract.LoginModel {
    /**
     * Final and set once in the constructor; it may be null, which is why the login and save
     * callbacks check it before each use.
     */
    private final LoginContract.LoginView view;

    public LoginCodeModel(LoginContract.LoginView view) {
        this.view = view;
    }

    // 获取邀请信息
    @Override
    public Disposable requestCaptcha(Context context) {
        // Unlike the other methods, a null view aborts here with a toast and returns null instead
        // of a Disposable, so callers must null-check the result before disposing it.
        if (view == null) {
            ToastUtils.showShortToastRes(R.string.view_is_null);
            return null;
        }

        return CourseApi.getInviteInfo(context, new DisposableObserver<PelleMexBaseResponseBean<InviteBean>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // No null check is needed here: the view was non-null when the request started and
                // the final field cannot change afterwards.
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(PelleMexBaseResponseBean<InviteBean> inviteBeanPelleMexBaseResponseBean) {
                // The response wrapper is unpacked and only its data reaches the view.
                InviteBean data = inviteBeanPelleMexBaseResponseBean.getData();
                view.onInviteLoaded(data);
            }
        });
    }

    @Override
    public Disposable loginWithCaptcha(String phoneNumber, String code, String cid, String codeImageValue) {
        if (view != null) {
            // Resets the view's message before the request goes out.
            view.showMessage("");
        }
        // Sends phone, code, cid and the image-code value to CourseApi.signUpWithSite; the
        // returned Disposable lets the caller cancel the request.
        return CourseApi.signUpWithSite(
                phoneNumber, code, cid, codeImageValue,
                new ApiObserver<ResponseCodeLoginBean>() {

                    @Override
                    public void doNext(ResponseCodeLoginBean model) {
                        if (view != null) {
                            view.onLoginSuccess(model);
                        }
                    }

                    @Override
                    public void doError(Throwable t) {
                        if (view != null) {
                            // The error text goes to the view with an empty tag, then loading
                            // stops so the screen does not stay busy after a failure; stopLoading
                            // is called only here, not in doNext.
                            view.showErrorMessage(t.getMessage(), "");
                            view.stopLoading();
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable loginByPhone(String phoneNumber, String code, String cid) {
        if (view != null) {
            view.showMessage("");
        }
        // Same flow as loginWithCaptcha, but without an image code and sent through
        // CourseApi.bindAccount.
        return CourseApi.bindAccount(
                phoneNumber, code, cid,
                new ApiObserver<ResponseCodeLoginBean>() {

                    @Override
                    public void doNext(ResponseCodeLoginBean model) {
                        if (view != null) {
                            view.onLoginSuccess(model);
                        }
                    }

                    @Override
                    public void doError(Throwable t) {
                        if (view != null) {
                            view.showErrorMessage(t.getMessage(), "");
                            view.stopLoading();
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable bindPhoneWithWechat(String phoneNumber, String code, String wxToken, String wxOpenId, String cid) {
        if (view != null) {
            view.showMessage("");
        }
        // Passes the WeChat token and open id along with the phone, code and cid; success and
        // failure reach the view exactly as in the other login methods.
        return CourseApi.loginWithWeChat(phoneNumber, code, wxToken, wxOpenId, cid, new ApiObserver<ResponseCodeLoginBean>() {
            @Override
            public void doNext(ResponseCodeLoginBean model) {
                if (view != null) {
                    view.onLoginSuccess(model);
                }
            }

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    view.showErrorMessage(t.getMessage(), "");
                    view.stopLoading();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Persists the token and user through the PellemexDaoAppLib singleton and hands the saved
     * UserInfoDTO to onUserInfoLoaded.
     */
    @Override
    public Disposable updateUserProfile(String token, ResponseCodeLoginBean.DataBean.UsersVoBean user) {
        // A failed save is reported to the view and loading stops.
        return PellemexDaoAppLib.instance().saveUserToDao(token, user, new ApiObserver<UserInfoDTO>() {

            @Override
            public void doNext(UserInfoDTO model) {
                if (view != null) {
                    view.onUserInfoLoaded(model);
                }
            }

            @Override
            public void doError(Throwable t) {
                if (view != null) {
                    view.showErrorMessage(t.getMessage(), "");
                    view.stopLoading();
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }
}
