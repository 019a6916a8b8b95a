/*
 * Presenter behind WithdrawContract.View2 that issues six CourseApi requests: an account query,
 * reportPoints, checkPay, sendSmsCode, checkRate and exchangePoints. Each method starts one
 * asynchronous call and routes its result to a specific view callback. Failures go to
 * onAccountError, to onVerifyError, or to showErrorMessage with a per-request tag. loadCheckRate
 * is the only method that branches on the response: it overrides hookCodeHandle so that responses
 * carrying data reach doNext, and doNext then splits the success payload from the error payload.
 * No state is kept between calls.
 */
package com.norrotia.course.integralCenter.presenter;

import android.content.Context;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.integralCenter.contract.WithdrawContract;
import com.norrotia.course.integralCenter.model.CheckRateBean;
import com.norrotia.course.integralCenter.model.PayErrorBean;
import com.norrotia.course.integralCenter.model.QueryAccountBean;
import com.norrotia.course.login.bean.CodePhoneBean;

public class ExchangeRatePresenter extends ExerciseBasePresenter<WithdrawContract.View2> implements WithdrawContract.Model {

    @Override
    public void loadAccount(Context context) {
        // Failures of the account query are passed to the view through onAccountError.
        CourseApi.queryAccount(context, new ApiObserver<PelleMexBaseResponseBean<QueryAccountBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<QueryAccountBean> pelleMexBaseResponseBean) {
                if(getView() != null) {
                    getView().onAccountLoaded(pelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().onAccountError(e.getMessage());
                }
            }
        });
    }

    /**
     * Calls reportPoints with type and passes the raw, untyped response wrapper to
     * onWithdrawResult; failures are tagged "limitError".
     */
    @Override
    public void loadWithdrawRate(Context context, int type) {
        CourseApi.reportPoints(context, type, new ApiObserver<PelleMexBaseResponseBean>() {

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showErrorMessage(e.getMessage(), "limitError");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onWithdrawResult(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public void loadCheckRate(Context context, String type) {
        CourseApi.checkPay(context, type, new ApiObserver<PelleMexBaseResponseBean>() {

            // Returns true only when data is present, after routing the response to doNext itself;
            // with null data it returns false and doNext is not called from here.
            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean t) {
                // A wrong password's details come in its data, which doNext shows
                if (t.getData() != null) {
                    doNext(t);
                }
                return t.getData() != null;
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().onVerifyError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    // Code "0" means success; otherwise the data holds the error details as JSON
                    if (pelleMexPayCodeBean.getCode().equals("0")) {
                        // On success the data is cast to String, so a non-String payload throws
                        // ClassCastException at this cast.
                        getView().onMessage((String) pelleMexPayCodeBean.getData());
                    } else {
                        // The error data is turned back into text with toString() and parsed as a
                        // PayErrorBean, so on this branch getData() must be non-null;
                        // hookCodeHandle forwards only responses whose data is non-null.
                        PayErrorBean payErrorBean = JsonUtils.fromJson2(pelleMexPayCodeBean.getData().toString(), PayErrorBean.class);
                        getView().onPayErrorLoaded(payErrorBean);
                    }

                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Sends phone and code to sendSmsCode, passes the entire CodePhoneBean to onCodeLoaded, and
     * tags failures "code".
     */
    @Override
    public void bindAccount(Context context, String phone, String code) {
        CourseApi.sendSmsCode(context, phone, code, new ApiObserver<CodePhoneBean>() {

            @Override
            public void doNext(CodePhoneBean pelleMexPayCodeBean) {

                if(getView() !=null) {
                    getView().onCodeLoaded(pelleMexPayCodeBean);
                }
            }

            @Override
            public void doError(Throwable e) {

                if (getView() !=null) {
                    getView().showErrorMessage(e.getMessage(), "code");
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Only calls checkRate for the given type and passes the unwrapped CheckRateBean to
     * onRateChecked; it does not call exchangePoints, which only submitWithdraw sends.
     */
    @Override
    public void withdraw(Context context, int type) {
        CourseApi.checkRate(context, type, new ApiObserver<PelleMexBaseResponseBean<CheckRateBean>>() {

            @Override
            public void doError(Throwable e) {

                if (getView() !=null) {
                    getView().showErrorMessage(e.getMessage(), "rate");
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<CheckRateBean> pelleMexPayCodeBean) {
                if (getView() != null) {
                    getView().onRateChecked(pelleMexPayCodeBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Forwards all five values to exchangePoints in the same order; failures go to onAccountError,
     * the same callback loadAccount uses, rather than to showErrorMessage.
     */
    @Override
    public void submitWithdraw(Context context, String payCode, String account, String name, int limit, int type) {
        CourseApi.exchangePoints(context, payCode, account, name, limit, type, new ApiObserver<PelleMexBaseResponseBean>() {

            @Override
            public void doError(Throwable e) {

                if (getView() !=null) {
                    getView().onAccountError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean pelleMexPayCodeBean) {
                if (getView() != null) {
                    // The untyped data is cast to double, which unboxes a Double; a null payload
                    // or one of another type, such as an Integer, throws at this cast.
                    getView().onAmountLoaded((double)pelleMexPayCodeBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
