/*
 * Implements Downloader on top of the okdownload library for a single file. init must run first:
 * it creates the target directory and builds the okdownload task from the main item's URL, parent
 * directory and file name. start enqueues that task with a listener that turns okdownload events
 * into DownloadListener2 calls carrying the object from addInfo. pause cancels the task, and the
 * status queries read its state through StatusUtil.
 */
package com.norrotia.base.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * desc : OkDownload实现的下载引擎
 */
public class OkDownloadEngine implements Downloader {
    private DownloadTask task;
    /**
     * Caller's object handed back in every listener call; null unless addInfo ran.
     */
    private Object info;
    private DownloadItem item;
    private DownloadListener2 listener;

    @Override
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void init(DownloadItem main, List<DownloadItem> back) {
        File file = new File(main.parentDic());
        if (!file.exists()) {
            file.mkdirs();
        }
        // Progress comes at most every 500 ms, and setPassIfAlreadyCompleted(false) makes a
        // finished file download again instead of ending at once.
        task = new DownloadTask.Builder(main.url(), file)
                .setFilename(main.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .build();
        this.item = main;
    }

    @Override
    public void addInfo(Object info) {
        this.info = info;
    }

    @Override
    public boolean ready() {
        return false;
    }

    @Override
    public void start() {
        // A task already running is not enqueued a second time.
        if (isDownLoading()) {
            return;
        }
        task.enqueue(new DownloadListener4() {
            // Per-enqueue state: total length and its text, plus the offset and time at the
            // previous callback for speed.
            private long totalBytes;
            private long lastBytes;
            private long lastTime;
            private String totalText;

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                if (listener != null) {
                    listener.onStart(OkDownloadEngine.this.info, item, null);
                }
                lastTime = System.currentTimeMillis();
                // Seeding from the breakpoint's current offset keeps the first speed reading from
                // counting bytes fetched in an earlier run.
                lastBytes = info.getTotalOffset();
                totalBytes = info.getTotalLength();
                totalText = SystemUtils.formatBySize(totalBytes, true);
            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {
                String sizeText = SystemUtils.formatBySize(currentOffset, true);
                // Speed uses only the bytes since the previous callback, timed from that callback.
                String speedText = SystemUtils.getDownloadSpeed(lastTime, currentOffset - lastBytes);
                lastBytes = currentOffset;
                lastTime = System.currentTimeMillis();
                // currentOffset is the running total, so 2,621,440 of 10,485,760 bytes gives 0.25;
                // a total length of 0 gives infinity, or NaN at offset 0.
                float progress = currentOffset / (float) totalBytes;
                if (listener != null) {
                    listener.onProgress(OkDownloadEngine.this.info, progress, sizeText, totalText, speedText);
                }
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                if (listener == null) {
                    return;
                }
                // A cancel, including one from pause, is reported as onPause; only CANCELED, ERROR
                // and COMPLETED are forwarded, other end causes are dropped. The id argument is
                // always null.
                if (cause == EndCause.CANCELED) {
                    listener.onPause(OkDownloadEngine.this.info, null);
                } else if (cause == EndCause.ERROR) {
                    listener.onError(OkDownloadEngine.this.info, realCause, null);
                } else if (cause == EndCause.COMPLETED) {
                    listener.onCompleted(OkDownloadEngine.this.info, null);
                }
            }
        });
    }

    @Override
    public void pause(String id) {
        // The id is ignored; cancelling ends the task with cause CANCELED, which the listener
        // reports as a pause.
        task.cancel();
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean delete(String id) {
        // Deletes the main item's file at dir plus file name and returns File.delete's result.
        File file = new File(item.dic());
        return file.delete();
    }


    @Override
    public boolean isComplete() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED;
    }

    @Override
    public boolean isDownLoading() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.RUNNING;
    }

    @Override
    public boolean isPause() {
        // Counts an IDLE status (a canceled, unfinished task) as paused.
        return StatusUtil.getStatus(task) == StatusUtil.Status.IDLE;
    }
}
