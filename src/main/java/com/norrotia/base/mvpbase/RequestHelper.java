package com.norrotia.base.mvpbase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request built from {@code data} by {@code request} on the io thread and delivers the
 * result to the observer on the main thread.
 */
public class RequestHelper {

    @SuppressWarnings("unchecked")
    public static <D, R> Disposable request(D data, DisposableObserver<R> observer,
                                            Function<D, ? extends Observable<?>> request) {
        return Observable.just(data)
                .flatMap(request)
                .map(result -> (R) result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
}
