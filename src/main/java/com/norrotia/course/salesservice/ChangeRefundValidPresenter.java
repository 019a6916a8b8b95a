/*
 * Runs an optional course-change check and then an optional refund check as one RxJava chain, and
 * fetches the change rules as a separate call. The chain switches between the io scheduler for
 * network work and the Android main thread for every view callback. A failure in the course check
 * is shown and then swallowed, so the refund check still runs. The refund result or its error
 * arrives through the ApiObserver at the end of the chain, and completion is reported with
 * onValidationComplete.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.bean.RefundValidBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ChangeRefundValidPresenter extends BaseApiPresenter<ChangeRefundValidContract.ChangeRefundValidContractView>
        implements ChangeRefundValidContract.ChangeRefundValidContractPresenter {
    @Override
    public Disposable validateCourseChange(final Context context, final String orderSourceId,
                                                   final String productId, final int productType, final int alienPlatform, final boolean needValidCourse,
                                                   final boolean needValidRefound) {
        // just(true) seeds the chain so the work starts on the scheduler from
        // io.reactivex.schedulers.Schedulers.io().
        return Observable.just(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // When needValidCourse is false this step emits true at once, so the chain
                        // goes straight on to the refund step.
                        if (needValidCourse) {
                            return CourseApi.checkValidCourse(orderSourceId, productId, productType, alienPlatform)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(new Function<PelleMexBaseResponseBean<CheckValidBean>, ObservableSource<Boolean>>() {
                                        @Override
                                        public ObservableSource<Boolean> apply(PelleMexBaseResponseBean<CheckValidBean> checkValidBeanPelleMexBaseResponseBean) throws Exception {
                                            if (getView() != null) {
                                                getView().showCheckValid(checkValidBeanPelleMexBaseResponseBean.getData());
                                            }
                                            // The check result is only displayed here; the emitted
                                            // true just moves the chain on to the refund step.
                                            return Observable.just(true);
                                        }
                                    });
                        } else {
                            return Observable.just(true);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showValidationError(throwable.getMessage());
                        }
                        return Observable.just(true);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<PelleMexBaseResponseBean<RefundValidBean>>>() {
                    @Override
                    public ObservableSource<PelleMexBaseResponseBean<RefundValidBean>> apply(Object o) throws Exception {
                        // When needValidRefound is false, Observable.empty() completes without
                        // emitting, so showRefundValid is never called. With both flags false, the
                        // chain just completes.
                        if (needValidRefound) {
                            return CourseApi.queryRefundValid(context, productId);
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<RefundValidBean>>() {
                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            getView().showValidationError(e.getMessage());
                        }
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<RefundValidBean> response) {
                        if (getView() != null) {
                            getView().showRefundValid(response.getData());
                        }
                    }

                    @Override
                    public void doCompleted() {
                        if (getView() != null) {
                            getView().onValidationComplete();
                        }
                    }
                });
    }

    @Override
    public Disposable loadChangeCourseRule(Context context) {
        // Independent of validateCourseChange: its errors go to showChangeRuleError, not
        // showValidationError.
        return CourseApi.queryChangeCourseRule(context, new ApiObserver<PelleMexBaseResponseBean<ChangeCourseRule>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<ChangeCourseRule> changeCourseRulePelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showChangeCourseRule(changeCourseRulePelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showChangeRuleError(e.getMessage());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
