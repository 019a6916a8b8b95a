/*
 * Sends the offline homework request through CourseApi and routes its outcome back to the
 * presenter given at construction.
 */
package com.norrotia.course.homework.submit.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;
import com.norrotia.course.homework.submit.presenter.OfflineWorkPresenter;

import io.reactivex.disposables.Disposable;

public class OfflineWorkModelImpl implements OfflineWorkModel {

    private OfflineWorkPresenter presenter;

    public OfflineWorkModelImpl(OfflineWorkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Disposable requestOfflineWork(Context context, int appSalt, int hworkId) {
        // The Disposable from CourseApi is returned so the presenter can cancel the call when it
        // is destroyed.
        return CourseApi.getOfflineWork(context, appSalt, hworkId, new ApiObserver<PelleMexBaseResponseBean<OfflineWorkResponse>>() {
            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable throwable) {
                // Errors go to the presenter with type code 1; getMessage may be null for
                // exceptions that carry no message.
                presenter.showError(throwable.getMessage(), 1);
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<OfflineWorkResponse> response) {
                // Only the data part of the response is forwarded, unchecked, to the presenter.
                presenter.showOfflineWork(response.getData());
            }
        });
    }
}
