/*
 * Downloads one item in two stages: first the slide images built from the URL list, then the audio
 * and track files. Each stage runs in its own LLSQueueDownLoad queue, and the second starts when
 * the image queue finishes, or when its last waiting image fails. Both queues report through one
 * caller listener and share the state field. Images fill the first picPercent of a single 0–100
 * progress value. A completion or error clears the listener, so later events are not passed on.
 * init must run before start, because the image params and the media handler come from the stored
 * handler.
 */
package com.zenvevio.download.dl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.zaldetec.download.Downloader;
import com.zaldetec.download.DownloadListener2;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.DownloadUtils;
import com.zenvevio.download.dl.params.PicParams;
import com.zenvevio.download.model.BaseDownLoadBean;
import com.zenvevio.download.utils.DownLoadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZMLLSQueueDownLoad implements Downloader {
    /**
     * Holds the last reported phase. The is* queries read it, and the callbacks of both queues
     * write it.
     */
    public int state = DownLoadConstanst.READY;
    private DownloadListener2 listener;
    private BaseDownLoadBean info;
    private LLSQueueDownLoad pptTask; // ppt下载任务
    private LLSQueueDownLoad mp3Mp4Task; // 音频导片轨迹下载任务
    private List<DownloadParams> mp3Mp4Params;
    private DownloadParams handler;
    private java.io.File file;
    /**
     * Share of the overall bar given to images. Media progress is scaled by 1 - picPercent, so 0.1
     * leaves 90 points for media.
     */
    public float picPercent = 0.1f;

    public ZMLLSQueueDownLoad(List<String> list) {
        super();
        this.pptUrls = list;
    }

    @Override
    public void addInfo(Object t) {
        this.info = (BaseDownLoadBean) t;
    }

    @Override
    public void init(DownloadParams handler, List params) {
        // Creates the shared parent folder up front so both queues can write into it. The mkdirs
        // result is not checked.
        file = new java.io.File(handler.parentDic());
        if (!file.exists()) {
            file.mkdirs();
        }
        {
            // The first element becomes the media queue's handler, so media only runs when this
            // list is non-empty.
            mp3Mp4Params = params;
            this.handler = handler;
        }
    }

    @Override
    public void addCallBack(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean delete(String key) {
        // The key is ignored. Only the handler's dic() path is removed, so init must have run
        // first.
        java.io.File file = new java.io.File(handler.dic());
        boolean delete = file.delete();
        return delete;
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
    public boolean isPause() {
        return state == DownLoadConstanst.PAUSE;
    }

    @Override
    public void pause(String key) {
        // State changes to PAUSE only while a listener is attached. After a completion or error
        // has cleared it, pausing leaves the state as it was.
        if (listener != null) {
            state = DownLoadConstanst.PAUSE;
            listener.onPause(info, null);
        }
        // Only one queue is paused: the media queue once it exists, otherwise the image queue.
        if (mp3Mp4Task != null) {
            mp3Mp4Task.pause(null);

        } else if (pptTask != null) {
            pptTask.pause(key);

        }
    }

    @Override
    public boolean ready() {
        if (listener != null) {
            listener.ready(info, handler, null);
        }
        // Always returns false; readiness is reported only through the listener.
        return false;
    }

    @Override
    public void start() {

        // A composing recording is rejected before any queue is built, and the listener is dropped
        // so no later event reaches the caller.
        if (info != null && DownLoadUtil.isVideoCompose(info)) {
            if (listener != null) {
                state = DownLoadConstanst.ERROR;
                listener.onError(info, new Exception("录像正在合成，休息一会再来看吧。"), null);
            }
            listener = null;
            return;
        }
        // Resuming a paused item with saved progress re-sends that progress at zero speed instead
        // of a ready event, so the bar keeps its place.
        if (info.getState() == DownLoadConstanst.PAUSE && info.getProgress() > 0f && listener != null) {
            state = DownLoadConstanst.LOADING;
            listener.onProgress(info, info.getProgress(), null, null, "0 K/S");  //     停止   更进度
        } else {
            ready();
        }

        // The image queue is built only once; repeated start calls reuse it.
        if (pptTask == null) {
            startPptTask();
        }

        // An existing media queue is resumed. Otherwise the image queue runs and hands over to
        // media when it is done, and with no images the media queue is created directly.
        if (mp3Mp4Task != null) {
            mp3Mp4Task.start();

        } else if (pptTask != null) {
            pptTask.start();

        } else {
            startMp3Mp4Task();
        }

    }

    // 音频导片轨迹下载
    private void startMp3Mp4Task() {
        // With no media params the whole download fails: mp3 and json are flagged as not needed,
        // progress is reset to 0 and the listener is released.
        if (mp3Mp4Params == null || mp3Mp4Params.isEmpty()) {
            state = DownLoadConstanst.ERROR;
            if (listener != null) {
                info.setNotNeedMp3(true);
                info.setNotNeedJson(true);
                listener.onProgress(info, 0, null, null, null);
                listener.onError(info, new Exception("视频飞走了"), null);
            }
            listener = null;
        } else {
            mp3Mp4Task = new LLSQueueDownLoad<>();
            mp3Mp4Task.addInfo(info);
            mp3Mp4Task.addCallBack(new ZMDownLoadCallBack() {
                @Override
                public void onCompleted(BaseDownLoadBean info, String msg) {
                    super.onCompleted(info, msg);
                    state = DownLoadConstanst.COMPLETE;
                    if (listener != null) {
                        listener.onProgress(ZMLLSQueueDownLoad.this.info, 100, null, null, null);
                        listener.onCompleted(ZMLLSQueueDownLoad.this.info, null);
                    }
                    listener = null;
                }

                @Override
                public void onError(BaseDownLoadBean info, Throwable e, String msg) {
                    super.onError(info, e, msg);
                    // Failure is reported only when no tasks remain waiting. In every case the
                    // listener is cleared, so later events from this queue are not passed on.
                    if (mp3Mp4Task.getWaitingTaskCount() == 0) {
                        state = DownLoadConstanst.ERROR;
                        if (listener != null) {
                            listener.onProgress(ZMLLSQueueDownLoad.this.info, 0, null, null, null);
                            listener.onError(ZMLLSQueueDownLoad.this.info, e, null);
                        }
                    }
                    listener = null;
                }

                @Override
                public void onPause(BaseDownLoadBean info, String msg) {
                    super.onPause(info, msg);
                }

                @Override
                public void onProgress(BaseDownLoadBean info, float progress, String readCount, String len, String download) {
                    super.onProgress(info, progress, readCount, len, download);
                    state = DownLoadConstanst.LOADING;
                    // Only events carrying readCount are forwarded. If roundRatio gives 0.4
                    // waiting, the value is 0.6 × 0.9 × 100 = 54.
                    if (readCount != null && listener != null) {
                        listener.onProgress(ZMLLSQueueDownLoad.this.info,
                                (1 - DownloadUtils.roundRatio(mp3Mp4Task.getWaitingTaskCount(), mp3Mp4Task.size))
                                        * (1 - picPercent) * 100,
                                null, null, download);
                    }

                }

                @Override
                public void ready(BaseDownLoadBean info, DownloadParams handler, String msg) {
                    super.ready(info, handler, msg);
                    if (listener != null) {
                        listener.ready(info, ZMLLSQueueDownLoad.this.handler, msg);
                    }

                }
            });
            // The first params entry acts as the queue's handler, and the whole list supplies its
            // tasks.
            mp3Mp4Task.init(mp3Mp4Params.get(0), mp3Mp4Params);

        }
    }

    /**
     * Image URLs given to the constructor. A null or empty list skips the image stage.
     */
    private List<String> pptUrls;

    // ppt图片下载
    private void startPptTask() {
        List<DownloadParams> picParams = getPicParams();
        if (picParams != null) {
            pptTask = new LLSQueueDownLoad<>();
            pptTask.addInfo(info);
            pptTask.addCallBack(new ZMDownLoadCallBack() {
                @Override
                public void onCompleted(BaseDownLoadBean info, String msg) {
                    super.onCompleted(info, msg);
                    // Media starts only from here or from the error path below, never in parallel
                    // with images.
                    startMp3Mp4Task();
                }

                @Override
                public void onError(BaseDownLoadBean info, Throwable e, String msg) {
                    super.onError(info, e, msg);
                    // If the failing image was the last one waiting, media goes ahead anyway.
                    // Otherwise the listener is dropped and the caller hears nothing more.
                    if (pptTask.getWaitingTaskCount() == 0) startMp3Mp4Task();
                    else listener = null;

                }

                @Override
                public void onPause(BaseDownLoadBean info, String msg) {
                    super.onPause(info, msg);
                }

                @Override
                public void onProgress(BaseDownLoadBean info, float progress, String readCount, String len, String download) {
                    super.onProgress(info, progress, readCount, len, download);
                    state = DownLoadConstanst.LOADING;
                    // Only events without readCount are forwarded, capped at picPercent of the
                    // bar. If roundRatio gives 0.3 waiting, the value is 0.1 × 0.7 × 100 = 7.
                    if (readCount == null && listener != null) {
                        listener.onProgress(ZMLLSQueueDownLoad.this.info,
                                picPercent * (1 - DownloadUtils.roundRatio(pptTask.getWaitingTaskCount(), pptTask.size)) * 100,
                                null, null, download);
                    }

                }

                @Override
                public void ready(BaseDownLoadBean info, DownloadParams handler, String msg) {
                    super.ready(info, handler, msg);
                }
            });
            pptTask.init(picParams.get(0), picParams);

        }
    }

    @NonNull
    private List<DownloadParams> getPicParams() {
        // Returns null rather than an empty list when there are no URLs; startPptTask checks for
        // that.
        if (DownLoadUtil.isEmpty(pptUrls)) {
            return null;
        }
        // Names are read by the same index as pptUrls, so this list must be at least as long as
        // the URL list.
        List<String> names = DownLoadUtil.getJsonPicFileNames(pptUrls);
        List<DownloadParams> lists = new ArrayList<>(names.size());
        for (int i = 0; i < pptUrls.size(); i++) {
            lists.add(new PicParams(pptUrls.get(i), handler.parentDic(), handler.id(), names.get(i), DownLoadConstanst.PIC_TYPE));
        }

        return lists;
    }

    @Override
    public void cancel() {
        // Cancels both queues, since either may exist depending on how far start got.
        if (pptTask != null) {
            pptTask.cancel();
        }
        if (mp3Mp4Task != null) {
            mp3Mp4Task.cancel();
        }
    }

    private void log(String file, String ss) {
        Log.e(file, ss);
    }

}
