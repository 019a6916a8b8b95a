/*
 * Uploads RTC log files from the app's log folder to the server, one at a time. checkAndUpload
 * asks the server whether logs are wanted; on a true answer, collectRtcLogs cancels running
 * uploads, queues each matching file as an UploadTask, and starts uploadNext. uploadNext encodes
 * the next unsent file as a base64 data URI and posts it on an IO thread; on success it deletes
 * the file and calls itself again. The chain therefore stops at the first failure, missing file or
 * empty mobile number. The single instance keeps the application context from the first
 * getInstance call.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvozo.pellemex.mini.agora.util.FileUtil;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.online.help.apiservice.PelleMexApiInterface;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogUploader {
    /**
     * Loops over this copy-on-write list see a snapshot, so adding and clearing from other threads
     * while the IO callbacks iterate does not throw. Uploaded tasks stay here until the next
     * collectRtcLogs.
     */
    public List<UploadTask> pendingTasks = new CopyOnWriteArrayList<>();
    private Context appContext;

    public void collectRtcLogs() {
        try {
            // Disposes running uploads and empties the queue first, so a repeated call restarts
            // from the files now on disk.
            cancelUploads();
            File logDir = FileUtil.getLogParentFile(appContext);
            String[] fileList = logDir.list();
            // The catch below swallows any exception while listing or queuing, including one from
            // a null listing.
            if (fileList.length > 0) {
                for (String fileName : fileList) {
                    // Only files whose names carry this prefix are queued; everything else in the
                    // folder is left alone.
                    if (!fileName.startsWith("agora-rtc")) {
                        continue;
                    }
                    File targetFile = new File(logDir, fileName);
                    if (targetFile.exists()) {
                        UploadTask task = new UploadTask(targetFile);
                        pendingTasks.add(task);
                    }
                }
                uploadNext();
            }
        } catch (Throwable err) {
            //ignore
        }

    }

    public static LogUploader getInstance(Context context) {
        // Only the first caller's context is kept, converted to the application context so no
        // activity is held.
        if (SingletonHolder.INSTANCE.appContext == null)
            SingletonHolder.INSTANCE.appContext = context.getApplicationContext();
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final LogUploader INSTANCE = new LogUploader();
    }

    /**
     * Returns the first task in queue order that has not been uploaded, or null when all are done.
     */
    private UploadTask findNextPending() {
        if (pendingTasks == null || pendingTasks.size() == 0) {
            return null;
        }
        for (UploadTask task : pendingTasks) {
            if (!task.uploaded) {
                return task;
            }
        }
        return null;
    }

    private void cancelUploads() {
        for (UploadTask task : pendingTasks) {
            if (task != null && task.disposable != null && !task.disposable.isDisposed()) {
                task.disposable.dispose();
            }
        }
        pendingTasks.clear();
    }

    @SuppressLint("CheckResult")
    private void uploadNext() {
        if (pendingTasks == null || pendingTasks.size() == 0) {
            return;
        }
        String userId = String.valueOf(CoreApplication.getUserId2());
        String mobile = CoreApplication.getMobile();

        // Without a mobile number there is no access token, so nothing is sent and the queue waits
        // for the next collectRtcLogs.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        UploadTask task = findNextPending();
        // If the chosen file was removed from disk, no request is made and the chain stops here.
        if (task != null && task.file.exists()) {
            task.disposable = Observable.just(task.file)
                    .map(file -> "data:text/plain;base64," + FileUtil.fileToBase64(file))
                    .flatMap(fileDataUri -> {
                        Map<String, Object> params = new WeakHashMap<>();
                        params.put("accessToken", mobile);
                        params.put("fileName", task.file.getName());
                        Map<String, Object> reqParam = RequestParams.buildParams(appContext, params);
                        reqParam.put("file", fileDataUri);
                        return ApiClient.getInstance().createMainService(PelleMexApiInterface.class).uploadOSSUrl(userId, mobile, reqParam);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<PelleMexBaseResponseBean<Boolean>>() {
                        @Override
                        public void onComplete() {
                            // Runs after onNext, which has already started the next upload, so
                            // clearing this task's handle leaves the new one alone.
                            task.disposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the task stays unsent and uploadNext is not called, so
                            // the remaining files wait for the next collectRtcLogs.
                            LessonEventLogger.logDevEvent("bt_rtc", "rtcupload:0");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(@NonNull PelleMexBaseResponseBean<Boolean> bean) {
                            LessonEventLogger.logDevEvent("bt_rtc", "rtcupload:1");
                            // Marking the task uploaded before recursing makes findNextPending
                            // skip it on the next call.
                            task.uploaded = true;
                            if (task.file != null) {
                                FileUtils.deleteRecursively(task.file.getAbsolutePath());
                            }
                            uploadNext();
                        }
                    });
        }
    }

    public static class UploadTask {
        public Disposable disposable;
        public File file;
        public boolean uploaded;

        public UploadTask(File f) {
            this.file = f;
        }
    }

    public void checkAndUpload() {
        String ss = CoreApplication.getMobile();
        Map<String, Object> maps = new HashMap<>();
        maps.put("accessToken", ss);
        RequestHelper.request(maps, new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {
                // Logs are collected only when the response's data is exactly true; null or false
                // does nothing.
                if (booleanPelleMexBaseResponseBean != null && Boolean.TRUE.equals(booleanPelleMexBaseResponseBean.getData())) {
                    collectRtcLogs();
                }
            }

            @Override
            public void doCompleted() {
            }

            @Override
            public void doError(Throwable e) {

            }
        }, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(@NonNull Map<String, Object> objectObjectMap) {
                return ApiClient.getInstance().createMainService(PelleMexApiInterface.class).isNeedUploadLog(ss, objectObjectMap);
            }
        });
    }
}
