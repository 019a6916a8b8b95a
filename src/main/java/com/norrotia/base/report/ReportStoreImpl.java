/*
 * Stores analytics events for live lessons in a local database and uploads them in batches, for
 * three kinds of event. Network-lag samples are written to storage first (or to memory during a
 * batch) and sent by a repeating timer that calls flush, which merges each run of adjacent samples
 * sharing a lesson id into one delay event. Courseware and pull-stream events are sent one at a
 * time right away; only a transport error stores the event and arms a one-shot timer that later
 * sends all stored and buffered events of that kind together. While a batch or timer is active,
 * new records wait in memory lists and are written to the database once it ends, rather than
 * during the batch. The single shared instance comes from getInstance.
 */
package com.norrotia.base.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norrotia.base.data.greendao.DatabaseManager;
import com.norrotia.base.report.bean.BatchEventBean;
import com.norrotia.base.report.bean.CourseWareEvent;
import com.norrotia.base.report.bean.LiveDelayEvent;
import com.norrotia.base.report.bean.NetShakeEvent;
import com.norrotia.base.report.bean.PullLiveStreamEvent;
import com.norrotia.base.report.bean.ResultBean;
import com.norrotia.base.data.entity.StreamInfo;
import com.norrotia.base.data.entity.TimedRecord;
import com.norrotia.base.data.entity.UserRecord;
import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CrashReporter;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.YKLogger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @描述 本地存储上报的数据
 */
public class ReportStoreImpl implements EventReporter {

    private static final String TAG = "ReportStoreImpl";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ReportStoreImpl INSTANCE;

    /**
     * Period in seconds of the net-shake upload timer: 3 * 100 = 300, five minutes; also used when
     * startIntervalUpload gets a delay of zero or less.
     */
    public static final int DEFAULT_DELAY_SECONDS = 3 * 100;

    /**
     * Delay in seconds of the one-shot timers armed after a courseware or pull-stream send fails.
     */
    public static final int RETRY_DELAY_SECONDS = 60;

    /**
     * True from the moment flush starts a net-shake batch until its response or error arrives;
     * while set, flush returns at once and recordNetShake buffers into pendingNetShakes.
     */
    private AtomicBoolean uploading = new AtomicBoolean(false);

    private Gson gson = new Gson();
    private long lastUploadTime = 0;
    private long uploadCount = 0;
    /**
     * Retention window: 15 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms, fifteen days; now minus this
     * is the cutoff for the start-up deletes.
     */
    private long retentionMillis = 15 * 24 * 60 * 60 * 1000L;
    /**
     * Net-shake records captured during an upload, guarded by locking the list itself and written
     * out by flushPendingNetShakes.
     */
    private List<StreamInfo> pendingNetShakes = new LinkedList<>();

    /**
     * Non-null while the repeating timer runs; recordNetShake and startIntervalUpload check it
     * before starting another.
     */
    private Disposable intervalDisposable;

    /**
     * Handle of the one-shot pull-stream timer; it stays set after the timer fires until
     * savePullStreamBuffer cancels it, and while it is set new failed events go to
     * bufferedPullStreams.
     */
    private Disposable pullTimer;
    /**
     * Created lazily by addDisposable and replaced once disposed.
     */
    private CompositeDisposable disposables;
    /**
     * Courseware twin of pullTimer: set from arming until saveCoursewareBuffer cancels it, and
     * while set failed events go to bufferedCoursewares.
     */
    private Disposable coursewareTimer;
    /**
     * Synchronized lists lock on themselves, so the explicit synchronized blocks below share the
     * lock that add uses; iterating, saving and clearing then happen as one step.
     */
    private final List<TimedRecord> bufferedCoursewares = Collections.synchronizedList(new ArrayList<>());
    private final List<UserRecord> bufferedPullStreams = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set once start has deleted courseware rows past the retention window; never reset, so that
     * cleanup runs at most once per instance.
     */
    private boolean coursewareOldDeleted;
    /**
     * Set once stop has deleted expired pull-stream rows; never reset, so that cleanup runs at
     * most once per instance.
     */
    private boolean pullOldDeleted;

