/*
 * Adapts Rx streams of PelleMexBaseResponseBean. Each transformer flatMaps a response either into
 * a one-item Observable or into an ApiException error. It ends the stream when the chosen
 * ActivityLifeCycleEvent arrives on the caller's PublishSubject, runs upstream work on the io
 * scheduler and delivers results on the Android main thread. takeUntilEvent passes the whole bean
 * through, while bindUntilEvent passes only its data. The cutoff happens only if the caller pushes
 * lifecycle events into the subject it passes in.
 */
package com.norrotia.base.mvpbase

import android.text.TextUtils
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.Observable

/**
 * 按 [ActivityLifeCycleEvent] 切断订阅，并转换接口返回结果
 */
class RxLifecycleUtils {
    companion object {

        /**
         * 创建发射 [t] 后即完成的 Observable
         */
        private fun <T> justValue(
            t: T
        ): Observable<T> {
            // Each subscriber gets the value once, followed by completion.
            return Observable.create(JustOnSubscribe(t))
        }


        /**
         * 在指定生命周期事件到来时切断订阅
         *
         * @param event          在哪个状态进行切断订阅
         * @param lifecycleSubject 生命周期事件的来源
         */
        fun <T> takeUntilEvent(
            event: ActivityLifeCycleEvent,
            lifecycleSubject: io.reactivex.subjects.PublishSubject<ActivityLifeCycleEvent>
        ): ObservableTransformer<PelleMexBaseResponseBean<T>, PelleMexBaseResponseBean<T>> {
            // A new transformer is built on every call, bound to this subject and this event.
            return LifecycleTransformer(lifecycleSubject, event)
        }

        /**
         * 解决解析HTTP错误数据问题
         *
         * @param event          在哪个状态进行切断订阅
         * @param lifecycleSubject 生命周期事件的来源
         */
        fun <T> bindUntilEvent(
            event: ActivityLifeCycleEvent,
            lifecycleSubject: io.reactivex.subjects.PublishSubject<ActivityLifeCycleEvent>
        ): ObservableTransformer<PelleMexBaseResponseBean<T>, T> {
            return LifecycleDataTransformer(lifecycleSubject, event)
        }

        private class JustOnSubscribe<T>(private val value: T) : ObservableOnSubscribe<T> {

            /**
             * An exception thrown while delivering the value or the completion goes to onError
             * instead of escaping subscribe.
             */
            override fun subscribe(subscriber: ObservableEmitter<T>) {
                try {
                    subscriber.onNext(value)
                    subscriber.onComplete()
                } catch (e: Exception) {
                    subscriber.onError(e)
                }

            }
        }

        /**
         * 在指定生命周期事件到来时取消订阅，
         * 失败的结果转换为 [ApiException]
         */
        private class LifecycleTransformer<T>(
            private val lifecycleSubject: io.reactivex.subjects.PublishSubject<ActivityLifeCycleEvent>,
            private val event: ActivityLifeCycleEvent
        ) : ObservableTransformer<PelleMexBaseResponseBean<T>, PelleMexBaseResponseBean<T>> {
            override fun apply(tObservable: Observable<PelleMexBaseResponseBean<T>>): Observable<PelleMexBaseResponseBean<T>> {
                // Only the requested event passes the filter. PublishSubject replays nothing, so
                // an event sent before subscription does not stop the stream.
                val untilEvent =
                    lifecycleSubject.filter { activityLifeCycleEvent -> activityLifeCycleEvent === event }
                // takeUntil completes downstream and disposes upstream when the event arrives. The
                // subscribeOn(io) nearest the source decides where the request is subscribed.
                // observeOn moves onNext and onError to the main thread, and unsubscribeOn runs
                // disposal on io.
                return tObservable.flatMap(ResultMapper as Function<PelleMexBaseResponseBean<T>, Observable<PelleMexBaseResponseBean<T>>>)
                    .takeUntil(untilEvent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            }

            object ResultMapper :
                Function<PelleMexBaseResponseBean<*>, Observable<*>> {
                override fun apply(result: PelleMexBaseResponseBean<*>): Observable<*> {
                    // isSuccess alone decides the branch. For example, a failed result with code
                    // null and message "x" becomes ApiException("x"), whose code stays "".
                    return if (result.isSuccess) {
                        justValue(result)
                    } else {
                        if (TextUtils.isEmpty(result.code)) {
                            Observable.error<Any>(ApiException(result.message))
                        } else {
                            Observable.error<Any>(ApiException(result.message, result.code))
                        }
                    }
                }
            }
        }

        /**
         * 在指定生命周期事件到来时取消订阅，
         * 成功时只发射 data，失败的结果转换为 [ApiException]
         */
        private class LifecycleDataTransformer<T>(
            private val lifecycleSubject: io.reactivex.subjects.PublishSubject<ActivityLifeCycleEvent>,
            private val event: ActivityLifeCycleEvent
        ) : ObservableTransformer<PelleMexBaseResponseBean<T>, T> {
            override fun apply(tObservable: Observable<PelleMexBaseResponseBean<T>>): Observable<T> {
                // The same filter and cutoff rule as in LifecycleTransformer applies here.
                val untilEvent =
                    lifecycleSubject.filter { activityLifeCycleEvent -> activityLifeCycleEvent === event }
                // The chain matches LifecycleTransformer, except that DataMapper emits only the
                // data of a successful response.
                return tObservable.flatMap(DataMapper as Function<PelleMexBaseResponseBean<T>, Observable<T>>)
                    .takeUntil(untilEvent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            }

            object DataMapper :
                Function<PelleMexBaseResponseBean<Any?>, Observable<*>> {
                override fun apply(result: PelleMexBaseResponseBean<Any?>): Observable<*> {
                    return if (result.isSuccess) {
                        // RxJava 2 does not accept null items, so null data is replaced by the
                        // string "{}" and a successful response still emits one item.
                        if (result.data == null) {
                            result.data = "{}"
                        }
                        justValue(result.data)
                    } else {
                        // Failures follow the same code rule as ResultMapper.
                        if (TextUtils.isEmpty(result.code)) {
                            Observable.error<Any>(ApiException(result.message))
                        } else {
                            Observable.error<Any>(ApiException(result.message, result.code))
                        }
                    }
                }
            }
        }
    }
}
