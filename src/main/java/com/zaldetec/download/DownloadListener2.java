/*
 * Lifecycle callbacks for one item of type T: ready, formatted progress, and then error,
 * completion or pause.
 */
package com.zaldetec.download;

/**
 * 下载回调
 */
public interface DownloadListener2<T> {

    void ready(T t, DownloadParams params, String userTag);

    void onProgress(T t, float ratio, String currentSize, String totalSize, String speed);

    void onError(T t, Throwable e, String userTag);

    void onCompleted(T t, String userTag);

    void onPause(T t, String userTag);
}
