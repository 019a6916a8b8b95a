/*
 * Receives the download events for one skin zip and copies them into the SkinBean's progress. The
 * optional listener is told after an error or a progress event, but not on start. On finish, the
 * file handling moves onto the thread pool through SkinFinishTask, which later hands off to
 * SkinDownloadDoneTask. Both of those tasks reach the bean and the listener through this callback.
 */
package com.cyvozo.pellemex.mini.skin;

import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.norrotia.base.utils.ThreadUtils;

import java.io.File;

final class SkinDownloadCallback extends DownLoadCallBackAdapter {

    /**
     * Shared with SkinFinishTask and SkinDownloadDoneTask, which read it through their callback
     * field, so all three steps update the same bean.
     */
    final SkinBean bean;
    final SkinLoader.SkinBeanListener listener;

    SkinDownloadCallback(SkinBean bean, SkinLoader.SkinBeanListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onError(String id, String url, int errorCode, String errorMsg) {
        super.onError(id, url, errorCode, errorMsg);
        // Setting progress back to 0 makes getSkinStatus stop reporting DOWNING for this bean.
        bean.setProgress(0);
        if (listener != null) {
            listener.onSkinProgress(bean);
        }
        LessonEventLogger.logDevEvent("bt_skin", "downloadSkinError" + ":" + errorMsg);
    }

    @Override
    public void onFinish(String id, String url, File file) {
        super.onFinish(id, url, file);
        ThreadUtils.executeOnThreadPool(new SkinFinishTask(this, id, file));
    }

    @Override
    public void onProgress(String id, String url, long progress, long total, int percent) {
        super.onProgress(id, url, progress, total, percent);
        bean.setProgress(percent);
        if (listener != null) {
            listener.onSkinProgress(bean);
        }
    }

    @Override
    public void onStart(String id, String url) {
        super.onStart(id, url);
        bean.setProgress(0);
        LessonEventLogger.logDevEvent("bt_skin", "downloadSkinOnStart" + ":" + id);
    }
}
