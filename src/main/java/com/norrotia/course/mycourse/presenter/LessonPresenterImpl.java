/*
 * Requests a lesson's latest status through CourseApi, using the access token stored in
 * PellemexDaoAppLib. The result goes to the weakly held LessonDetailView. Requests are kept in one
 * CompositeDisposable until onDestroy clears it.
 */
package com.norrotia.course.mycourse.presenter;

import android.content.Context;

import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.mycourse.bean.request.RequestLessonNewStatusBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;
import com.norrotia.course.mycourse.view.LessonDetailView;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * The response goes to showNewStatus whatever its code; the view checks it.
 */
public class LessonPresenterImpl implements LessonPresenter {

    private final WeakReference<LessonDetailView> viewRef;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LessonPresenterImpl(WeakReference<LessonDetailView> viewRef) {
        this.viewRef = viewRef;
    }

    private LessonDetailView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void loadLessonStatus(Context context, RequestLessonNewStatusBean request) {
        // The token is read at call time, not when the presenter is built.
        disposables.add(CourseApi.updateLessonStatus(context, PellemexDaoAppLib.instance().getAccessToken(), request,
                new DisposableObserver<ResponseLessonNewStatusBean>() {
                    @Override
                    public void onNext(ResponseLessonNewStatusBean response) {
                        if (getView() != null) {
                            getView().showNewStatus(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // The exception message may be null and is passed on as it is.
                            getView().onRequestError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending request; the container can still take new requests afterwards.
        disposables.clear();
    }
}