    /**
     * Runs after the batch upload gets any response: calls the database delete with 0 rather than
     * the retention cutoff, then writes out records buffered during the upload and releases the
     * timer. Saving the buffer after the delete keeps those newer records out of it.
     */
    private void clearCourseWareHistory() {
        YKLogger.d(TAG, "clear History CourseWare");
        DatabaseManager.getInstance().deleteCourseWares(0L);
        saveCoursewareBuffer();
    }

    /**
     * Pull-stream counterpart of clearCourseWareHistory, with the same delete-then-save order.
     */
    private void clearPullLiveStreamHistory() {
        DatabaseManager.getInstance().deletePullLiveStreams(0L);
        savePullStreamBuffer();
    }

    private void deleteExpiredRecords() {
        // E.g. at now = 2,000,000,000,000 ms the threshold is 2,000,000,000,000 - 1,296,000,000 =
        // 1,998,704,000,000.
        long threshold = System.currentTimeMillis() - retentionMillis;
        DatabaseManager.getInstance().deleteNetShakes(threshold);
    }

    /**
     * Double-checked locking: the unsynchronized read avoids the lock once created, and the second
     * check inside the lock stops two threads from each building an instance.
     */
    public static ReportStoreImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (ReportStoreImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ReportStoreImpl();
                }
            }
        }

        return INSTANCE;
    }

    private ReportStoreImpl() {
    }

    /**
     * Writes all buffered courseware records in one call and empties the list under its lock, then
     * cancels the timer; clearing coursewareTimer is what makes the next saveCoursewareEvent write
     * to the database and arm a new timer instead of buffering.
     */
    private void saveCoursewareBuffer() {
        YKLogger.d(TAG, "save Buffer CourseWare");
        synchronized (bufferedCoursewares) {
            if (!bufferedCoursewares.isEmpty()) {
                DatabaseManager.getInstance().saveCourseWares(bufferedCoursewares);
                bufferedCoursewares.clear();
            }
        }

        // 取消定时器
        cancelCoursewareTimer();
    }

    /**
     * Pull-stream counterpart of saveCoursewareBuffer; clearing pullTimer at the end re-enables
     * direct saves and new timers.
     */
    private void savePullStreamBuffer() {
        synchronized (bufferedPullStreams) {
            if (!bufferedPullStreams.isEmpty()) {
                DatabaseManager.getInstance().savePullLiveStreams(bufferedPullStreams);
                bufferedPullStreams.clear();
            }
        }

        // 取消定时器
        cancelPullTimer();
    }

    /**
     * The flag is cleared before the pending list is drained, so a sample arriving in between goes
     * straight to the database while the drain holds the list's own lock.
     */
    private void resetUploading() {
        uploading.set(false);
        flushPendingNetShakes();
    }

    /**
     * Runs on the main thread for each interval tick; exceptions from flush are printed and
     * swallowed so they do not propagate out of the timer's onNext.
     */
    private void onUploadTimerTick() {
        YKLogger.d(TAG, "readyUpload time ready");
        try {
            this.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the one-shot courseware timer fires. Merges rows already stored with records
     * buffered in memory, also saving the buffered ones so they stay stored if the send fails. A
     * JsonSyntaxException ends the loop it occurs in: items parsed before it are kept, and for the
     * buffer the save and clear are skipped.
     */
    private void uploadCoursewareRecords() {
        YKLogger.d(TAG, "updateCourseWare");
        final List<CourseWareEvent> items = new ArrayList<>();
        //1.获取本地数据库本条上报数据信息
        List<TimedRecord> localInfo = DatabaseManager.getInstance().queryCourseWares();
        if (localInfo != null && !localInfo.isEmpty()) {
            try {
                for (TimedRecord streamInfo : localInfo) {
                    //2.添加批量上传的内容
                    items.add(gson.fromJson(streamInfo.getTitle(), CourseWareEvent.class));
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }
        }

        // Holding the list's lock keeps saveCoursewareEvent from adding between the copy, the save
        // and the clear.
        synchronized (bufferedCoursewares) {
            if (!bufferedCoursewares.isEmpty()) {
                try {
                    for (TimedRecord streamInfo : bufferedCoursewares) {
                        //2.添加批量上传的内容
                        items.add(gson.fromJson(streamInfo.getTitle(), CourseWareEvent.class));
                    }

                    DatabaseManager.getInstance().saveCourseWares(bufferedCoursewares);
                    bufferedCoursewares.clear();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // Empty means neither storage nor the buffer yielded a parsable record; the timer is still
        // released so a later failure can arm a new one.
        if (items.isEmpty()) {
            saveCoursewareBuffer();
            return;
        }

        uploadCoursewareBatch(items);
    }

    /**
     * Pull-stream counterpart of uploadCoursewareRecords, run when pullTimer fires: stored and
     * buffered labels are parsed into one batch, buffered records are saved and cleared under the
     * list's lock, and an empty result only releases the timer.
     */
    private void uploadPullLiveStreams() {
        final List<PullLiveStreamEvent> items = new ArrayList<>();
        List<UserRecord> localInfo = DatabaseManager.getInstance().queryPullLiveStreams();
        if (localInfo != null && !localInfo.isEmpty()) {
            try {
                for (UserRecord streamInfo : localInfo) {
                    items.add(gson.fromJson(streamInfo.getLabel(), PullLiveStreamEvent.class));
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }
        }

        synchronized (bufferedPullStreams) {
            if (!bufferedPullStreams.isEmpty()) {
                try {
                    for (UserRecord streamInfo : bufferedPullStreams) {
                        items.add(gson.fromJson(streamInfo.getLabel(), PullLiveStreamEvent.class));
                    }
                    DatabaseManager.getInstance().savePullLiveStreams(bufferedPullStreams);
                    bufferedPullStreams.clear();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        if (items.isEmpty()) {
            savePullStreamBuffer();
            return;
        }

        uploadPullLiveStreamBatch(items);
    }

    private void flushPendingNetShakes() {
        // Locks the list itself, the same lock recordNetShake takes when adding, so no record
        // lands between the save and the clear.
        synchronized (pendingNetShakes) {
            //刷新内存中的netShake
            if (pendingNetShakes != null && pendingNetShakes.size() > 0) {
                DatabaseManager.getInstance().saveNetShakes(pendingNetShakes);
                pendingNetShakes.clear();
            }
        }
    }

    /**
     * Nulling the field, not just disposing it, is what saveCoursewareEvent and start test to
     * decide whether a timer is armed.
     */
    public synchronized void cancelCoursewareTimer() {
        if (null != coursewareTimer) {
            coursewareTimer.dispose();
            coursewareTimer = null;
        }
    }

    /**
     * Also runs from the timer's onError and onComplete and from flush on every third empty pass;
     * afterwards the next recordNetShake starts the timer again.
     */
    public void cancelIntervalUpload() {
        if (null != intervalDisposable) {
            intervalDisposable.dispose();
            intervalDisposable = null;
        }

        YKLogger.d(TAG, "cancelIntervalUpload");
    }

    /**
     * Nulling pullTimer is what savePullLiveStreamEvent and stop test to decide whether a timer is
     * armed.
     */
    public synchronized void cancelPullTimer() {
        if (null != pullTimer) {
            pullTimer.dispose();
            pullTimer = null;
        }
    }

    /**
     * Disposes without nulling; addDisposable sees isDisposed and builds a fresh composite, so
     * adding afterwards still works.
     */
    public void disposeAll() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Starts the repeating net-shake upload at most once; an existing timer makes the call a
     * no-op. Before starting it reports low free storage and calls the low-storage handler, then
     * deletes net-shake rows past the 15-day cutoff.
     */
    public void startIntervalUpload(long delay) {
        if(delay <= 0)
            delay = DEFAULT_DELAY_SECONDS;
        if (this.intervalDisposable != null) return;
        // 每隔一定时间去数据库中读取数据是否需要上传
        try {
            // Available size divided by 1024 is compared with 20 * 1024 = 20480, which the inline
            // comment reads as 20 MB. Any exception from the size query or the report is ignored
            // so the timer still starts.
            long romFreeSpace = FileUtils.getDataAvailableSize() / 1024;
            if (romFreeSpace <= 20 * 1024) { // 小于 20MB 记录异常信息
                CrashReporter.report(new Throwable("手机存储空间满：romFreeSpace=" + romFreeSpace));
                ActivityStackUtils.handleLowStorage(ActivityTracker.getContext());
            }
        } catch (Exception ignored) {
        }
        deleteExpiredRecords();
        try {
            // interval waits delay seconds before the first value and then emits every delay
            // seconds; with the default 300 the first flush comes five minutes after start, on the
            // main thread.
            Observable.interval(delay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            YKLogger.d(TAG, "timer start");
                            // onSubscribe runs during subscribe, before any tick, so
                            // cancelIntervalUpload can stop the timer from then on.
                            intervalDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // time ready
                            YKLogger.d(TAG, "timer ->" + aLong);
                            onUploadTimerTick();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Clearing the handle on error or completion lets the next
                            // recordNetShake start a fresh timer.
                            cancelIntervalUpload();
                        }

                        @Override
                        public void onComplete() {
                            cancelIntervalUpload();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stop() {
        if (pullTimer != null) {
            return;
        }

        if (pullOldDeleted) {
            return;
        }
        long thresholdMillis = System.currentTimeMillis() - retentionMillis;
        DatabaseManager.getInstance().deletePullLiveStreams(thresholdMillis);
        pullOldDeleted = true;
    }

    public void addDisposable(Disposable disposable) {
        // A null or disposed composite is replaced, so disposables added after disposeAll are
        // tracked again.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 保存netShake时候，会保存lesson_id等来方便将netShake和liveDelay对应上
     * 如果正在upload，这里先放到内存中，上传结束后再保存到数据库
     */
    @Override
    public synchronized void recordNetShake(NetShakeEvent data) {

        // Each sample starts the repeating upload if it is not running, which is how the timer
        // resumes after flush stopped it.
        if (this.intervalDisposable == null) startIntervalUpload(DEFAULT_DELAY_SECONDS);

        // A non-numeric lessonId throws before anything is stored, so that sample is dropped; an
        // empty one leaves seq unset. seq holds the lesson id that flush groups by, size the
        // capture time and url the sample's JSON.
        try {
            StreamInfo streamInfo = new StreamInfo();
            String lessonId = data.getLessonId();
            if (!TextUtils.isEmpty(lessonId)) {
                streamInfo.setSeq(Long.parseLong(lessonId));
            }
            streamInfo.setSize(System.currentTimeMillis());
            streamInfo.setUrl(gson.toJson(data));

            //如果正在uploading，则netShake会累积到内存中，不进行本地数据库操作
            if (uploading.get()) {
                // Held in memory while a batch is in flight; resetUploading writes these out once
                // the response or error arrives.
                synchronized (pendingNetShakes) {
                    pendingNetShakes.add(streamInfo);
                }
            } else {
                DatabaseManager.getInstance().saveNetShake(streamInfo);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传本地数据库的缓存数据
     */
    @Override
    public synchronized void flush() throws Exception {
        //1. 是否在uploading , 不uploading 上传
        if (uploading.get()) {
            // Only one net-shake batch is in flight at a time; the flag is cleared only in the
            // upload callbacks.
            return;
        }
        //2. 先查询数据库的信息
        final List<LiveDelayEvent> items = new ArrayList<>();
        // The rows stay in storage if the send fails, since onError only resets the flag and
        // reports.
        List<StreamInfo> localInfo = DatabaseManager.getInstance().queryNetShakes();
        if (localInfo != null && localInfo.size() > 0) {

            //3. & 设置stream uploading 状态
            lastUploadTime = System.currentTimeMillis();
            uploading.set(true);

            //4. 将上传数据库数组，变为上传给后台服务器的数据
            String lessonId = "";
            LiveDelayEvent liveDelayEvent = null;

            // Merges each run of adjacent rows sharing a seq into one LiveDelayEvent whose lag
            // list collects every sample's lag. For seqs 7, 7, 9 this yields two events, 7 with
            // two lags and 9 with one; seqs 7, 9, 7 yield three, since only adjacent rows merge.
            for (StreamInfo streamInfo : localInfo) {

                // lessonId starts empty while "" + seq is never empty, so the first row always
                // opens a new event.
                if (!lessonId.equals("" + streamInfo.getSeq())) {

                    //add to items
                    if (!TextUtils.isEmpty(lessonId) && null != liveDelayEvent) {
                        items.add(liveDelayEvent);
                    }

                    //create new liveDelay
                    liveDelayEvent = new LiveDelayEvent();
                    lessonId = "" + streamInfo.getSeq();
                    // The lag list is emptied before fillLiveDelayEvent adds the first sample's
                    // lag.
                    clearLag(liveDelayEvent);
                    fillLiveDelayEvent(liveDelayEvent, streamInfo.getUrl());
                } else {
                    // lesson id equals
                    NetShakeEvent netShakeEvent = gson.fromJson(streamInfo.getUrl(), NetShakeEvent.class);
                    if (null != liveDelayEvent) {
                        liveDelayEvent.addLag(netShakeEvent.getLag());
                    }
                }
            }

            //add the last
            if (null != liveDelayEvent && null != liveDelayEvent.getLag() &&
                    liveDelayEvent.getLag().size() > 0) {
                // The final run has no later seq change to add it, so it is added here when its
                // lag list is non-empty.
                items.add(liveDelayEvent);
            }

            List<BatchEventBean> batchData = new ArrayList<>();
            // Net-shake batches use event name index 2; courseware uses 3 and pull streams 4.
            String eventName = ReportConstants.getEventName(2);
            batchData.add(new BatchEventBean(eventName, items));

            // onNext runs both on success and on a server error status: either way
            // recordDuration(0) is called and the flag reset, and only the error status is
            // reported. onError resets the flag and reports the failure.
            ReportRequests.reportBatch(batchData, new DisposableObserver<ResultBean>() {
                @Override
                public void onNext(ResultBean resultBean) {
                    if (resultBean != null && resultBean.isSuccess()) {
                    } else {
                        CrashReporter.report(new Throwable("延时埋点服务器返回状态错误：" + (resultBean != null ? resultBean.toString() : "result 为空")));
                    }
                    YKLogger.d(TAG, "deleteLag");
                    recordDuration(0);
                    resetUploading();
                }

                @Override
                public void onError(Throwable e) {
                    YKLogger.w(TAG, "onError r" + e.toString());
                    resetUploading();
                    CrashReporter.report(new Throwable("延时埋点上传失败：" + e.toString()));
                }

                @Override
                public void onComplete() {
                }
            });
            return;
        }

        // Reached only when storage held no samples. Every third such pass, the 3rd, 6th, 9th and
        // so on, stops the timer and releases the database.
        uploadCount++;

        if (uploadCount % 3 == 0) {
            cancelIntervalUpload();
            DatabaseManager.getInstance().release();
        }
    }


    /**
     * Header fields (channel, lesson id, user id, os) come from the first sample of a run along
     * with its lag; later samples of the run add only their lag.
     */
    private void fillLiveDelayEvent(LiveDelayEvent liveDelayEvent, String url) {
        NetShakeEvent netShakeEvent = gson.fromJson(url, NetShakeEvent.class);
        liveDelayEvent.addLag(netShakeEvent.getLag());
        liveDelayEvent.setChannel(netShakeEvent.getChannel());
        liveDelayEvent.setLessonId(netShakeEvent.getLessonId());
        liveDelayEvent.setUserId(netShakeEvent.getUserId());
        liveDelayEvent.setOs(netShakeEvent.getOs());
    }

    private void clearLag(LiveDelayEvent liveDelayEvent) {
        liveDelayEvent.getLag().clear();
    }

    @Override
    public void recordDuration(long duration) {
        // Passes the value straight to the net-shake delete; flush calls it with 0 after a
        // response.
        DatabaseManager.getInstance().deleteNetShakes(duration);
    }

    @Override
    public synchronized void start() {
        if (coursewareTimer != null) {
            return;
        }

        if (coursewareOldDeleted) {
            return;
        }

        YKLogger.d(TAG, "delete Old CourseWare");
        long thresholdMillis = System.currentTimeMillis() - retentionMillis;
        DatabaseManager.getInstance().deleteCourseWares(thresholdMillis);
        coursewareOldDeleted = true;
    }

    @Override
    public void recordCourseWare(CourseWareEvent data) {
        final List<CourseWareEvent> items = new ArrayList<>();
        items.add(data);

        String eventName = ReportConstants.getEventName(3);
        List<BatchEventBean> batchData = new ArrayList<>();
        batchData.add(new BatchEventBean(eventName, items));
        ReportRequests.reportBatch(batchData, new DisposableObserver<ResultBean>() {
            @Override
            public void onNext(ResultBean resultBean) {
                if (resultBean == null || !resultBean.isSuccess()) {
                }
            }

            @Override
            public void onError(Throwable e) {
                saveCoursewareEvent(data);
                CrashReporter.report(new Throwable("courseware_access埋点上传失败：" + e.toString()));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs from the send's onError. position holds the capture time, title the JSON, duration and
     * endTime the lesson and user ids; a parse failure is printed and the record is still kept
     * with the fields set so far. While coursewareTimer is set the record goes to memory;
     * otherwise it is saved and a 60-second timer is armed.
     */
    private synchronized void saveCoursewareEvent(CourseWareEvent data) {
        TimedRecord timedRecord = new TimedRecord();
        try {
            timedRecord.setPosition(System.currentTimeMillis());
            timedRecord.setTitle(gson.toJson(data));
            String lessonId = data.getLessonId();
            if (!TextUtils.isEmpty(lessonId)) {
                timedRecord.setDuration(Long.parseLong(lessonId));
            }

            String userId = data.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                timedRecord.setEndTime(Long.parseLong(userId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 正在上传不进行存储，累计后批量存储
        if (coursewareTimer != null) {
            bufferedCoursewares.add(timedRecord);
            return;
        }

        // 保存并尝试上传
        DatabaseManager.getInstance().saveCourseWare(timedRecord);
        scheduleCoursewareUpload(RETRY_DELAY_SECONDS);
    }

    /**
     * start runs before the old timer is cancelled, so its one-time cleanup happens only when no
     * timer was armed. A one-shot timer of delaySeconds then fires on the main thread and runs
     * uploadCoursewareRecords; its handle stays set after firing, so events failing during the
     * upload are buffered until saveCoursewareBuffer releases it.
     */
    public synchronized void scheduleCoursewareUpload(int delaySeconds) {
        this.start();

        // 存在Timer，应该取消掉老的Timer
        cancelCoursewareTimer();
        Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        YKLogger.d(TAG, "onSubscribe");
                        // Set synchronously during subscribe, so coursewareTimer is non-null when
                        // this method returns.
                        coursewareTimer = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        uploadCoursewareRecords();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a timer error the buffer is written out and the timer released so
                        // later failures can arm a new one.
                        saveCoursewareBuffer();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Any response, successful or not, ends in clearCourseWareHistory, and a bad status is only
     * reported. A transport error keeps the stored rows, writes out the buffer and releases the
     * timer; the rows are sent again only after a new scheduleCoursewareUpload, which
     * saveCoursewareEvent makes on the next failed send.
     */
    private void uploadCoursewareBatch(List<CourseWareEvent> items) {
        String eventName = ReportConstants.getEventName(3);
        List<BatchEventBean> batchData = new ArrayList<>();
        batchData.add(new BatchEventBean(eventName, items));
        ReportRequests.reportBatch(batchData, new DisposableObserver<ResultBean>() {
            @Override
            public void onNext(ResultBean resultBean) {
                YKLogger.d(TAG, "onNext");
                clearCourseWareHistory();

                if (resultBean == null || !resultBean.isSuccess()) {
                    CrashReporter.report(new Throwable("courseware_access埋点集合服务器返回状态错误：" + (resultBean != null ? resultBean.toString() : "result 为空")));
                }
            }

            @Override
            public void onError(Throwable e) {
                YKLogger.d(TAG, "onError");
                saveCoursewareBuffer();
                CrashReporter.report(new Throwable("courseware_access埋点集合上传失败：" + e.toString()));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Pull-stream counterpart of saveCoursewareEvent: weight holds the capture time, label the
     * JSON, score and count the lesson and user ids; records go to memory while pullTimer is set,
     * otherwise to the database with a 60-second timer.
     */
    private synchronized void savePullLiveStreamEvent(PullLiveStreamEvent data) {
        UserRecord userRecord = new UserRecord();
        try {
            userRecord.setWeight(System.currentTimeMillis());
            userRecord.setLabel(gson.toJson(data));
            String lessonId = data.getLessonId();
            if (!TextUtils.isEmpty(lessonId)) {
                userRecord.setScore(Long.parseLong(lessonId));
            }

            String userId = data.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                userRecord.setCount(Long.parseLong(userId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果正在处理，先累计，之后批量存储
        if (pullTimer != null) {
            bufferedPullStreams.add(userRecord);
            return;
        }

        // 保存并尝试上传
        DatabaseManager.getInstance().savePullLiveStream(userRecord);
        schedulePullUpload(RETRY_DELAY_SECONDS);
    }

    /**
     * Sent at once as a one-event batch under index 4; only a transport error stores it through
     * savePullLiveStreamEvent.
     */
    @Override
    public void recordPullLiveStream(PullLiveStreamEvent data) {
        final List<PullLiveStreamEvent> items = new ArrayList<>();
        items.add(data);
        String eventName = ReportConstants.getEventName(4);
        List<BatchEventBean> batchData = new ArrayList<>();
        batchData.add(new BatchEventBean(eventName, items));
        ReportRequests.reportBatch(batchData, new DisposableObserver<ResultBean>() {
            @Override
            public void onNext(ResultBean resultBean) {
                if (resultBean == null || !resultBean.isSuccess()) {
                }
            }

            @Override
            public void onError(Throwable e) {
                savePullLiveStreamEvent(data);
                CrashReporter.report(new Throwable("pull_live_stream埋点上传失败：" + e.toString()));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same order as scheduleCoursewareUpload: stop runs its one-time cleanup while the old timer
     * is still set, then the old timer is cancelled and a new one-shot timer runs
     * uploadPullLiveStreams on the main thread.
     */
    public synchronized void schedulePullUpload(int delaySeconds) {
        this.stop();

        cancelPullTimer();
        Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Set synchronously during subscribe and kept after firing until
                        // savePullStreamBuffer cancels it.
                        pullTimer = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        uploadPullLiveStreams();
                    }

                    @Override
                    public void onError(Throwable e) {
                        savePullStreamBuffer();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Any response ends in clearPullLiveStreamHistory and a bad status is only reported; a
     * transport error keeps stored rows, writes out the buffer and releases pullTimer.
     */
    private void uploadPullLiveStreamBatch(List<PullLiveStreamEvent> datas) {
        String eventName = ReportConstants.getEventName(4);
        List<BatchEventBean> batchData = new ArrayList<>();
        batchData.add(new BatchEventBean(eventName, datas));
        ReportRequests.reportBatch(batchData, new DisposableObserver<ResultBean>() {
            @Override
            public void onNext(ResultBean resultBean) {
                clearPullLiveStreamHistory();
                if (resultBean == null || !resultBean.isSuccess()) {
                    CrashReporter.report(new Throwable("pull_live_stream埋点集合服务器返回状态错误：" + (resultBean != null ? resultBean.toString() : "result 为空")));
                }
            }

            @Override
            public void onError(Throwable e) {
                savePullStreamBuffer();
                CrashReporter.report(new Throwable("pull_live_stream埋点集合上传失败：" + e.toString()));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
