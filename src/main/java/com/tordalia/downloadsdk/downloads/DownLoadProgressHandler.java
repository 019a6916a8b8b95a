/*
 * Turns each download lifecycle event into up to three effects: a usage record, a change to the
 * database row keyed by the task hash code, and a fan-out to the builder's callbacks posted to the
 * main thread. onStart and onProgress keep the byte counts in fields, and onPause and onError
 * later read them to save a partial row, so onStart must run before either can store a meaningful
 * percentage. Every public method is synchronized, so events sent to one handler are applied one
 * at a time. onCompleted only notifies callbacks and is sent after every other outcome.
 */
package com.tordalia.downloadsdk.downloads;

import com.tordalia.downloadsdk.bases.BaseRunnable;
import com.tordalia.downloadsdk.callbacks.DownloadCallback;
import com.tordalia.downloadsdk.data.DownloadData;
import com.tordalia.downloadsdk.db.Db;
import com.tordalia.downloadsdk.mans.LogMan;
import com.tordalia.downloadsdk.usage.UsageBuilder;
import com.tordalia.downloadsdk.utils.GsonUtil;
import com.tordalia.downloadsdk.utils.MainThreadUtils;
import com.tordalia.downloadsdk.utils.Utils;
import com.tordalia.downloadsdk.utils.Consts;

import java.io.File;

/**
 * @Describe Download progress handling
 */

public class DownLoadProgressHandler {

    /**
     * Last byte count seen, set by onStart and updated by every onProgress call, including
     * throttled ones.
     */
    private long currentLength = 0;
    /**
     * Set only by onStart; onProgress never changes it.
     */
    private long totalLength = 0;

    /**
     * Wall-clock milliseconds of the last progress that was saved and dispatched; 0 forces the
     * next call through the throttle.
     */
    private long lastProgressTime = 0;

