/*
 * Passes share requests to a ShareDataModelImpl built with this presenter, which returns results
 * through onShareLoaded. Those results reach the view only while it is attached.
 */
package com.norrotia.course.studyrecord.presenter;

import android.content.Context;

import com.norrotia.course.studyrecord.bean.ShareBeanResp;
import com.norrotia.course.studyrecord.model.ShareDataModel;
import com.norrotia.course.studyrecord.model.ShareDataModelImpl;
import com.norrotia.course.studyrecord.view.ShareView;

public class SharePresenterImpl implements SharePresenter{

    private Context context;
    private ShareView view;
    private ShareDataModel model;

    public SharePresenterImpl(Context context, ShareView view) {
        this.context = context;
        this.view = view;
        this.model = new ShareDataModelImpl(this);
    }

    @Override
    public void requestShare(int classType, int lessonId, int classId) {
        // Unlike CourseReportPresenterImpl.loadData, this has no view check, so a request made
        // after onDestroy is still sent and onShareLoaded drops any result it yields.
        model.loadShareData(context,classType,lessonId,classId);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onShareLoaded(ShareBeanResp shareData) {
        if(view != null){
            view.showShare(shareData);
        }
    }
}
