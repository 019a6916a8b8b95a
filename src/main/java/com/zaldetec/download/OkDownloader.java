/*
 * Implements Downloader on top of an OkDownload DownloadTask. init creates the parent directory
 * and the task, and every other method except addInfo, addCallBack and ready uses that task. start
 * enqueues the task with a listener that turns byte offsets into a ratio, formatted sizes and a
 * speed. When the task ends, that listener maps the end cause to onPause, onError or onCompleted.
 * pause cancels the task, which is then reported as a pause.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkDownloader implements Downloader {

    private DownloadParams params;
    private Object info;
    /**
     * taskEnd sets this to null, so once a task ends nothing more is reported until addCallBack
     * runs again.
     */
    private DownloadListener2 listener;

    @Override
    public void addCallBack(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void addInfo(Object info) {
        this.info = info;
    }

    @Override
    public boolean delete(String url) {
        // Deletes the file at the stored params' full path, so init must have run first.
        File file = new File(params.dic());
        return file.delete();
    }

    @Override
    public boolean ready() {
        // Always returns false, so DownloadEngine.isReady reports false for this downloader.
        return false;
    }

    @Override
    public void cancel() {
        if (task != null)
            task.cancel();
    }

    @Override
    public void pause(String msg) {
        // A pause is carried out by cancelling. The task then ends with EndCause.CANCELED, which
        // taskEnd reports as onPause.
        task.cancel();
    }

    private com.liulishuo.okdownload.DownloadTask task;

    @Override
    public void start() {
        // Skips enqueueing while StatusUtil reports the task as running, so a repeated start does
        // not queue it twice.
        if (isDownLoading())
            return;
        task.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4() {
            @Override
            public void taskStart(@NonNull com.liulishuo.okdownload.DownloadTask task) {

            }

            @Override
            public void infoReady(com.liulishuo.okdownload.DownloadTask task, @NonNull com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener4Assist.Listener4Model model) {
                if (listener != null)
                    listener.ready(OkDownloader.this.info,params, null);
                // Baseline time, offset and total length for the first speed and ratio values.
                lastTime = System.currentTimeMillis();
                lastBytes = info.getTotalOffset();
                totalLength = info.getTotalLength();
                // Uses units of 1000: 2,500,000 bytes formats as "2.5 MB".
                totalSize = DownloadUtils.formatSize(totalLength, true);
            }

            @Override
            public void connectStart(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void progressBlock(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            // Per-task state set by infoReady as the baseline and advanced by every progress call.
            private long lastTime, lastBytes;
            private long totalLength;
            private String totalSize;

            @Override
            public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset) {
                String currentSize = DownloadUtils.formatSize(currentOffset, true);
                // Speed is the bytes received since the previous call over the elapsed time. For
                // example, 512,000 bytes after 1000 ms gives "500.0 K/S".
                String speed = DownloadUtils.formatSpeed(lastTime, currentOffset - lastBytes);
                lastBytes = currentOffset;
                lastTime = System.currentTimeMillis();
                // A value from 0 to 1, so 250 of 1000 bytes gives 0.25. A total length of 0 makes
                // float division yield Infinity or NaN.
                float ratio = (float) currentOffset / totalLength;
                if (listener != null)
                    listener.onProgress(OkDownloader.this.info, ratio, currentSize, totalSize, speed);
            }

            @Override
            public void blockEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo info) {

            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener4Assist.Listener4Model model) {
                if (listener!=null){
                    // Causes other than CANCELED, ERROR and COMPLETED produce no callback.
                    if (cause==EndCause.CANCELED){
                        listener.onPause(OkDownloader.this.info,null);
                    }else if (cause==EndCause.ERROR){
                        listener.onError(OkDownloader.this.info,realCause,null);
                    }else if (cause==EndCause.COMPLETED){
                        listener.onCompleted(OkDownloader.this.info,null);
                    }
                }
                listener=null;
            }
        });
    }

    /**
     * Must run before start, pause, cancel, delete and the status methods, all of which use the
     * task or params built here. The task reports progress at most every 500 ms, and
     * setPassIfAlreadyCompleted(false) makes a finished file download again instead of being
     * skipped.
     */
    @Override
    public void init(DownloadParams currentParams,final List<DownloadParams> paramsList) {

        //1.创建文件父目录
        File file = new File(currentParams.parentDic());
        if (!file.exists()) {
            // The result of mkdirs is not checked.
            file.mkdirs();
        }
        //2.创建任务
        task = new com.liulishuo.okdownload.DownloadTask.Builder(currentParams.url(), file)
                .setFilename(currentParams.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .build();
        // Stored for delete, and for the params passed to ready.
        params = currentParams;
    }

    @Override
    public boolean isDownLoading() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.RUNNING;
    }

    @Override
    public boolean isPause() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.IDLE;
    }

    @Override
    public boolean isComplete() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED;
    }

}
