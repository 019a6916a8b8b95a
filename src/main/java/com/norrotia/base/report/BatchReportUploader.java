/*
 * Sends lists of batch events through ReportRequests.reportBatch. uploadBatch ignores the outcome.
 * After a successful response, uploadFilesBatch deletes the cached files in the given directory,
 * except those that belong to the current session, so ReportCache does not send them again.
 */
package com.norrotia.base.report;

import com.norrotia.base.report.bean.BatchEventBean;
import com.norrotia.base.report.bean.ResultBean;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.List;

/**
 * 批量处理上报数据
 */

public class BatchReportUploader {

    public static void uploadBatch(List<BatchEventBean> reportList) {
        ReportRequests.reportBatch(reportList, new DisposableObserver<ResultBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultBean response) {
                if (response != null) {
                    response.isSuccess();
                }
            }
        });
    }

    public static void uploadFilesBatch(final File file, List<BatchEventBean> reportList) {
        ReportRequests.reportBatch(reportList, new DisposableObserver<ResultBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultBean response) {
                if (response == null) {
                    return;
                }

                // Only a non-null, successful response deletes anything; on error the files stay,
                // and the next ReportCache.uploadCachedReports call reads them again.
                if (response.isSuccess()) {
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files == null || files.length == 0) {
                            return;
                        }

                        // An exception while deleting stops the loop and leaves the remaining
                        // files for the next upload.
                        try {
                            for (File f : files) {
                                // Files whose name contains the current session id are kept,
                                // because ReportCache.saveReport is still appending to them and
                                // loadObjects skipped them.
                                if (!f.getName().contains(ReportConfig.getSessionId())) {
                                    f.delete();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
