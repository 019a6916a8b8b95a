/*
 * Hands an interceptor the manager, beans, permission callback and observer it needs to continue.
 */
package com.zenvevio.download;

import com.zaldetec.download.DownloadManager;

public interface Chain<T> {
    BaseDownLoadManager loadManager();
    DownloadManager.StartAllCallback permissonCallBack();
    T loadBean();
    T infoBean();
    String body();
    DownLoadObserver observer();
}
