/*
 * Implements every DownloadCallback method with an empty body, so a subclass overrides only the
 * events it needs.
 */
package com.tordalia.downloadsdk.callbacks;

import java.io.File;

public class DownLoadCallBackAdapter implements DownloadCallback {

    @Override
    public void onCancel(String taskId,String msg) {

    }

    @Override
    public void onCompleted() {

    }

    /**
     * Arguments bind by position, not by name: the first argument here is the interface's tag and
     * the second its task id.
     */
    @Override
    public void onError(String taskId, String msg, int statusCode, String fsUrl) {

    }

    @Override
    public void onFinish(String taskId, String saveResultPath, File downFile) {

    }

    @Override
    public void onPause(String taskId,String msg) {

    }

    @Override
    public void onProgress(String tag, String taskId, long totalLength, long usedLength, int progress) {

    }

    @Override
    public void onStart(String taskId, String msg) {

    }

    @Override
    public void onWait(String tag,String taskId, long totalLength, long usedLength, int progress, int waitPosition) {

    }
}
