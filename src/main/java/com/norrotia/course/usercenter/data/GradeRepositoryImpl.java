/*
 * Issues three CourseApi requests for the grade-change flow: user mini info, order confirmation
 * and product list update. Each reports to a GradeUpdateCallback through one success method and
 * one error method, and each returns the Disposable. loadMiniInfo unwraps the data from the base
 * response bean before delivering it; the other two pass their ResponseUpdateGradeBean through
 * unchanged.
 */
package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 年级修改数据仓库实现
 *
 */
public class GradeRepositoryImpl implements GradeRepository {

    @Override
    public Disposable loadMiniInfo(Context context, final GradeUpdateCallback callback) {
        // The fixed "withorder" string is sent with the query. The callback is null-checked in
        // both branches, so loadMiniInfo can be called with no callback.
        return CourseApi.queryMiniInfo(context, "withorder",
                new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> response) {
                        if (callback != null) {
                            // Only the payload reaches the callback; the rest of the wrapper bean
                            // is dropped here.
                            callback.onMiniInfoLoaded(response.getData());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (callback != null) {
                            callback.onMiniInfoError(e.getMessage());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable updateOrder(Context context, boolean immediately, int chooseType, String soureCode, final GradeUpdateCallback callback) {
        // Unlike loadMiniInfo, updateOrder and updateGrade call the callback without a null check,
        // so they need a non-null callback.
        return CourseApi.confirmOrder(context, immediately, chooseType, soureCode,
                new ApiObserver<ResponseUpdateGradeBean>() {
                    @Override
                    public void doNext(ResponseUpdateGradeBean response) {
                        callback.onOrderUpdated(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onOrderError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable updateGrade(Context context, ArrayList<String> cart, final GradeUpdateCallback callback) {
        // The cart list of strings is passed to updateProductList as given, and success goes to
        // onGradeUpdated.
        return CourseApi.updateProductList(context, cart,
                new ApiObserver<ResponseUpdateGradeBean>() {
                    @Override
                    public void doNext(ResponseUpdateGradeBean response) {
                        callback.onGradeUpdated(response);
                    }

                    @Override
                    public void doError(Throwable e) {
                        callback.onGradeUpdateError(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });

    }
}
