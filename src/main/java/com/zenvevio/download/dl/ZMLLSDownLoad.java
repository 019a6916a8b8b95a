/*
 * Downloads one lesson in three stages: a JSON file, then the pictures it lists plus the extra
 * URLs given to the constructor, then the single media file from the init params. Control runs
 * from start() to startJson(). The JSON task's end calls startOnJsonEnd(), which builds the
 * picture list on an IO thread and then, on the main thread, starts a picture queue or goes
 * straight to the media task. The queue's completion or last error starts the media task. Overall
 * progress gives the first picPercent share to pictures and the rest to media, and after a final
 * report the listener is set to null so later callbacks return early.
 */
package com.zenvevio.download.dl;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetec.download.DownloadConfig;
import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.DownloadUtils;
import com.zaldetec.download.Downloader;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.zenvevio.download.dl.params.JsonParams;
import com.zenvevio.download.dl.params.PicParams;
import com.zenvevio.download.model.BaseDownLoadBean;
import com.zenvevio.download.utils.DownLoadUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZMLLSDownLoad implements Downloader {
    /**
     * Share of the 0–100 overall progress given to pictures; at 0.5, pictures report 0–50 and the
     * media file 50–100.
     */
    public float picPercent = 0.5f;
    private File file;
    /**
     * Holds one DownLoadConstanst value, read by isPause/isComplete/isDownLoading; the callbacks
     * also check it so a pause or completion is not reported twice.
     */
    public int state = DownLoadConstanst.READY;
    /**
     * The media download; it stays null until the picture stage ends or is skipped, which is how
     * start() tells the stages apart on resume.
     */
    private DownloadTask task;
    private DownloadTask jsonTask;
    private JsonParams jsonParams;
    private DownloadListener2 listener;
    private LLSQueueDownLoad picQueueTask;
    /**
     * The params given to init: the media URL, file name, id and directories used by every stage.
     */
    private DownloadParams handler;
    private BaseDownLoadBean info;
    private List<String> pptUrls;
    /**
     * Set only when the JSON task completes, so that a later 404 on the media file can count as
     * success.
     */
    private boolean isJsonSuccess;

    public ZMLLSDownLoad(List<String> initUrls) {
        this.pptUrls = initUrls;
    }

    @Override
    public void init(DownloadParams params, List urls) {
        // Every stage, JSON, pictures and media, writes into this parent directory, so it is
        // created up front.
        file = new File(params.parentDic());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The JSON download is built from the global base URL and secret plus this lesson's id;
        // init must run before start, which uses jsonParams, handler and file.
        jsonParams = new JsonParams(DownloadConfig.config.getBaseUrl(), DownloadConfig.config.getSecret(), params.id(), DownLoadConstanst.JSON_TYPE);
        handler = params;
    }

    @Override
    public void start() {
        // A lesson whose video is still being composed ends at once as an error and no task
        // starts; without a listener it just returns.
        if (info != null && DownLoadUtil.isVideoCompose(info)) {
            if (listener != null) {
                state = DownLoadConstanst.ERROR;
                listener.onError(info, new Exception("录像正在合成，休息一会再来看吧。"), null);
            }
            return;
        }
        // On the first start the JSON task is built and ready is announced, so info must already
        // be set through addInfo. On a later start (a resume) the stored progress is re-sent at
        // zero speed so the UI shows loading again.
        if (jsonTask == null) {
            info.setProgress(0);
            jsonTask = initTask(jsonParams, file);
            ready();
        } else if (listener != null) {
            state = DownLoadConstanst.LOADING;
            listener.onProgress(info, info.getProgress(), null, null, "0 K/S");
        }

        // Resume goes to the latest stage already built: media, else the picture queue, else JSON.
        // For example, after a pause during pictures, task is null and picQueueTask is set, so the
        // queue restarts. The error branch is reached only when initTask gave null for an empty
        // JSON URL.
        if (task != null) {
            startMp3Mp4Task();
        } else if (picQueueTask != null) {
            picQueueTask.start();
        } else if (jsonTask != null) {
            startJson();
        } else if (listener != null) {
            error();
        }
    }

    private void startJson() {
        jsonTask.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }


            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Canceled ends are silent because pause() and cancel() report or clear state
                // themselves.
                if (listener == null || cause == EndCause.CANCELED) {
                    return;
                }
                // Any error message without "404" ends the whole download: the error is reported
                // and the listener dropped, so the picture and media stages never start.
                if (cause == EndCause.ERROR) {
                    String msg = realCause.getMessage();
                    if (msg == null) {
                        msg = "exception message is null";
                    }
                    if (msg.contains("404")) {
                        // no json for this lesson: go on without it
                        info.setNotNeedJson(true);

                        startOnJsonEnd();
                    } else {
                        if (listener != null) {
                            state = DownLoadConstanst.ERROR;
                            listener.onError(info, realCause, null);
                            listener = null;
                        }
                    }
                } else if (cause == EndCause.COMPLETED) {
                    // The flag is set before the next stage starts, so the media callbacks see it.
                    isJsonSuccess = true;
                    startOnJsonEnd();
                }
            }
        });
    }

    private void startOnJsonEnd() {
        // Reading the downloaded JSON from disk runs on an IO thread and the result arrives on the
        // main thread. If building the list throws, the error consumer skips pictures and goes to
        // the media stage.
        Observable.create(new ObservableOnSubscribe<List<DownloadParams>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadParams>> emitter) throws Exception {
                emitter.onNext(getPicParams());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<List<DownloadParams>>() {
            @Override
            public void accept(List<DownloadParams> picUrls) throws Exception {
                // With no picture URLs, neither from JSON nor from the constructor, the queue is
                // skipped entirely.
                if (!DownLoadUtil.isEmpty(picUrls)) {
                    startPicTask(picUrls);
                } else {
                    startMp3Mp4Task();
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                startMp3Mp4Task();
            }
        });
    }

    private void startPicTask(List<DownloadParams> picUrls) {
        // The queue shares this download's info bean, and its callbacks turn picture events into
        // overall events.
        picQueueTask = new LLSQueueDownLoad();
        picQueueTask.addInfo(info);
        picQueueTask.addCallBack(new ZMDownLoadCallBack() {
            @Override
            public void onCompleted(BaseDownLoadBean info, String url) {
                super.onCompleted(info, url);
                startMp3Mp4Task();
            }

            @Override
            public void ready(BaseDownLoadBean info, DownloadParams handler, String url) {
                super.ready(info, handler, url);
            }

            @Override
            public void onError(BaseDownLoadBean info, Throwable e, String url) {
                super.onError(info, e, url);
                // A failed picture does not stop the lesson; the media stage starts once no
                // waiting picture tasks remain.
                if (picQueueTask.getWaitingTaskCount() == 0) {
                    startMp3Mp4Task();
                }
            }

            @Override
            public void onPause(BaseDownLoadBean bean, String reason) {
                super.onPause(bean, reason);
                // After one pause has been reported, further pause or progress events from the
                // queue are dropped so the listener sees a single pause.
                if (isPause())
                    return;
                state = DownLoadConstanst.PAUSE;
                if (listener != null)
                    listener.onPause(ZMLLSDownLoad.this.info, reason);
            }

            @Override
            public void onProgress(BaseDownLoadBean info, float progress, String currentOffset, String totalSize, String speed) {
                super.onProgress(info, progress, currentOffset, totalSize, speed);
                if (isPause())
                    return;
                state = DownLoadConstanst.LOADING;
                // Byte-level progress for a single picture (non-null offset) is not forwarded.
                // With 10 pictures, 4 waiting and roundRatio(4,10) taken as 0.4, the overall value
                // is 0.5 × 0.6 × 100 = 30.
                if (currentOffset != null) {
                    return;
                }
                // pictures fill the first picPercent of the overall progress
                if (listener != null)
                    listener.onProgress(ZMLLSDownLoad.this.info,
                            picPercent * (1 - DownloadUtils.roundRatio(((float) picQueueTask.getWaitingTaskCount()), ((float) picQueueTask.size))) * 100,
                            null, null, speed);
            }
        });

        picQueueTask.init(null, picUrls);
    }

    private void startMp3Mp4Task() {
        // On resume the existing media task is reused, so it continues from its breakpoint.
        if (task == null) {
            task = initTask(handler, file);
        }

        // A null task means the media URL is empty; this counts as a parameter error and marks the
        // lesson as not needing media.
        if (task == null) {
            if (listener == null)
                return;
            else {
                error();
                return;
            }
        }

        task.enqueue(new DownloadListener4() {
            // Per-task totals plus the previous offset and time, kept between callbacks to work
            // out speed.
            private long totalLength;
            private String readableTotalLength;
            private long preProgressTime;
            private long preOffset;

            @Override
            public void infoReady(DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                log("mp3DowLoad", "infoReady---------------------------------------------");
                totalLength = info.getTotalLength();
                readableTotalLength = DownloadUtils.formatSize(totalLength, true);
                // Starting from the breakpoint's saved offset means the first speed after a resume
                // counts only new bytes.
                preOffset = info.getTotalOffset();
                preProgressTime = System.currentTimeMillis();
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {

                String readableOffset = DownloadUtils.formatSize(currentOffset, true);
                Log.e("getSpeed", handler.id() + "    " + preOffset + "   " + currentOffset + "  " + (currentOffset - preOffset));
                // Speed comes from the bytes and time since the previous progress callback, which
                // the builder spaces at least 500 ms apart.
                String speed = DownloadUtils.formatSpeed(preProgressTime, currentOffset - preOffset);
                preOffset = currentOffset;
                preProgressTime = System.currentTimeMillis();
                // For example, 30 MB of 60 MB gives 0.5, so overall progress is 50 + 0.5 × 50 = 75
                // at picPercent 0.5. A zero totalLength makes this float division NaN or Infinity
                // instead of throwing.
                float percent = (float) currentOffset / (float) totalLength;
                log("mp3DowLoad", readableOffset);
                // media progress follows the picture share of the overall progress
                if (listener != null)
                    listener.onProgress(info, 100 * picPercent + 100 * percent * (1 - picPercent), readableOffset, readableTotalLength, speed);

                state = DownLoadConstanst.LOADING;
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                log("mp3DowLoad", "start---------------------------------------------");
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                if (listener == null) {
                    return;
                }
                // A pause reported earlier already set PAUSE, so a CANCELED end after it is not
                // reported a second time.
                if (cause == EndCause.CANCELED) {
                    if (isPause())
                        return;
                    state = DownLoadConstanst.PAUSE;
                    listener.onPause(info, null);
                    log("mp3DownLoad", "pause---------------------------------------------");
                } else if (cause == EndCause.ERROR) {
                    String msg = realCause.getMessage();
                    if (msg == null) {
                        msg = "exception message is null";
                    }
                    log("mp3DownLoad", msg);
                    // If the JSON arrived and the media file returns 404, the lesson counts as
                    // complete with only its JSON. Other errors report failure and record whether
                    // the media file was missing.
                    if (isJsonSuccess && state != DownLoadConstanst.COMPLETE && msg.contains("404")) {
                        state = DownLoadConstanst.COMPLETE;
                        listener.onProgress(info, 100,
                                null, readableTotalLength, null);
                        // The completion path passed on is the JSON file, not the media file.
                        listener.onCompleted(info, jsonTask.getFile().toString());
                    } else {
                        state = DownLoadConstanst.ERROR;
                        info.setNotNeedMp3(msg.contains("404"));
                        listener.onProgress(info, 0, null, readableTotalLength, null);
                        listener.onError(info, realCause, null);
                    }
                    // Dropping the listener makes every later callback of any stage return at its
                    // first check.
                    listener = null;
                } else if (cause == EndCause.COMPLETED) {
                    // Once state is COMPLETE, a later end is dropped so onCompleted fires only
                    // once.
                    if (state == DownLoadConstanst.COMPLETE) {
                        return;
                    }
                    state = DownLoadConstanst.COMPLETE;
                    listener.onProgress(info, 100,
                            null, readableTotalLength, null);
                    // Completion is reported with the JSON file path here too.
                    listener.onCompleted(info, jsonTask.getFile().toString());
                    log("mp3DownLoad", "complete---------------------------------------------");
                    listener = null;
                }
            }
        });
    }

    @Override
    public void pause(String reason) {
        // Pause is reported before the active stage is cancelled. The CANCELED end that follows
        // then finds PAUSE and returns without a second report.
        if (listener != null) {
            state = DownLoadConstanst.PAUSE;
            listener.onPause(info, null);
        }
        // Only the latest built stage is stopped: media first, then the picture queue, then JSON.
        if (task != null) {
            task.cancel();
        } else if (picQueueTask != null) {
            picQueueTask.pause(reason);
        } else if (jsonTask != null) {
            jsonTask.cancel();
        }
    }

    @Override
    public void addCallBack(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void addInfo(Object info) {
        // Throws ClassCastException unless given a BaseDownLoadBean.
        this.info = (BaseDownLoadBean) info;
    }

    /**
     * Returns null for an empty URL, and callers treat that as a missing stage. Because already
     * completed files pass, a resumed download whose file is complete ends as COMPLETED without
     * fetching again.
     */
    private DownloadTask initTask(DownloadParams handler, File file) {
        if (TextUtils.isEmpty(handler.url())) {
            return null;
        }
        return new DownloadTask.Builder(handler.url(), file)
                .setFilename(handler.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(true)
                .build();
    }

    /**
     * Requires a non-null listener, and every caller checks for one first. The download ends with
     * zero progress and is marked as not needing media.
     */
    private void error() {
        info.setNotNeedMp3(true);
        listener.onProgress(info, 0, null, null, null);
        listener.onError(info, new Exception("参数异常"), null);
        listener = null;
    }

    @Override
    public boolean delete(String info) {
        // Deletes the download directory from init; File.delete returns false for a directory that
        // still has files.
        return new File(handler.dic()).delete();
    }


    @Override
    public boolean isPause() {
        return state == DownLoadConstanst.PAUSE;
    }

    @Override
    public boolean isComplete() {
        return state == DownLoadConstanst.COMPLETE;
    }

    @Override
    public boolean isDownLoading() {
        return state == DownLoadConstanst.LOADING;
    }

    @Override
    public boolean ready() {
        if (listener != null) listener.ready(info, handler, null);
        // Returns false in every case; its only effect is the ready callback.
        return false;
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
        if (jsonTask != null) {
            jsonTask.cancel();
        }
        if (picQueueTask != null) {
            picQueueTask.cancel();
        }
        task = null;
        jsonTask = null;
        picQueueTask = null;
        listener = null;
        state = DownLoadConstanst.READY;
    }

    @NonNull
    private List<DownloadParams> getPicParams() {
        // Picture URLs come from the downloaded JSON file on disk, so this needs the JSON stage to
        // have finished.
        List<String> jsonPicUrls = DownLoadUtil.getJsonPicUrls(jsonParams.dic());
        // removeAll then addAll moves constructor URLs to the end without duplicates: JSON [a, b]
        // and extras [b, c] give [a, b, c].
        if (!DownLoadUtil.isEmpty(pptUrls)) {
            jsonPicUrls.removeAll(pptUrls);
            jsonPicUrls.addAll(pptUrls);
        }
        // File names are paired with URLs by index, so this relies on one name per URL, in the
        // same order.
        List<String> jsonPicFileNames = DownLoadUtil.getJsonPicFileNames(jsonPicUrls);
        List<DownloadParams> picParams = new ArrayList<>(jsonPicFileNames.size());
        for (int i = 0; i < jsonPicUrls.size(); i++) {
            // Pictures go into the same parent directory as the media file, under the lesson id.
            picParams.add(new PicParams(jsonPicUrls.get(i), handler.parentDic(), handler.id(),
                    jsonPicFileNames.get(i), DownLoadConstanst.PIC_TYPE));
        }
        return picParams;
    }

    private void log(String Tag, String msg) {
    }
}
