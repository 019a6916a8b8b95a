/*
 * Callbacks a pre-download reports through: ready, progress, completion, error.
 */
package com.dorlario.kit.download;

/**
 * Desc: 预下载回调
 */
public interface DorlarioDownloadCallBack {

    void onReady();

    void onProgress(float progress);

    void onCompleted();

    void onError();

}
