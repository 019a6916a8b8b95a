/*
 * Runs on the thread pool after a skin zip finishes downloading. It moves the file to the expected
 * zip path, checks the zip's md5, unzips it and records the md5 of the unzipped content, then
 * hands the bean to SkinDownloadDoneTask. A failed md5 check deletes the zip, resets progress and
 * stops there, so the bean is never marked downloaded. One StringBuilder collects the log line and
 * passes to whichever runnable is posted through MainThreadUtils2.runOnMainThread.
 */
package com.cyvozo.pellemex.mini.skin;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.MainThreadUtils2;

import java.io.File;

class SkinFinishTask implements Runnable {
    final SkinDownloadCallback callback;
    final String id;
    final File file;

    SkinFinishTask(SkinDownloadCallback callback, String id, File file) {
        this.callback = callback;
        this.id = id;
        this.file = file;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        builder.append("downloadSkinOnFinish:");
        builder.append(id);
        // Only when the delivered file is not already at SkinPrefs' zip path does this delete
        // whatever sits at that path and rename the new file to the expected name. The rename
        // result is only logged.
        if (!TextUtils.equals(file.getAbsolutePath(), SkinPrefs.getSkinZipPath(callback.bean.getGoodsKey()))) {
            FileUtils.deleteRecursively(SkinPrefs.getSkinZipPath(callback.bean.getGoodsKey()));
            boolean rename = FileUtils.renameFileInParent(file, SkinPrefs.getZipFileName(callback.bean.getGoodsKey()));
            builder.append(",rename:");
            builder.append(rename);
        }
        if (!SkinLoader.checkSkinMd5(callback.bean.getGoodsKey(), callback.bean.getZipMd5())) {
            FileUtils.deleteRecursively(SkinPrefs.getSkinZipPath(callback.bean.getGoodsKey()));
            builder.append(",zipMd5Match:false");
            final String log = builder.toString();
            MainThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.bean.setProgress(0);
                    if (callback.listener != null) {
                        callback.listener.onSkinProgress(callback.bean);
                    }
                    LessonEventLogger.logDevEvent("bt_skin", log);
                }
            });
            return;
        }
        //解压到皮肤文件夹
        boolean realUnzipFile = SkinLoader.unzipSkin(callback.bean.getGoodsKey());
        builder.append(",realUnzipFile:");
        builder.append(realUnzipFile);
        if (realUnzipFile) {
            String contentMd5 = SkinLoader.getSkinContentMd5(callback.bean.getGoodsKey());
            SkinPrefs.saveUnzipMd5(callback.bean.getGoodsKey(), contentMd5);
            // Marks the key as verified, so a later loadSkin reads the config without rechecking
            // the content md5.
            SkinManager.getInstance().getDarkStyleMap().put(callback.bean.getGoodsKey(), true);
        }
        //回到主线程更新状态,发toast
        MainThreadUtils2.runOnMainThread(new SkinDownloadDoneTask(this, builder));
    }
}
