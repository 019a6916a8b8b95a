/*
 * Lazily created singleton that starts downloads through the BaseDownloadStarter base. start packs
 * a file name, URL, target path and type into a DownloadInfo and passes it to the base class,
 * which builds its engine from initDownLoadEngine. fractories supplies the URL params factory.
 */
package com.zenvevio.download.dl;

import android.content.Context;

import com.zaldetec.download.BaseDownloadStarter;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadInfo;
import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadParams;
import com.zenvevio.download.dl.params.UrlParamsFratory;

public class CommonDownLoadManager extends BaseDownloadStarter<DownloadInfo> {
    private static volatile CommonDownLoadManager mInstance;

    /**
     * Double-checked locking on the volatile field yields one instance even when first calls race.
     */
    public static CommonDownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (CommonDownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new CommonDownLoadManager();
                }
            }
        }
        return mInstance;
    }

    private boolean isHasPermission;


    @Override
    public DownloadParams.ParamsFactory[] fractories() {
        return new DownloadParams.ParamsFactory[]{new UrlParamsFratory()};
    }

    @Override
    public DownloadEngine start(Context context, String fileName, String url
            , String filePath, int type, DownloadListener2 downloadListener2) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.type = type;
        downloadInfo.fileName = fileName;
        downloadInfo.dir = filePath;
        // The URL is kept in tag, and url itself is left unassigned here.
        downloadInfo.tag = url;
        return start(downloadListener2, downloadInfo);
    }


    @Override
    protected DownloadEngine.Builder initDownLoadEngine(DownloadInfo downloadInfo) {
        // setUrl falls back to dir when url is null, so for info built by start it receives
        // filePath. setDir receives tag, which holds the URL, and setFileName receives dir.
        return new DownloadEngine.Builder()
                .setCurrentUrl(downloadInfo.fileName).setUrl(downloadInfo.url == null ? downloadInfo.dir : downloadInfo.url)
                .setFileType(downloadInfo.type).setDir(downloadInfo.tag).setFileName(downloadInfo.dir);
    }

    public DownloadEngine start(DownloadListener2 downloadListener2, DownloadInfo downloadInfo) {
        // A null info returns null and starts nothing.
        if (downloadInfo != null) {
            return start(downloadInfo, downloadListener2);
        }
        return null;
    }

}
