/*
 * Turns clicks on an Android view into an RxJava stream and throttles it, so that only the first
 * click in each time window gets through. clickObservable wraps the view.
 * setThrottledClickListener and setDefaultThrottledClickListener subscribe to it with
 * throttleFirst and forward each surviving click to a listener, while logThrottledClicks only
 * writes log lines for them. Each subscription installs its own click listener on the view, which
 * replaces whatever listener the view had before.
 */
package com.norrotia.base.utils;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

@Deprecated
public class ViewClickThrottle {
    /**
     * Bridges a view's clicks to an emitter; the stream it backs never completes or errors by
     * itself.
     */
    private static class ViewClickOnSubscribe implements ObservableOnSubscribe<Boolean> {
        private View view;
        /**
         * 构造方法，传入view进来
         */
        ViewClickOnSubscribe(View view) {
            this.view = view;
        }
        /**
         * 将click时间post出去
         */
        @Override
        public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
            // A listener is created per subscriber, and setOnClickListener keeps a single
            // listener, so subscribing twice leaves only the newer subscriber receiving clicks.
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emitter == null) {
                        return;
                    }
                    // Clicks that arrive after the subscriber has disposed are dropped rather than
                    // pushed into a finished emitter.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                    }
                }
            };
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
    /**
     * 获得一个带click事件的被观察对象
     */
    public static Observable<Boolean> clickObservable(@NonNull final View view) {
        // Fails with NullPointerException here, before any Observable is built.
        checkNotNull(view);
        return Observable.create(new ViewClickOnSubscribe(view));
    }
    /**
     * 节流后只打印日志，不回调listener
     */
    public static void logThrottledClicks(@NonNull final View view, final OnClickListener listener, long throttleDuration) {
        // throttleFirst forwards a click and then ignores clicks until the window ends; with 2000
        // ms, clicks at 0, 500 and 2100 ms yield log lines for 0 and 2100 only.
        clickObservable(view)
                // 我们这个方法里是show出log.
                .throttleFirst(throttleDuration, TimeUnit.MILLISECONDS)
                // .throttleFirst()结束之后在onNext方法里处理
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        YKLogger.e("------>onNext");
                    }
                    @Override
                    public void onComplete() {
                        YKLogger.e("------>onCompleted");
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        YKLogger.e("------>onError" + throwable.getMessage());
                    }
                });
    }
    /**
     * Compares an object reference to {@code null}.
     *
     * @param value the value to test for nullity
     * @param <T>   the generic type of the value
     * @throws NullPointerException if {@code value} is null
     */
    private static <T> void checkNotNull(final T value) {
        if (value == null) {
            throw new NullPointerException("value here is null");
        }
    }
    /**
     * 默认节流单击事件监听，间隔时间为2000ms
     */
    public static void setDefaultThrottledClickListener(@NonNull final View view, final OnClickListener listener) {
        setThrottledClickListener(view, listener, 2000L);
    }
    /**
     * 用监听方法来设置节流点击
     */
    public static void setThrottledClickListener(@NonNull final View view, final OnClickListener listener, long throttleDuration) {
        // Same throttling as above, but each surviving click is handed to listener together with
        // the original view; with a null listener the clicks are still consumed and the view does
        // nothing.
        clickObservable(view)
                .throttleFirst(throttleDuration, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                });
    }
}
