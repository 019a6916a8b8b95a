package com.norrotia.base.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * desc : OkDownload实现的下载引擎
 */
public class OkDownloadEngine implements Downloader {
    private com.liulishuo.okdownload.g task;
    private Object info;
    private DownloadItem item;
    private DownloadListener2 listener;

    @Override
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void init(DownloadItem main, List<DownloadItem> back) {
        // The parent directory is created before the task is built; a failed mkdirs is not
        // checked.
        File file = new File(main.parentDic());
        if (!file.exists()) {
            file.mkdirs();
        }
        task = new com.liulishuo.okdownload.g.a_2(main.url(), file)
                .a(main.fileName())
                .c(500)
                .b(false)
                .a();
        this.item = main;
    }

    @Override
    public void addInfo(Object info) {
        this.info = info;
    }

    @Override
    public boolean ready() {
        // Always false, so DownloadTask.isReady is always false with this engine.
        return false;
    }

    @Override
    public void start() {
        // A start while the task is already running returns early, so repeated enqueue or resume
        // calls add no second callback.
        if (isDownLoading()) {
            return;
        }
        task.a(new com.liulishuo.okdownload.o.j.d_2() {
            private long totalBytes;
            private long lastBytes;
            private long lastTime;
            private String totalText;

            @Override
            public void taskStart(@NonNull com.liulishuo.okdownload.g task) {

            }

            @Override
            public void connectStart(@NonNull com.liulishuo.okdownload.g task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull com.liulishuo.okdownload.g task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(com.liulishuo.okdownload.g task, @NonNull com.liulishuo.okdownload.o.d.c_2 info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.o.j.g.b_2.c_2 model) {
                // Every callback passes a null id. DownloadManager takes ids from its TaskHandler
                // results instead.
                if (listener != null) {
                    listener.onStart(OkDownloadEngine.this.info, item, null);
                }
                // Records the total size and a start time used by the first speed calculation.
                lastTime = System.currentTimeMillis();
                totalBytes = info.h();
                totalText = SystemUtils.formatByteSize(totalBytes, true);
            }

            @Override
            public void progressBlock(com.liulishuo.okdownload.g task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(com.liulishuo.okdownload.g task, long currentOffset) {
                String sizeText = SystemUtils.formatByteSize(currentOffset, true);
                // Speed uses only the bytes since the previous callback and that callback's time.
                String speedText = SystemUtils.getDownloadSpeed(lastTime, currentOffset - lastBytes);
                lastBytes = currentOffset;
                lastTime = System.currentTimeMillis();
                // For example, 512 of 2048 bytes gives 0.25. This is float division, so a zero
                // total yields NaN or Infinity rather than throwing.
                float progress = currentOffset / (float) totalBytes;
                if (listener != null) {
                    listener.onProgress(OkDownloadEngine.this.info, progress, sizeText, totalText, speedText);
                }
            }

            @Override
            public void blockEnd(com.liulishuo.okdownload.g task, int blockIndex, com.liulishuo.okdownload.o.d.a_2 info) {

            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.g task, EndCause cause, @Nullable Exception realCause, @NonNull com.liulishuo.okdownload.o.j.g.b_2.c_2 model) {
                if (listener == null) {
                    return;
                }
                // A canceled end is reported as onPause. End causes other than these three produce
                // no callback.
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
        task.f();
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean delete(String id) {
        // Deletes the file at item.dic(); the id argument is ignored.
        File file = new File(item.dic());
        return file.delete();
    }


    @Override
    public boolean isComplete() {
        return StatusUtil.b(task) == StatusUtil.Status.COMPLETED;
    }

    @Override
    public boolean isDownLoading() {
        return StatusUtil.b(task) == StatusUtil.Status.RUNNING;
    }

    @Override
    public boolean isPause() {
        // Counts a PENDING status as paused.
        return StatusUtil.b(task) == StatusUtil.Status.PENDING;
    }
}
