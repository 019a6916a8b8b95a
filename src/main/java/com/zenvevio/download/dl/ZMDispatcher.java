/*
 * Adapts the DownloadDispatcher base to okdownload's global dispatcher. cancelAll clears this
 * dispatcher and then cancels every okdownload task, and setMaxDownLoadSize sets okdownload's
 * process-wide parallel limit.
 */
package com.zenvevio.download.dl;

import com.zaldetec.download.DownloadDispatcher;
import com.liulishuo.okdownload.OkDownload;

public class ZMDispatcher extends DownloadDispatcher {

    public ZMDispatcher() {
    }

    public ZMDispatcher(int maxDownLoadSize) {
        super(maxDownLoadSize);
    }

    @Override
    public void cancelAll() {
        clear();
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    @Override
    public void setMaxDownLoadSize(int maxDownLoadSize) {
        com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher.setMaxParallelRunningCount(maxDownLoadSize);
    }
}
