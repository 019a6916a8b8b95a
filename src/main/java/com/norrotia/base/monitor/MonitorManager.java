/*
 * Provides one shared uploader of video monitoring requests per process. getInstance builds it
 * lazily. upload signs each VideoRequestBean through RequestSender and sends it as a monitor
 * report; its callbacks do nothing, so callers get no result. addDisposable and dispose manage a
 * CompositeDisposable, which is replaced after disposal.
 */
package com.norrotia.base.monitor;

import android.content.Context;

import com.norrotia.base.sampler.RequestSender;
import com.norrotia.base.data.greendao.DaoMaster;
import com.norrotia.base.data.greendao.DaoSession;
import com.norrotia.base.data.greendao.DatabaseHelper;
import com.norrotia.base.monitor.bean.VideoRequestBean;
import com.norrotia.base.report.bean.ResultBean;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

/**
 * 统一上传视频监控指标
 */
public class MonitorManager implements VideoUploader {

    private static final String DATABASE_NAME = "YKMonitor.db";

    private static volatile MonitorManager instance;
    private DaoMaster daoMaster;
    private volatile DaoSession daoSession;
    private DatabaseHelper databaseHelper;
    private List<MonitorEvent> pendingEvents = new LinkedList<>();

    private volatile boolean initialized = false;
    private CompositeDisposable disposables;
    private Disposable disposable;


    /**
     * Double-checked locking: the second null test inside the lock stops two threads from both
     * constructing, and the volatile field makes the finished object visible to other threads.
     * Only the first caller's context reaches the constructor.
     */
    public static MonitorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager(context);
                }
            }
        }
        return instance;
    }

    private MonitorManager(Context context) {
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
     * created after dispose has run.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * 上传发送的视频信息
     */
    @Override
    public void upload(VideoRequestBean request) {
        // The request is signed before it is sent; the response and any error reach only the empty
        // callbacks below.
        RequestSender.sendMonitorReport(RequestSender.signRequest(request), new DisposableObserver<ResultBean>() {
            @Override
            public void onNext(ResultBean resultBean) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }


}
