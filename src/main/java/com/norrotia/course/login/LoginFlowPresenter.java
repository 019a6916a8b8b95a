/*
 * Drives the second login flow: three network login routes, saving the returned user, and
 * reporting a registration task. Each login route follows one pattern: call view.showMessage,
 * start a CourseApi request with an ApiObserver, then forward a success to onLoginSuccess or show
 * the error message and stop loading. saveUser hands the user bean to the local DAO and reports
 * the stored record through onUserSaved. pollRegisterStatus keeps its subscription in the
 * disposable field so that its own observer can cancel it.
 */
package com.norrotia.course.login;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class LoginFlowPresenter implements LoginContract2.LoginContractPresenter {

    /**
     * May be null; every callback checks it before use.
     */
    private LoginContract2.LoginContractView view;
    /**
     * Holds only the latest pollRegisterStatus subscription; a second poll overwrites it, leaving
     * the earlier one without a handle here.
     */
    private Disposable disposable;

    public LoginFlowPresenter(LoginContract2.LoginContractView view) {
        this.view = view;
    }

    /**
     * 登录请求
     */
    @Override
    public Disposable loginWithTokens(String captcha, String token, String invCode, String sign, String authCode) {
        if (null != view) {
            view.showMessage("");
        }
        // Arguments go to loginWithWeChat in the order received. The returned Disposable is the
        // caller's way to cancel the request.
        return CourseApi.loginWithWeChat(captcha, token, invCode, sign, authCode, new ApiObserver<ResponseCodeLoginBean>() {

            @Override
            public void doNext(ResponseCodeLoginBean result) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.onLoginSuccess(result);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (LoginFlowPresenter.this.view != null) {
                    // The text comes from the throwable's message, which may be null. Loading is
                    // stopped here only on error, not on success.
                    LoginFlowPresenter.this.view.showErrorMessage(e.getMessage(), "");
                    LoginFlowPresenter.this.view.stopLoading();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * 绑定账号
     */
    @Override
    public Disposable loginByPhone(String mobile, String validCode, String invCode) {
        if (null != view) {
            view.showMessage("");
        }
        // Same success and error handling as loginWithTokens, but through CourseApi.bindAccount
        // with mobile, validCode and invCode.
        return CourseApi.bindAccount(mobile, validCode, invCode, new ApiObserver<ResponseCodeLoginBean>() {

            @Override
            public void doNext(ResponseCodeLoginBean result) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.onLoginSuccess(result);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.showErrorMessage(e.getMessage(), "");
                    LoginFlowPresenter.this.view.stopLoading();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * 注册账号
     */
    @Override
    public Disposable loginByPhoneAndCode(String mobile, String validCode, String invCode, String sign) {
        if (null != view) {
            view.showMessage("");
        }

        // Same handling again, via CourseApi.signUpWithSite. The result goes to onLoginSuccess, so
        // the view cannot tell this route from the others by callback alone.
        return CourseApi.signUpWithSite(mobile, validCode, invCode, sign, new ApiObserver<ResponseCodeLoginBean>() {

            @Override
            public void doNext(ResponseCodeLoginBean result) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.onLoginSuccess(result);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.showErrorMessage(e.getMessage(), "");
                    LoginFlowPresenter.this.view.stopLoading();
                }
            }

            @Override
            public void doCompleted() {

            }
        });

    }

    /**
     * 保存用户数据
     */
    @Override
    public Disposable saveUser(final String sessionId, ResponseCodeLoginBean.DataBean.UsersVoBean userInfoVo) {
        // No showMessage call precedes the save here. The DAO's observer delivers a UserInfoDTO
        // for the given sessionId and user bean.
        return PellemexDaoAppLib.instance().saveUserToDao(sessionId, userInfoVo, new ApiObserver<UserInfoDTO>() {

            @Override
            public void doNext(UserInfoDTO userInfoDTO) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.onUserSaved(userInfoDTO);
                }
            }

            // A failed save is reported to the view and loading stops.
            @Override
            public void doError(Throwable e) {
                if (LoginFlowPresenter.this.view != null) {
                    LoginFlowPresenter.this.view.showErrorMessage(e.getMessage(), "");
                    LoginFlowPresenter.this.view.stopLoading();
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * 最多上报注册任务3次，成功后停止
     */
    @Override
    public void pollRegisterStatus(final String taskId) {
        // The first tick comes after 10 ms and later ticks every 2000 ms, cut off after three, so
        // reports start at about 10, 2010 and 4010 ms. flatMap subscribes to each report as its
        // tick arrives, so a slow report can still be pending when the next one starts.
        Observable.interval(10L, 2000L, TimeUnit.MILLISECONDS).take(3L).flatMap(new Function<Long, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull Long aLong) {
                // Each report sends the register task code, the current time in milliseconds and
                // the task id.
                return CourseApi.reportTaskItemObservable(TaskType.Register.getCode(),
                        Long.valueOf(System.currentTimeMillis()), taskId)
                        .flatMap(new Function<PelleMexBaseResponseBean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull PelleMexBaseResponseBean pelleMexBaseResponseBean) {
                                // A report counts as success only if the response is non-null and
                                // its code equals the string "0". Any other code yields false, and
                                // polling goes on.
                                return Observable.just(Boolean.valueOf(pelleMexBaseResponseBean != null && "0".equals(pelleMexBaseResponseBean.getCode())));
                            }
                        });

            }
        }).subscribe(new Observer<Boolean>() {

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                // The first true result disposes the whole chain, cancelling the remaining ticks
                // and any report still in flight, so at most one success is handled.
                if (aBoolean) {
                    if (null != disposable) {
                        disposable.dispose();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Reached when all three reports finish without a true result.
                if (null != disposable) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any failed report ends the whole poll here. No further ticks are sent, and
                // nothing is reported to the view.
                if (null != disposable) {
                    disposable.dispose();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Runs before the first tick, so onNext always finds the handle set.
                disposable = d;
            }
        });
    }
}
