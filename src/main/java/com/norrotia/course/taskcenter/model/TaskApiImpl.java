/*
 * Carries out TaskApi through CourseApi calls. Each method hands CourseApi an anonymous
 * ApiObserver and returns the Disposable that CourseApi gives back. The observer's doNext passes
 * the parsed bean to the matching TaskView callback, and doError passes the throwable's message to
 * the matching error callback. doCompleted does nothing anywhere. No state is shared between
 * methods; the only link is the view captured by each observer.
 */
package com.norrotia.course.taskcenter.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;

import io.reactivex.disposables.Disposable;

/**
 * 真实地访问后台API数据
 */

public class TaskApiImpl implements TaskApi {
    /**
     * Uses getSimpleTaskThree; loadSimpleTaskShow, loadSimpleTaskStatus and loadSimpleTaskMax use
     * One, Two and Four in the same way.
     */
    @Override
    public Disposable loadSimpleTaskPolicy(Context context, final TaskView view) {
        Disposable observerDisposable = CourseApi.getSimpleTaskThree(context, new ApiObserver<ResponseSimpleTaskBean>() {
            @Override
            public void doNext(ResponseSimpleTaskBean responseSimpleTaskBean) {
                // All four simple-task methods call this same onSimpleTask callback, so the
                // callback alone does not show which request produced the result.
                view.onSimpleTask(responseSimpleTaskBean);
            }

            @Override
            public void doError(Throwable e) {
                // getMessage can return null for a throwable built without a message, so the view
                // may receive a null string.
                view.onSimpleTaskError(e.getMessage());
            }

            // Left empty: results are delivered only through doNext.
            @Override
            public void doCompleted() {

            }
        });
        // The caller owns this Disposable and must dispose it, for example when the view goes
        // away, to stop callbacks reaching a dead view.
        return observerDisposable;
    }

    @Override
    public Disposable loadSimpleTaskMax(Context context, final TaskView view) {
        Disposable observerDisposable = CourseApi.getSimpleTaskFour(context, new ApiObserver<ResponseSimpleTaskBean>() {
            @Override
            public void doNext(ResponseSimpleTaskBean responseSimpleTaskBean) {
                view.onSimpleTask(responseSimpleTaskBean);
            }

            @Override
            public void doError(Throwable e) {
                view.onSimpleTaskError(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable bindWxPublicNumber(Context context, final TaskView view) {
        // Unlike the other requests, this one is typed as the generic PelleMexBaseResponseBean
        // wrapper, so the payload is unwrapped here instead of being passed through whole.
        Disposable observerDisposable = CourseApi.getBindWxPublicNumber(context, new ApiObserver<PelleMexBaseResponseBean<BindWxPublicNumberBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<BindWxPublicNumberBean> bindWxPublicNumberBeanPelleMexBaseResponseBean) {
                // The null check keeps getData from being called on a null response. When the
                // response is null, the view is not called at all.
                if(null!=bindWxPublicNumberBeanPelleMexBaseResponseBean) {
                    BindWxPublicNumberBean mBindWxPublicNumberBean = bindWxPublicNumberBeanPelleMexBaseResponseBean.getData();
                    // getData may still return null, so onBindWxPublicNumber must accept a null
                    // bean.
                    view.onBindWxPublicNumber(mBindWxPublicNumberBean);
                }
            }

            // Failures produce no view callback here, since TaskView has no error method for this
            // request.
            @Override
            public void doError(Throwable e) {

            }

            @Override
            public void doCompleted() {

            }
        });

        return observerDisposable;
    }

    @Override
    public Disposable loadSimpleTaskShow(Context context, final TaskView view) {
        // Same pattern as loadSimpleTaskPolicy, but it calls getSimpleTaskOne and reports through
        // the same onSimpleTask and onSimpleTaskError pair.
        Disposable observerDisposable = CourseApi.getSimpleTaskOne(context, new ApiObserver<ResponseSimpleTaskBean>() {
            @Override
            public void doNext(ResponseSimpleTaskBean responseSimpleTaskBean) {
                view.onSimpleTask(responseSimpleTaskBean);
            }

            @Override
            public void doError(Throwable e) {
                view.onSimpleTaskError(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable loadSimpleTaskStatus(Context context, final TaskView view) {
        // Same pattern, using getSimpleTaskTwo.
        Disposable observerDisposable = CourseApi.getSimpleTaskTwo(context, new ApiObserver<ResponseSimpleTaskBean>() {
            @Override
            public void doNext(ResponseSimpleTaskBean responseSimpleTaskBean) {
                view.onSimpleTask(responseSimpleTaskBean);
            }

            @Override
            public void doError(Throwable e) {
                view.onSimpleTaskError(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable loadTaskInfoList(Context context, final TaskView view) {
        // Reports through onInfoTasks and onInfoTasksError, a separate callback pair from the
        // simple tasks.
        Disposable observerDisposable = CourseApi.queryInfoTasks(context, new ApiObserver<ResponseInfoTasksBean>() {
            @Override
            public void doNext(ResponseInfoTasksBean responseInfoTasksBean) {
                view.onInfoTasks(responseInfoTasksBean);
            }

            @Override
            public void doError(Throwable e) {
                view.onInfoTasksError(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable loadTaskSignInfo(Context context, final TaskView view) {
        // Reports through TaskView's own onTaskSignInfo and onTaskSignError, not through SignView,
        // even though SignView declares matching methods.
        Disposable observerDisposable = CourseApi.getTaskSignInfo(context, new ApiObserver<ResponseTaskSignInfoBean>() {

            @Override
            public void doNext(ResponseTaskSignInfoBean responseTaskSignInfoBean) {
                view.onTaskSignInfo(responseTaskSignInfoBean);
            }

            @Override
            public void doError(Throwable e) {
                view.onTaskSignError(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }

    @Override
    public Disposable loadUserSign(Context context, final TaskView view) {
        // Reports the sign-in result through onUserSign, and its failure through onUserSignError.
        Disposable observerDisposable = CourseApi.getUserSign(context, new ApiObserver<ResponseUserSignBean>() {

            @Override
            public void doNext(ResponseUserSignBean responseUserSignBean) {
                view.onUserSign(responseUserSignBean);
            }

            @Override
            public void doError(Throwable e) {
                view.onUserSignError(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
        return observerDisposable;
    }
}
