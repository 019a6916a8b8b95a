/*
 * Runs a list of DownloadParams one after another on an okdownload serial queue and forwards
 * progress, pause, error and completion to a DownloadListener2, together with the info object.
 * init stores the params and builds the queue. addCallBack and addInfo supply the listener and
 * info, and events that fire while listener is null are dropped. The shared state field carries
 * the last end cause between pause, the queue callbacks and isPause.
 */
package com.zenvevio.download.dl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.Downloader;
import com.zaldetec.download.DownloadUtils;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LLSQueueDownLoad<T> implements Downloader {
    /**
     * Built by initTask. getWaitingTaskCount and isDownLoading dereference it without a check, so
     * init must run first.
     */
    private DownloadSerialQueue taskQueue;

    private List<DownloadParams> paramsList;

    private T info;
    private DownloadParams handler;
    private DownloadListener2 listener;

    /**
     * Last end cause seen, or CANCELED once pause runs. Every progress tick resets it to null.
     */
    public EndCause state;

    /**
     * Number of enqueued tasks, fixed when the queue is built. It decides which task is last and
     * the fraction finished.
     */
    public int size;

    public long totalLength;

    @Override
    public void cancel() {
        if (taskQueue != null) {
            taskQueue.shutdown();
        }
    }

    @Override
    public boolean delete(String path) {
        // Deletes handler.dic() and ignores the path argument. File.delete returns false for a
        // missing file or a non-empty directory.
        return new File(handler.dic()).delete();
    }

    public int getWaitingTaskCount() {
        return taskQueue.getWaitingTaskCount();
    }

    @Override
    public void init(DownloadParams handler, List<DownloadParams> paramsList) {
        this.paramsList = paramsList;
        this.handler = handler;
        initTask();
    }

    @Override
    public boolean isComplete() {

        return state == EndCause.COMPLETED;
    }

    @Override
    public boolean isDownLoading() {
        // A running task is reported as a nonzero id.
        return taskQueue.getWorkingTaskId() != 0;
    }

    public boolean isFirstTask() {
        // While the first of 3 tasks runs, the other 2 wait, so the count equals size - 1.
        return taskQueue.getWaitingTaskCount() == size - 1;
    }

    @Override
    public boolean isPause() {
        return state == EndCause.CANCELED;
    }


    private void initTask() {
        taskQueue = new DownloadSerialQueue(new DownloadListener4() {
            private String readableTotalLength;
            private long startTime, readyTime;
            private long preOffset;

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> map) {
                // A connect after a pause means the queue resumed, so the listener is told it is
                // ready again.
                if (state == EndCause.CANCELED) {
                    listener.ready(info, handler, null);
                }
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> map) {

            }

            @Override
            public void infoReady(DownloadTask task, @NonNull com.liulishuo.okdownload.core.breakpoint.BreakpointInfo breakpointInfo, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                // The speed baselines are reset for each task. preOffset starts at the resumed
                // offset, so bytes already on disk don't count toward speed.
                totalLength = breakpointInfo.getTotalLength();
                preOffset = breakpointInfo.getTotalOffset();
                startTime = System.currentTimeMillis();
                readyTime = System.currentTimeMillis();
                readableTotalLength = DownloadUtils.formatSize(totalLength, true);

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {
                String alreadyLength = DownloadUtils.formatSize(currentOffset, true);
                // Speed is the bytes added since the previous tick over the time since startTime.
                // Both baselines then move to this tick.
                String speed = DownloadUtils.formatSpeed(startTime, currentOffset - preOffset);

                //方便来觉得速度
                preOffset = currentOffset;
                startTime = System.currentTimeMillis();
                // This is the fraction of the current task only: 512 of 2048 bytes gives 0.25. A
                // totalLength of 0 gives Infinity or NaN.
                float ratio = currentOffset / (float) totalLength;
                if (listener != null) {
                    listener.onProgress(info, ratio,
                            alreadyLength, readableTotalLength, speed);
                }
                // Clearing state means a later cancel not started by pause is reported as a pause
                // instead of being ignored.
                state = null;
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo block) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause endCause, @Nullable Exception realCause,
                                @NonNull Listener4Assist.Listener4Model model) {
                if (listener != null) {
                    if (endCause == EndCause.CANCELED) {
                        // pause() already set CANCELED and called onPause, so the cancel end
                        // caused by queue.pause is swallowed. That prevents a second onPause, and
                        // state stays CANCELED.
                        if (isPause()) {
                            return;
                        }
                        listener.onPause(info, null);
                    } else if (endCause == EndCause.ERROR) {
                        listener.onError(info, realCause, null);
                        //这个对象置空 保证移除隐患
                        listener = null;
                    } else if (endCause == EndCause.COMPLETED) {
                        // The last task has finished when there was one task or none wait.
                        // onCompleted then fires once.
                        if (size == 1 || getWaitingTaskCount() == 0) {
                            listener.onCompleted(info, null);
                            listener = null;
                        } else {
                            // Between tasks, speed is measured over the whole task since
                            // infoReady. The ratio is the finished share of tasks scaled by 100,
                            // whereas progress passes a 0..1 ratio.
                            String speed = DownloadUtils.formatSpeed(readyTime, totalLength);
                            listener.onProgress(info, (1.0F - DownloadUtils.roundRatio(
                                    (float) getWaitingTaskCount(), (float) size)) * 100.0F, null,
                                    readableTotalLength, speed);
                        }
                    }
                    state = endCause;
                }
            }
        });
        size = paramsList.size();

        for (int i = 0; i < size; i++) {
            DownloadParams params = paramsList.get(i);

            // Each file goes into parentDic under its fileName. Progress callbacks come at most
            // every 500 ms, and files already complete are passed over.
            DownloadTask task = new DownloadTask.Builder(params.url(), new File(
                    params.parentDic())).setFilename(params.fileName()).setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(true).build();
            taskQueue.enqueue(task);

        }
    }

    @Override
    public void addCallBack(DownloadListener2 downloadListener2) {
        this.listener = downloadListener2;
    }

    @Override
    public void addInfo(Object o) {
        // The cast is unchecked, so a wrong type is not caught here.
        this.info = (T) o;
    }

    @Override
    public void pause(String tag) {
        if (this.listener != null) {
            // State is set before notifying, so the CANCELED end the queue reports later is
            // swallowed in taskEnd.
            this.state = EndCause.CANCELED;
            this.listener.onPause(info, null);
        }
        // With no queue yet, one is built and enqueued instead of pausing.
        if (taskQueue == null) {
            initTask();
            return;
        }
        this.taskQueue.pause();
    }

    @Override
    public boolean ready() {
        // This always returns false, so start always goes on to resume or build the queue.
        if (this.listener != null) {
            listener.ready(info, handler, null);
        }
        return false;
    }

    @Override
    public void start() {
        if (!ready()) {
            // With no queue yet, one is built and enqueued instead of resumed.
            if (taskQueue == null) {
                initTask();
                return;
            }
            taskQueue.resume();
        }
    }

}
