/*
 * Loads homework rankings through CourseApi and hands each successful response to the presenter
 * given at construction. loadRank returns at once, and the outcome arrives later through the
 * ApiObserver callbacks.
 */
package com.norrotia.course.homework.webview.model;

import android.content.Context;
import android.util.Log;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;
import com.norrotia.course.homework.webview.presenter.HomeworkRankPresenter;

public class HomeworkRankModelImpl implements HomeworkRankModel {

    /**
     * Set once in the constructor. The model calls back into it, so the presenter and the model
     * each hold a reference to the other.
     */
    private HomeworkRankPresenter presenter;

    public HomeworkRankModelImpl(HomeworkRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadRank(final Context context, final RequestHomeWorkRankBean bean) {
        // The access token is read from PellemexDaoAppLib at call time, not taken from the request
        // bean.
        CourseApi.getHomeWorkRank(context, PellemexDaoAppLib.instance().getAccessToken(),bean, new ApiObserver<ResponseHomeWorkRankBean>() {
            @Override
            public void doNext(ResponseHomeWorkRankBean responseHomeWorkRankBean) {
                Log.e("hello","请求数据成功!");
                presenter.onRankLoaded(responseHomeWorkRankBean);
            }

            @Override
            public void doError(Throwable e) {
                Log.e("hello","请求出错:"+e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }
}
