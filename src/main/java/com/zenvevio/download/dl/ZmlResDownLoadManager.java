/*
 * Offers one shared download starter. It checks storage permissions, packs the caller's arguments
 * into a DownloadInfo and lets the base starter build an engine through initDownLoadEngine and the
 * URL params factory. Both public start overloads end in the base class start(info, listener).
 * Null comes back when a permission is missing or info is null.
 */
package com.zenvevio.download.dl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zaldetec.download.BaseDownloadStarter;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadInfo;
import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.params.UrlParamsFratory;

public class ZmlResDownLoadManager extends BaseDownloadStarter<DownloadInfo> {


    /**
     * volatile lets the double-checked creation in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile ZmlResDownLoadManager mInstance;

    public static ZmlResDownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (ZmlResDownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new ZmlResDownLoadManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected DownloadEngine.Builder initDownLoadEngine(DownloadInfo info) {
        // info.tag becomes the folder and info.dir the file name. info.dir also serves as the URL
        // when url is null.
        return new DownloadEngine.Builder().setCurrentUrl(info.fileName)
                .setUrl(info.url != null ? info.url : info.dir)// 当前下载文件的URL
                .setFileType(info.type)
                .setDir(info.tag)//下载的文件夹
                .setFileName(info.dir); // 文件名
    }

    @Override
    public DownloadParams.ParamsFactory[] fractories() {
        return new DownloadParams.ParamsFactory[]{new UrlParamsFratory()};
    }

    @Override
    public DownloadEngine start(Context context, String currentUrl, String ppt, String parentDir, int type, DownloadListener2 downloadLis) {
        // ppt goes to tag and parentDir to dir. Through initDownLoadEngine, ppt becomes the folder
        // and parentDir the file name, and since url stays null, parentDir is also the URL.
        DownloadInfo bean = new DownloadInfo();
        bean.type = type;
        bean.fileName = currentUrl;
        bean.dir = parentDir;
        bean.tag = ppt;
        return start(context, downloadLis, bean);
    }

    public DownloadEngine start(Context context, DownloadListener2 downloadLis, DownloadInfo info) {
        // Both read and write storage permissions must be granted. If either is missing, nothing
        // starts and null is returned, so callers must handle a null engine.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("no permission WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE");
            return null;
        } else {
            return startHasPermission(info, downloadLis);
        }
    }

    private DownloadEngine startHasPermission(DownloadInfo info, DownloadListener2 downloadLis) {
        DownloadEngine engine = null;
        if (info != null) {
            engine = start(info, downloadLis);
        }

        return engine;
    }

}
