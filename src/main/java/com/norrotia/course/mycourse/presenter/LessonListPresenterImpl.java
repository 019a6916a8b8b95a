/*
 * Loads a course's lesson list through CourseApi and hands the result to the weakly held
 * LessonListView. The view is looked up again in each callback, so results that arrive after the
 * view is gone are dropped. Each request is added to one CompositeDisposable, which destroy
 * clears.
 */
package com.norrotia.course.mycourse.presenter;

import android.content.Context;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.mycourse.bean.request.RequestLessonListBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonListBean;
import com.norrotia.course.mycourse.view.LessonListView;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

/**
 * finished picks the finished-lessons list, otherwise the upcoming one; the flag is passed back
 * with the result.
 */
public class LessonListPresenterImpl implements LessonListPresenter {

    /**
     * A null reference is tolerated: getView then returns null and results are dropped.
     */
    private final WeakReference<LessonListView> viewRef;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LessonListPresenterImpl(WeakReference<LessonListView> viewRef) {
        this.viewRef = viewRef;
    }

    private LessonListView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void loadLessonList(Context context, RequestLessonListBean request, boolean finished) {
        // The access token is read from PellemexDaoAppLib on every call, so a token changed since
        // the last load is used.
        disposables.add(CourseApi.getLessonList(context, PellemexDaoAppLib.instance().getAccessToken(), request, finished,
                new ApiObserver<ResponseLessonListBean>() {
                    @Override
                    public void doNext(ResponseLessonListBean response) {
                        if (getView() != null) {
                            // finished travels with the result, so one view can tell the two lists
                            // apart even when both requests are in flight.
                            getView().showLessonList(response, finished);
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            // The exception message may be null and is passed on as it is.
                            getView().showLessonListError(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        // Cancels pending loads. The container stays usable, so later loads still work.
        disposables.clear();
    }
}