    public synchronized void onCancel(final DownLoadTaskBuilder builder) {
        LogMan.d("task", "onCancel task  taskcode=" + builder.getTaskHashCode());
        new UsageBuilder(Consts.USAGE_EVENT_CANCEL).record("taskcode", builder.getTaskHashCode()).collect();
        // A cancelled download loses its row before the callbacks run, so a later onWait for the
        // same task reports zeros and status NONE.
        Db.getInstance().deleteData(builder.getTaskHashCode());
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    callback.onCancel(builder.getUrl(), builder.getVersion());
                }
            }
        });
    }

    /**
     * No usage event and no database change; it only signals that the task's run has ended,
     * whatever the outcome.
     */
    public synchronized void onCompleted(final DownLoadTaskBuilder builder) {
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    callback.onCompleted();
                }
            }
        });
    }

    public synchronized void onError(final DownLoadTaskBuilder builder, final int code, final String error) {
        LogMan.d("task", "onError task  taskcode=" + builder.getTaskHashCode() + " error=" + error);
        new UsageBuilder(Consts.USAGE_EVENT_ERROR).record("taskcode", builder.getTaskHashCode()).record("code", code).collect();
        // Keeps the row with the last known length and status ERROR rather than deleting it.
        Db.getInstance().updateProgress(currentLength, Utils.getPercentage(currentLength, totalLength), Consts.ERROR, builder.getTaskHashCode());
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    callback.onError(builder.getUrl(), builder.getVersion(), code, error);
                }
            }
        });
    }

    public synchronized void onFinish(final DownLoadTaskBuilder builder, final File file) {
        LogMan.d("task", "onFinish task  taskcode=" + builder.getTaskHashCode());
        // The whole builder is serialized with GsonUtil into the usage record.
        new UsageBuilder(Consts.USAGE_EVENT_FINISH).record("taskcode", builder.getTaskHashCode()).record("dl_task", GsonUtil.beanToString(builder)).collect();
        // A finished download's row is removed; the file passed to the callbacks is the only
        // remaining record.
        Db.getInstance().deleteData(builder.getTaskHashCode());
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    callback.onFinish(builder.getUrl(), builder.getVersion(), file);
                }
            }
        });
    }

    public synchronized void onPause(final DownLoadTaskBuilder builder) {
        LogMan.d("task", "onPause task  taskcode=" + builder.getTaskHashCode());
        new UsageBuilder(Consts.USAGE_EVENT_PAUSE).record("taskcode", builder.getTaskHashCode()).collect();
        // Saves the partial length and the percentage computed from the stored lengths, so a later
        // start can resume from this row.
        Db.getInstance().updateProgress(currentLength, Utils.getPercentage(currentLength, totalLength), Consts.PAUSE, builder.getTaskHashCode());
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    callback.onPause(builder.getUrl(), builder.getVersion());
                }
            }
        });
    }

    /**
     * The sizes and percentage are final parameters captured by the runnable, so each callback
     * sees this call's values even if later calls arrive before it runs.
     */
    public synchronized void onProgress(final DownLoadTaskBuilder builder, final long currentSize, final long totalSize, final int progress) {
        currentLength = currentSize;
        // Throttles saving and dispatch to one every 300 ms, but 100 always passes so the final
        // value is never dropped. For example, calls at 1000 ms and 1200 ms: the second is skipped
        // unless its progress is 100.
        if (System.currentTimeMillis() - lastProgressTime >= 300||progress==100) {
            // The percentage saved is the caller's value, not recomputed from currentLength and
            // totalLength.
            Db.getInstance().updateProgress(currentLength, progress, Consts.PROGRESS, builder.getTaskHashCode());
            lastProgressTime = System.currentTimeMillis();
            // Clearing the timestamp after progress 1 lets the next call through as well. For
            // example, 1 at t=1000 resets to 0, then 2 at t=1050 passes because 1050 - 0 >= 300.
            if (progress == 1) {
                lastProgressTime = 0;
            }
            MainThreadUtils.runOnMainThread(new BaseRunnable() {
                @Override
                public void run() {
                    super.run();
                    for (DownloadCallback callback : builder.getCallbackList()
                            ) {
                        callback.onProgress(builder.getUrl(), builder.getVersion(), currentSize, totalSize, progress);
                    }
                }
            });
        }
    }

    public synchronized void onStart(final DownLoadTaskBuilder builder, long startDonwloadSize, long totalSize) {
        LogMan.d("task", "onStart task  taskcode=" + builder.getTaskHashCode() + "  filelength=" + totalSize);
        new UsageBuilder(Consts.USAGE_EVENT_START).record("taskcode", builder.getTaskHashCode()).record("dl_task", GsonUtil.beanToString(builder)).collect();
        currentLength = startDonwloadSize;
        totalLength = totalSize;
        // A row is inserted only for a download starting at byte 0; a resumed download keeps the
        // row it already has.
        if (startDonwloadSize == 0) {
            DownloadData data = new DownloadData();
            data.setTaskHashCode(builder.getTaskHashCode());
            data.setUrl(builder.getUrl());
            data.setVersion(builder.getVersion());
            data.setCurrentLength(startDonwloadSize);
            data.setTotalLength(totalSize);
            data.setFileName(builder.getFileName());
            data.setFilePath(builder.getFilePath());
            data.setExtraMsg(builder.getExtraMsg());
            Db.getInstance().insertData(data);
        }
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    callback.onStart(builder.getUrl(), builder.getVersion());
                }
            }
        });
    }
    /**
     * Reports a queued task to callbacks together with whatever progress its database row holds.
     */
    public synchronized void onWait(final DownLoadTaskBuilder builder) {
        new UsageBuilder(Consts.USAGE_EVENT_WAIT).record("taskcode", builder.getTaskHashCode()).collect();
        // The row is read on the calling thread, and callbacks get that snapshot. With no row they
        // receive zeros and status NONE.
        final DownloadData data = Db.getInstance().getDataByTaskHashCode(builder.getTaskHashCode());
        if(data!=null){
            LogMan.d("task", "onWait task  taskcode=" + builder.getTaskHashCode() +"  curlenth=" +
                        data.getCurrentLength()+"  total ="+data.getTotalLength()+"  status"+data.getStatus());
        }else{
            LogMan.d("task", "onWait task  taskcode=" + builder.getTaskHashCode() );

        }
        MainThreadUtils.runOnMainThread(new BaseRunnable() {
            @Override
            public void run() {
                super.run();
                for (DownloadCallback callback : builder.getCallbackList()
                        ) {
                    if (data == null) {
                        callback.onWait(builder.getUrl(), builder.getVersion(), 0, 0, 0, Consts.NONE);
                    } else {
                        callback.onWait(builder.getUrl(), builder.getVersion(), data.getCurrentLength(),
                                data.getTotalLength(), data.getPercentage(), data.getStatus());
                    }

                }
            }
        });
    }
}
