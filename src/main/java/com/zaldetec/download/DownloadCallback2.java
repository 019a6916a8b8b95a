package com.zaldetec.download;

import androidx.annotation.NonNull;

/**
 * 连接下载管理器的回调
 */
public interface DownloadCallback2<T> {

    /**
     * @return return string[userTag]
     */
    String[] ready(T t,DownloadParams params);

    /**
     * @return return string[userTag]
     */
    String[] onProgress(T t, float ratio, String totalSize);

    /**
     * @return return string[userTag,uniqueTag]
     */
    String[] onError(T t, Throwable e);

    /**
     * @return return string[userTag,uniqueTag]
     */
    @NonNull
    String[] onCompleted(T t, String path);

    /**
     * @return return string[userTag]
     */
    String[] onPause(T t);

    /**
     * Called after every progress and pause event, and whenever ready, onError or onCompleted
     * return two elements.
     */
    void update(T t);
}
