/*
 * Loads the message categories from the given URL and parameters and reports them to a
 * MessageTypeView while driving its loading state. The request goes through subscribeBindDestroy,
 * and showMessage("") at loading start is paired with stopLoading in each of the success,
 * completion and error callbacks, so loading ends whichever path runs.
 */
package com.norrotia.course.messagecenter.presenter;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.messagecenter.bean.MessageTypeBean;
import com.norrotia.course.messagecenter.view.MessageTypeView;

import java.util.List;
import java.util.Map;

public class MessageCenterPresenter extends ExerciseBasePresenter<MessageTypeView> {

    public void  loadMessageTypes(String url, Map<String, Object> params) {

        subscribeBindDestroy(ApiClient.getInstance().createMobileService(CourseApiService.class)
                .getMessageTypeList(url, params),
                new ApiObserver<List<MessageTypeBean>>() {
            @Override
            public void doNext(List<MessageTypeBean> data) {
                if (getView() != null) {
                    getView().stopLoading();
                    getView().showMessageTypes(data);
                }
            }

            @Override
            public void doCompleted() {
                if (getView() != null) {
                    getView().stopLoading();
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().stopLoading();
                    // Only the error's message reaches the view, with an empty second argument;
                    // getMessage may be null.
                    getView().showErrorMessage(e.getMessage(), "");
                }
            }

            @Override
            protected void onShowLoading() {
                super.onShowLoading();
                if (getView() != null) {
                    getView().showMessage("");
                }
            }
        });
    }

}
