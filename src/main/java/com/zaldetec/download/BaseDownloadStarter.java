/*
 * Creates and starts one download engine per request, with no queueing or caching. A subclass
 * supplies the parameter factories and an engine builder for its info type. loadEngine adds every
 * factory to that builder, builds the engine and attaches the listener, and start runs the engine
 * directly.
 */
package com.zaldetec.download;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 简单管理一下文件的开始构造。
 */
public abstract class BaseDownloadStarter<T> {

    /**
     * 工厂回调处理类
     */
    public final DownloadParams.ParamsFactory[] fractories = fractories();

    /**
     * This runs from the field initializer while the base class is being constructed, so an
     * override runs before the subclass's own fields are set and must not depend on them.
     */
    @NonNull
    public abstract DownloadParams.ParamsFactory[] fractories();


    protected abstract DownloadEngine.Builder initDownLoadEngine(T info);

    public abstract DownloadEngine start(Context context, String url, String fileName, String fileDir, int fileType, final DownloadListener2 listener);

    /**
     * 每次都是一个新的下载任务
     *
     * @param info
     * @param listener
     * @return
     */
    public DownloadEngine loadEngine(T info,final DownloadListener2<T> listener) {
        DownloadEngine.Builder builder = initDownLoadEngine(info);
        //因为是单个的所以 直接添加工厂回调即可
        for (DownloadParams.ParamsFactory pf : fractories) {
            builder.addFactory(pf);
        }
        // build throws IllegalStateException if the factory array was empty.
        DownloadEngine engine = builder.build();
        engine.setListener(listener);
        return engine;
    }

    public DownloadEngine start(T info, DownloadListener2 listener) {
        if (info == null)
            return null;
        DownloadEngine engine = loadEngine(info, listener);
        if (engine != null)
            engine.start();
        return engine;
    }
}
