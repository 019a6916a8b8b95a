/*
 * Gives presenters a service factory and ties subscription lifetimes to the view. Attaching a view
 * emits CREATE and detaching emits DESTROY on a PublishSubject, and subscribeBindDestroy binds an
 * observable to end on DESTROY.
 */
package com.norrotia.course.apiservice;

import com.pellemex.exercises.base.ExerciseBasePresenter;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ActivityLifeCycleEvent;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.base.mvpbase.RxLifecycleUtils;

import io.reactivex.Observable;

public abstract class BaseApiPresenter<V extends BaseView> extends ExerciseBasePresenter<V> {
    /**
     * A PublishSubject replays nothing, so only events emitted after an observable is bound reach
     * it.
     */
    public final io.reactivex.subjects.PublishSubject<ActivityLifeCycleEvent> lifecycleSubject2
            = io.reactivex.subjects.PublishSubject.create();

    public static CourseApiService getApiService() {
        return ApiClient.getInstance().createMobileService(CourseApiService.class);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        emitCreate();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after super.detachView, signalling DESTROY to streams bound through
        // subscribeBindDestroy.
        lifecycleSubject2.onNext(ActivityLifeCycleEvent.DESTROY);
    }


    @Override
    public void emitCreate() {
        lifecycleSubject2.onNext(ActivityLifeCycleEvent.CREATE);
    }

    @Override
    public void subscribeBindDestroy(Observable observable, ApiObserver observer) {
        observable.compose(RxLifecycleUtils
                        .Companion
                        .bindUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject2))
                .subscribe(observer);
    }
}
