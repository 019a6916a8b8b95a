package com.pellemex.exercises.base;

import androidx.arch.core.util.Function;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ActivityLifeCycleEvent;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BasePresenter2;
import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.base.mvpbase.RxLifecycleUtils;

import io.reactivex.f0;
import io.reactivex.s0.o;
import io.reactivex.y0.e_2;
import io.reactivex.z;

/**
 * Base presenter that ties subscriptions to lifecycleSubject. CREATE is emitted on attach and
 * DESTROY on detach. Streams passed through the helpers below end on DESTROY.
 */
public abstract class ExerciseBasePresenter<V extends BaseView> extends BasePresenter2<V> {

    public static ExerciseApi createApi() {
        return ApiClient.getInstance().createHostService(ExerciseApi.class);
    }

    public final e_2<ActivityLifeCycleEvent> lifecycleSubject = e_2.f();

    @Override
    public void attachView(V mv) {
        super.attachView(mv);
        // Emitted on every attach, so a re-attached presenter signals CREATE again before new
        // requests.
        emitCreate();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Emitted after the base detach. Every subscription made through the helpers below stops
        // on this event.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
    }

    public void emitCreate() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    public void subscribeTakeUntilDestroy(z observable, ApiObserver apiObserver) {
        observable.compose(RxLifecycleUtils.Companion.takeUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(apiObserver);
    }

    public void subscribeBindDestroy(z observable, ApiObserver apiObserver) {
        observable.compose(RxLifecycleUtils.Companion.bindUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(apiObserver);
    }

    public void requestTakeUntilDestroy(Function<Object, z> mapper, ApiObserver apiObserver) {
        f0 dstroy = RxLifecycleUtils.Companion.takeUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        // The mapper runs only once this chain is subscribed, after the DESTROY transformer is
        // composed. It receives a throwaway Object that it may ignore.
        z.just(new Object()).flatMap(new o<Object, z<PelleMexBaseResponseBean<Object>>>() {
                    @Override
                    public z<PelleMexBaseResponseBean<Object>> apply(Object o) throws Exception {
                        // This cast is unchecked, so the mapper must return a stream of
                        // PelleMexBaseResponseBean values.
                        return (z) mapper.apply(o);
                    }
                })
                .compose(dstroy)
                .subscribe(apiObserver);
    }

    public void requestBindDestroy(Function<Object, z> mapper, ApiObserver apiObserver) {
        f0 dstroy = RxLifecycleUtils.Companion.bindUntilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        z.just(new Object()).flatMap(new o<Object, z<PelleMexBaseResponseBean<Object>>>() {
                    @Override
                    public z<PelleMexBaseResponseBean<Object>> apply(Object o) throws Exception {
                        return (z) mapper.apply(o);
                    }
                })
                .compose(dstroy)
                .subscribe(apiObserver);
    }
}
