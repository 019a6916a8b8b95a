/*
 * Gives exercise presenters a shared way to build the ExerciseApi service and to run its requests
 * against the view lifecycle. attachView pushes CREATE and detachView pushes DESTROY into
 * lifecycleSubject. Each subscribe or request helper composes its stream with an RxLifecycleUtils
 * transformer keyed to DESTROY on that subject, then subscribes the given ApiObserver. The
 * subscribe helpers take a ready Observable, while the request helpers take a mapper, so the
 * Observable is built only at subscription time.
 */
package com.pellemex.exercises.base;

import androidx.arch.core.util.Function;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ActivityLifeCycleEvent;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BasePresenter2;
import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.base.mvpbase.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public abstract class ExerciseBasePresenter<V extends BaseView> extends BasePresenter2<V> {

    /**
     * Builds the Retrofit implementation of ExerciseApi through the shared ApiClient host service;
     * subclasses use it to get the Observables they pass to the helpers below.
     */
    public static ExerciseApi createApi() {
        return ApiClient.getInstance().createHostService(ExerciseApi.class);
    }

    /**
     * A PublishSubject replays nothing, so a stream composed after detachView has already sent
     * DESTROY never sees that event; only events emitted while a transformer is subscribed reach
     * it.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public void attachView(V mv) {
        super.attachView(mv);
        // Emitted after super.attachView, so anything reacting to CREATE runs with the view
        // already attached.
        emitCreate();
    }

    @Override
    public void detachView() {
        super.detachView();
        // The only DESTROY emission in this class, which is the event every helper's transformer
        // is keyed to.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
    }

    /**
     * Also called from attachView; calling it again sends another CREATE to whoever currently
     * subscribes to lifecycleSubject.
     */
    public void emitCreate() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    /**
     * Raw Observable and ApiObserver types mean the compiler does not check that the observer
     * matches the stream's element type.
     */
    public void subscribeTakeUntilDestroy(Observable observable, ApiObserver apiObserver) {
        observable.compose(RxLifecycleUtils.Companion.takeUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(apiObserver);
    }

    public void subscribeBindDestroy(Observable observable, ApiObserver apiObserver) {
        observable.compose(RxLifecycleUtils.Companion.bindUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(apiObserver);
    }

    /**
     * Starts from one placeholder item and flatMaps it through mapper. The request Observable is
     * therefore built only on subscription, and any exception mapper throws reaches
     * apiObserver.onError instead of escaping to the caller.
     */
    public void requestTakeUntilDestroy(Function<Object, ? extends Observable> mapper, ApiObserver apiObserver) {
        ObservableTransformer dstroy = RxLifecycleUtils.Companion.takeUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        Observable.just(new Object()).flatMap(new io.reactivex.functions.Function<Object, Observable<PelleMexBaseResponseBean<Object>>>() {
                    @Override
                    public Observable<PelleMexBaseResponseBean<Object>> apply(Object o) throws Exception {
                        // This cast is unchecked, so the mapper must return a stream of
                        // PelleMexBaseResponseBean values.
                        return (Observable) mapper.apply(o);
                    }
                })
                .compose(dstroy)
                .subscribe(apiObserver);
    }

    /**
     * Same deferred construction as requestTakeUntilDestroy, but composed with the bindUntilEvent
     * transformer instead of takeUntilEvent.
     */
    public void requestBindDestroy(Function<Object, ? extends Observable> mapper, ApiObserver apiObserver) {
        ObservableTransformer dstroy = RxLifecycleUtils.Companion.bindUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        Observable.just(new Object()).flatMap(new io.reactivex.functions.Function<Object, Observable<PelleMexBaseResponseBean<Object>>>() {
                    @Override
                    public Observable<PelleMexBaseResponseBean<Object>> apply(Object o) throws Exception {
                        return (Observable) mapper.apply(o);
                    }
                })
                .compose(dstroy)
                .subscribe(apiObserver);
    }
}
