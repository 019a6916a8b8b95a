/*
 * Callbacks for a download's start, progress, completion, error and pause, each carrying the
 * caller's info object.
 */
package com.norrotia.base.download;

public interface DownloadListener2<T> {

    void onStart(T info, DownloadItem file, String id);

    void onProgress(T info, float progress, String downloadSize, String totalSize, String speed);

    void onCompleted(T info, String id);

    void onError(T info, Throwable e, String id);

    void onPause(T info, String id);
}
