/*
 * Last step of a skin download, posted by SkinFinishTask through MainThreadUtils2.runOnMainThread.
 * It marks the bean downloaded, stores its zip md5 as the local md5 and in SkinPrefs, resets
 * progress and notifies the listener. It then switches to the skin if it is the current one, or
 * shows a toast otherwise, and logs the line that SkinFinishTask started.
 */
package com.cyvozo.pellemex.mini.skin;

import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.norrotia.base.utils.ToastUtils;

class SkinDownloadDoneTask implements Runnable {
    final SkinFinishTask finishTask;
    final StringBuilder builder;

    SkinDownloadDoneTask(SkinFinishTask finishTask, StringBuilder builder) {
        this.finishTask = finishTask;
        this.builder = builder;
    }

    @Override
    public void run() {
        SkinDownloadCallback callback = finishTask.callback;
        callback.bean.setDownloaded(true);
        callback.bean.setLocalZipMd5(callback.bean.getZipMd5());
        // Progress 0 takes the bean out of the 1 to 100 range that getSkinStatus reports as
        // DOWNING.
        callback.bean.setProgress(0);
        SkinPrefs.saveZipMd5(callback.bean.getGoodsKey(), callback.bean.getZipMd5());
        if (callback.listener != null) {
            callback.listener.onSkinProgress(callback.bean);
        }

        //如果正在使用的皮肤下载完毕,自动刷新出来
        if (SkinManager.getInstance().getCurrentSkinName().equals(callback.bean.getGoodsKey())) {
            builder.append(",refresh:");
            builder.append(callback.bean.getGoodsKey());
            SkinManager.getInstance().switchSkin(callback.bean.getGoodsKey());
        } else {
            builder.append(",downSuccess:");
            builder.append(callback.bean.getGoodsKey());
            ToastUtils.showShortToast("下载成功，请点击使用");
        }

        LessonEventLogger.logDevEvent("bt_skin", builder.toString());
    }
}
