/*
 * Runs the splash screen's countdown and loads its operation. countDown turns an Rx interval into
 * OperationCallback ticks on the main thread. loadOperation asks CourseApi for the splash
 * operation and reports either the loaded data or an empty result. Both methods return their
 * Disposable, so the caller can stop the countdown or drop the request.
 */
package com.norrotia.course.login.model;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.login.n.OperationCallback;
import com.norrotia.course.usercenter.bean.OperationBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class OperationModelImpl implements OperationModel {

    /**
     * 开屏运营位
     */
    private static final int SPLASH_LOCATION_ID = 19;

    @Override
    public Disposable countDown(final int seconds, final OperationCallback callback) {
        // The interval emits 0, 1, …, seconds, and the first value comes at once. For seconds = 3,
        // ticks 0, 1 and 2 give onTick(3), onTick(2) and onTick(1). Tick 3 only ends the stream,
        // and the stream then completes into onFinished. With seconds = 0, the single tick 0 is
        // skipped and onFinished follows at once.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        if (tick < seconds) {
                            callback.onTick(seconds - tick);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFinished();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        callback.onFinished();
                    }
                });
    }

    @Override
    public Disposable loadOperation(Context context, final OperationCallback callback) {
        return CourseApi.queryOperation(SPLASH_LOCATION_ID, -1, new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<OperationBean> response) {
                // A response without data and a failed request both end in onEmpty, so the caller
                // has a single fallback path.
                if (response.getData() == null) {
                    callback.onEmpty();
                } else {
                    callback.onOperationLoaded(response.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
                callback.onEmpty();
            }
        });
    }
}
