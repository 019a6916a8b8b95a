/*
 * Connects the course-detail screen's actions to CourseApi requests and reports each outcome to
 * the CourseActionView passed in at construction. Each method starts one request and returns its
 * Disposable, so the caller decides when to cancel it. Results and failures reach the caller only
 * through presenter callbacks, never through return values. loadCourseDetail is the only method
 * that merges two requests into one stream and signals its end separately. Only loadCourseSummary
 * checks the presenter for null and explicitly moves delivery to the Android main thread.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.bean.CheckGradeBean;
import com.norrotia.course.homepage.bean.EvaluationResultBean;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.response.ResponseAddToCartBean;
import com.norrotia.course.homepage.presenter.CourseActionView;
import com.norrotia.course.payment.bean.BuyFreeCourseReq;
import com.norrotia.course.payment.bean.BuyFreeCourseResponse;
import com.norrotia.course.usercenter.bean.OperationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.Collections;

public class CourseActionDataSource implements CoursePurchaseSource {

    /**
     * View that receives every result and error; it is assigned once in the constructor and read
     * by all the anonymous observers below.
     */
    private CourseActionView presenter;

    public CourseActionDataSource(CourseActionView presenter) {
        this.presenter = presenter;
    }

    /**
     * Requests the grade check for a course and type. observeOn puts both callbacks on the main
     * thread, so showGradeCheck can update the UI directly.
     */
    @Override
    public Disposable loadCourseSummary(String courseId, int courseType) {
        return CourseApi
                .checkGrade(courseId, courseType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<CheckGradeBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<CheckGradeBean> checkGradeBeanBaseResponseBean) {
                        // On success the view gets the data with true. On failure it gets null
                        // with false, so the view should branch on the flag rather than on the
                        // data alone.
                        if (presenter != null)
                            presenter.showGradeCheck(checkGradeBeanBaseResponseBean.getData(), true);
                    }

                    @Override
                    public void doError(Throwable thr) {
                        if (presenter != null)
                            presenter.showGradeCheck(null, false);
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }


    @Override
    public Disposable loadCourseByKey(Context context, String id, int modelId) {
        return CourseApi.addToCart(context, id, modelId,
                new ApiObserver<ResponseAddToCartBean>() {
                    @Override
                    public boolean hookCodeHandle(String code, PelleMexBaseResponseBean responseBean) {
                        // For code "401", a fixed re-login message replaces a missing or empty
                        // server message. For any other code, a fixed add-to-cart message is used
                        // only when the response itself is null; otherwise the server message is
                        // passed as is.
                        if (code.equals("401")) {
                            String msg = responseBean == null || TextUtils.isEmpty(responseBean.getMessage()) ? "登录已过期，请重新登录" : responseBean.getMessage();
                            presenter.showSubject(msg);
                        } else {
                            String msg = responseBean == null ? "加入购物车错误" : responseBean.getMessage();
                            presenter.showSubject(msg);
                        }
                        // Returns true for every code after the view has been given a message.
                        return true;
                    }

                    @Override
                    public void doNext(ResponseAddToCartBean result) {
                        presenter.showAddToCartResult(result);
                    }

                    @Override
                    public void doError(Throwable thr) {
                        // Transport errors go to the same showSubject as error codes, so the view
                        // cannot tell the two apart by callback.
                        presenter.showSubject(thr.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }


    @Override
    public Disposable loadCourseDetail(Context context, RequestCourseDetailBean courseDetailBean) {

        // updateView receives each merged response with false, then null with true once the merged
        // stream completes. The true flag is the view's signal that both responses have arrived.
        DisposableObserver<PelleMexBaseResponseBean<?>> observer = new DisposableObserver<PelleMexBaseResponseBean<?>>() {

            @Override
            public void onComplete() {
                presenter.updateView(null, true);
            }

            @Override
            public void onError(Throwable throwable) {

                // A ConnectException is replaced with a fixed network-status message, and any
                // other error passes its own message. Both use 1 as the second argument.
                if (throwable instanceof ConnectException) {
                    presenter.openLesson("网络异常，请检查网络状态", 1);
                } else {
                    presenter.openLesson(throwable.getMessage(), 1);
                }
            }

            @Override
            public void onNext(PelleMexBaseResponseBean<?> data) {
                presenter.updateView(data, false);
            }

        };

        // RequestHelper.request is handed the bean, the observer and this function, which builds
        // the request stream from the bean it is given.
        Function<RequestCourseDetailBean, Observable<?>> requestFunction = new Function<RequestCourseDetailBean, Observable<?>>() {
            @Override
            public Observable<?> apply(RequestCourseDetailBean courseDetailBean) {

                // Observable.merge emits items in arrival order, so the course intro and the
                // ordered-check result can reach updateView in either order. An error from either
                // source ends the whole stream, and onComplete is then never called. prodId is
                // wrapped in a one-element list for the ordered check.
                return Observable.merge(
                        CourseApi.getCourseIntro(null, courseDetailBean),
                        CourseApi.checkCourseOrdered(null, Collections.singletonList(courseDetailBean.getProdId())));
            }
        };

        Disposable disposable = RequestHelper.request(courseDetailBean, observer, requestFunction);

        return disposable;
    }

    @Override
    public Disposable buyFreeCourse(Context context, BuyFreeCourseReq buyFreeCourseReq) {

        // The view learns the outcome only through showBuyFreeCourseResult or reportError. Both
        // error codes and transport errors go to reportError.
        return CourseApi.buyFreeCourse(context, buyFreeCourseReq, new ApiObserver<BuyFreeCourseResponse>() {
            @Override
            public void doNext(BuyFreeCourseResponse baseResponseBean) {
                presenter.showBuyFreeCourseResult(baseResponseBean);
            }

            @Override
            public void doError(Throwable thr) {
                presenter.reportError(thr.getMessage());
            }

            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean responseBean) {
                // Every code this hook receives is reported with the response's message, and the
                // hook returns true.
                presenter.reportError(responseBean.getMessage());
                return true;
            }

            @Override
            public void doCompleted() {

            }
        });
    }


    @Override
    public Disposable loadCourseWithToken(Context context, String courseKeyId, int modelId) {

        // modelId is passed before courseKeyId, the reverse of this method's parameter order. On
        // success only the unwrapped EvaluationResultBean reaches the view, and error text goes to
        // showTitle.
        return CourseApi.getEvaluationResult(context, modelId, courseKeyId, new ApiObserver<PelleMexBaseResponseBean<EvaluationResultBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<EvaluationResultBean> baseResponseBean) {

                presenter.showEvaluationResult(baseResponseBean.getData());
            }

            @Override
            public void doError(Throwable thr) {
                String errMsg = thr.getMessage();
                presenter.showTitle(errMsg);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable purchaseCourse(int prodId, int evaluation) {
        // Sends prodId and evaluation to queryOperation and passes the unwrapped OperationBean to
        // showOperation.
        return CourseApi.queryOperation(prodId, evaluation, new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<OperationBean> operationBeanBaseResponseBean) {
                presenter.showOperation(operationBeanBaseResponseBean.getData());
            }

            @Override
            public void doError(Throwable thr) {

            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
