/*
 * Event hooks for download tasks; every method but onCompleted takes a task id, and onProgress and
 * onWait also report lengths and a progress value.
 */
package com.tordalia.downloadsdk.callbacks;

import java.io.File;

public interface DownloadCallback {

    void onCancel(String taskId, String msg);

    void onCompleted();

    void onError(String tag, String taskId, int statusCode, String msg);

    void onFinish(String tag, String taskId, File downFile);

    void onPause(String tag, String taskId);

    void onProgress(String tag, String taskId, long totalLength, long usedLength, int progress);

    void onStart(String tag, String taskId);

    void onWait(String tag, String taskId, long totalLength, long usedLength, int progress, int waitPosition);

}
