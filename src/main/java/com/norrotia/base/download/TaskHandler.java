/*
 * Hooks DownloadManager runs on each download event before its listeners; entry 0 of a returned
 * array is the id listeners get, and on completion or error entry 1 keys the task to drop.
 */
package com.norrotia.base.download;

import androidx.annotation.NonNull;

/**
 * desc : 任务监听回调
 */
public interface TaskHandler<T> {

    String[] onStart(T msg, DownloadItem path);

    void update(T msg);

    String[] onProgress(T msg, float progress, String totalSize);

    @NonNull
    String[] onCompleted(T msg,String msgId);

    String[] onError(T msg, Throwable throwable);

    String[] onPause(T msg);
}
