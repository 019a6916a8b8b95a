/*
 * Connects a HomeworkRankView to its own HomeworkRankModelImpl. loadRank forwards the request to
 * the model, and onRankLoaded forwards the response to the view. The view is held through a
 * WeakReference, so this presenter does not keep the screen alive.
 */
package com.norrotia.course.homework.webview.presenter;

import android.content.Context;

import com.norrotia.course.homework.webview.bean.request.RequestHomeWorkRankBean;
import com.norrotia.course.homework.webview.bean.response.ResponseHomeWorkRankBean;
import com.norrotia.course.homework.webview.model.HomeworkRankModel;
import com.norrotia.course.homework.webview.model.HomeworkRankModelImpl;
import com.norrotia.course.homework.webview.view.HomeworkRankView;

import java.lang.ref.WeakReference;

public class HomeworkRankPresenterImpl implements HomeworkRankPresenter {

    private WeakReference<HomeworkRankView> viewRef;
    private HomeworkRankModel model;

    public HomeworkRankPresenterImpl(WeakReference<HomeworkRankView> viewRef){
        this.viewRef = viewRef;
        // Passes this so the model can call onRankLoaded later. Each presenter therefore creates
        // and owns one model.
        model = new HomeworkRankModelImpl(this);
    }

    @Override
    public void loadRank(Context mContext,RequestHomeWorkRankBean bean) {
        // Only delegates; the result comes back asynchronously through onRankLoaded, not as a
        // return value.
        model.loadRank(mContext,bean);
    }


    @Override
    public void onRankLoaded(ResponseHomeWorkRankBean bean) {
        // Once the view has been garbage-collected, the response is dropped without any further
        // action.
        if(viewRef.get() != null){
            viewRef.get().showRank(bean);
        }
    }



}
