/*
 * Periodic sampler base: it pools reusable sample beans, collects finished samples in a pending
 * list and runs a repeating timer whose ticks reach the subclass's onTick on RxJava's single
 * scheduler. A subclass takes a bean from obtainBean, fills it and queues it with addBean. A
 * reader later calls drainPending, which moves the pending beans into a snapshot and turns the
 * previous snapshot's beans back into the pool. The pool, pending and snapshot lists share one
 * lock, while the timer's disposables are tracked apart and decide whether start may subscribe
 * again.
 */
package com.norrotia.base.sampler;

import androidx.annotation.NonNull;

import com.norrotia.base.monitor.bean.VideoRequestBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 采样器基类
 */

public abstract class BaseSampler implements Runnable {
    //生命周期内的disposable
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * 已回收的采样对象bean，供以后在采样的时候使用
     */
    private LinkedList<VideoRequestBean.VideoBean> recycledBeans = new LinkedList<>();
    /**
     * Guards the pool, pending and snapshot together, so a drain never interleaves with an add or
     * an obtain.
     */
    private final Object lock = new Object();
    /**
     * 未上报的json体
     */
    private List<VideoRequestBean.VideoBean> pending;
    /**
     * 快照，用来截取pending at某个时刻的一份拷贝
     */
    private List<VideoRequestBean.VideoBean> snapshot;

    /**
     * Both lists start with room for 40 beans.
     */
    public BaseSampler() {
        pending = Collections.synchronizedList(new ArrayList<VideoRequestBean.VideoBean>(40));
        snapshot = Collections.synchronizedList(new ArrayList<VideoRequestBean.VideoBean>(40));
    }

    /**
     * 添加disposable到自己这里
     */
    protected void addDisposable(Disposable disposable) {
        // A fresh container is made after disposeTimer nulled the old one or it was disposed,
        // because RxJava disposes anything added to an already disposed CompositeDisposable
        // straight away.
        if (disposables == null || disposables.isDisposed()) {
            this.disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 生命使用对象池来避免GC
     *
     * @return
     */
    protected VideoRequestBean.VideoBean obtainBean() {
        VideoRequestBean.VideoBean result;
        synchronized (lock) {
            // Reuses a pooled bean when one exists and allocates only when the pool is empty.
            if (null != recycledBeans && !recycledBeans.isEmpty()) {
                result = recycledBeans.poll();
            } else {
                result = new VideoRequestBean.VideoBean();
            }
        }
        // Runs outside the lock because the bean now belongs to the caller alone.
        result.resetValue();
        return result;
    }

    /**
     * 释放disposable
     */
    protected void disposeTimer() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 释放采样器，包括采样器中所引用的对象
     */
    protected abstract void release();

    /**
     * 当前时间戳
     *
     * @return
     */
    protected long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间戳
     *
     * @return
     */
    protected String timestamp() {
        return String.valueOf(currentTime());
    }

    /**
     * 获取全部的pending数据
     */
    protected List<VideoRequestBean.VideoBean> getPending() {
        synchronized (lock) {
            // Hands out the live list rather than a copy, so a caller iterating it must
            // synchronize on that list itself.
            return pending;
        }
    }

    /**
     * 获取全部的pending数据，后清空pending
     */
    protected List<VideoRequestBean.VideoBean> drainPending() {
        // The pool is replaced by the previous snapshot's beans, snapshot takes the pending beans,
        // then pending is emptied. With nothing pending, snapshot ends up empty.
        synchronized (lock) {
            // The pool is cleared before it is refilled, so a bean never sits in it twice; beans
            // handed out by the last drain are taken to be finished and become reusable.
            if (null != recycledBeans && null != snapshot) {
                recycledBeans.clear();
                recycledBeans.addAll(snapshot);
            }
            if (null != snapshot) {
                snapshot.clear();
            }
            if (null != pending && !pending.isEmpty() && null != snapshot) {
                snapshot.addAll(pending);
                pending.clear();
            }
        }
        // Each drain returns the same snapshot list, so the caller must finish with it before the
        // next drain recycles and clears it.
        return snapshot;
    }

    /**
     * 定时任务是否已停止
     *
     * @return
     */
    protected boolean isStopped() {
        // Without a container the timer was never started or has been torn down, so both cases
        // count as stopped.
        if (null != disposables) {
            return disposables.isDisposed();
        }
        return true;
    }

    /**
     * pending数据的数量
     *
     * @return
     */
    protected int pendingCount() {
        synchronized (lock) {
            if (null != pending) {
                return pending.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * 开始定时
     *
     * @param interval 轮询间隔
     * @param unit     时间单位
     */
    public void start(long interval, TimeUnit unit) {
        // A call while a timer is running, or with an interval of zero or less, does nothing;
        // interval emits 0, 1, 2 and so on, the first one after one full interval.
        if (isStopped() && interval > 0) {
            Observable
                    .interval(interval, unit)
                    .observeOn(io.reactivex.schedulers.Schedulers.single())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Tearing down here makes isStopped true again, so a later start can
                            // subscribe anew.
                            disposeTimer();
                        }

                        @Override
                        public void onComplete() {
                            disposeTimer();
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Registering the subscription lets disposeTimer cancel the ticks.
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            onTick(aLong);
                        }
                    });
        }
    }

    /**
     * 定时任务，子类实现
     *
     * @param aLong
     */
    protected abstract void onTick(Long aLong);

    /**
     * 释放引用和清除对象池
     */
    protected void clear() {
        // Empties the pool as well, so the next obtainBean allocates fresh beans.
        synchronized (lock) {
            if (null != pending) {
                pending.clear();
            }
            if (null != recycledBeans) {
                recycledBeans.clear();
            }
            if (null != snapshot) {
                snapshot.clear();
            }
        }
    }

    /**
     * 添加bean
     *
     * @param bean
     */
    protected void addBean(VideoRequestBean.VideoBean bean) {
        synchronized (lock) {
            if (null != pending) {
                pending.add(bean);
            }
        }
    }
}
