/*
 * Fetches share data from CourseApi and hands each response to the SharePresenter given in the
 * constructor, while errors only show a toast.
 */
package com.norrotia.course.studyrecord.model;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.studyrecord.bean.ShareBeanResp;
import com.norrotia.course.studyrecord.presenter.SharePresenter;

public class ShareDataModelImpl implements ShareDataModel {

    /**
     * Receives every loaded response through onShareLoaded.
     */
    private SharePresenter presenter;

    public ShareDataModelImpl(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadShareData(Context context, int classType, int lessonId, int classId) {
        CourseApi.shareStudyRecord(context, classType, lessonId, classId, new ApiObserver<ShareBeanResp>() {
            @Override
            public void doNext(ShareBeanResp shareBeanResp) {
                // Passed on without checks; showShare in the activity tests the data for null.
                presenter.onShareLoaded(shareBeanResp);
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                // Errors show a fixed toast and never reach the presenter, so no error callback
                // follows from here.
                ToastUtils.showShortToast("发生错误");
            }
        });
    }

    /**
     * 获取 accessToken
     */
    public String getAccessToken3() {
        return PellemexDaoAppLib.instance().getAccessToken();
    }
}
