/*
 * Buffers tracking events in memory, uploads them in batches over HTTP, and falls back to a local
 * event database when the device is offline or an upload fails. Events enter one of two blocking
 * queues, normal or quick, and are flushed together by a single background upload job. A
 * looper-bound timer ticks once a second and periodically flushes the queues and drains stored
 * rows by re-uploading and then deleting them. A shared atomic counter estimates how many rows the
 * database holds and decides when to drain it or wipe it. A concurrent set remembers IDs that were
 * uploaded but could not be deleted. Raw JSON strings can also be forwarded, either synchronously
 * or on a worker with a callback.
 */
package com.cyvozo.track.event.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvozo.track.event.DBStore;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.config.TrackerConfig;
import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Process-wide singleton; every public entry point only enqueues work or schedules jobs on the
 * thread pool, except forwardJson, which blocks the caller.
 */
public class TrackerRepository implements ITrackerRepository {
    private final static String TAG = "TrackerRepository";

    /**
     * Fires every DEFAULT_DELAY_TIME milliseconds; the upload interval in the config is counted in
     * these ticks.
     */
    private static final int MSG_POLL_TIMER = 10001;
    /**
     * At most one of these is pending at a time, so quick events that arrive within one window
     * share a single flush.
     */
    private static final int MSG_FLUSH_QUICK_CACHE_QUEUE = 10002;
    private static final int DEFAULT_DELAY_TIME = 1000;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private volatile static TrackerRepository sInstance;

    private ITrackerSource mTrackerSource;  //数据层

    private TrackerConfig mTrackerConfig;

    /**
     * Estimated number of stored rows: raised by inserts, lowered by deletes, and reset to zero by
     * a successful wipe or to the stored value by syncEventsCount.
     */
    private AtomicInteger mEventsCountInDB;

    /**
     * While false, the counter is not trusted and syncEventsCount reloads it from the database;
     * once set to true, further sync calls do nothing until a caller resets it.
     */
    private AtomicBoolean mIsEventsCountSynced;

    /**
     * IDs of rows that were uploaded but whose deletion failed; they are left out of later uploads
     * and their deletion is retried. The set is backed by a ConcurrentHashMap so pool threads can
     * share it.
     */
    private Set<Long> mDeleteErrorEventIds;

    private LinkedBlockingQueue<TrackerEvent> mNormalEventsCache;

    private LinkedBlockingQueue<TrackerEvent> mQuickEventsCache;

    /**
     * Busy flag that keeps one cache upload in flight; it is set on the calling thread before
     * scheduling and cleared in the worker's finally block.
     */
    private volatile boolean mIsUploadingAllEventsCache;

    /**
     * Busy flag with the same pattern for the database drain job.
     */
    private volatile boolean mIsClearingEventsDb;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that first calls getInstance.
     */
    private TimerHandler mMainHandler;

    /**
     * Starts the poll timer, schedules an initial count sync, and registers an observer that the
     * data source runs on mMainHandler.
     */
    private TrackerRepository() {
        mTrackerSource = new TrackerSource();
        mTrackerConfig = new TrackerConfig();
        mEventsCountInDB = new AtomicInteger();
        mIsEventsCountSynced = new AtomicBoolean(false);
        mDeleteErrorEventIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
        mNormalEventsCache = new LinkedBlockingQueue<>();
        mQuickEventsCache = new LinkedBlockingQueue<>();
        mIsUploadingAllEventsCache = false;
        mIsClearingEventsDb = false;
        mMainHandler = new TimerHandler();
        mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, DEFAULT_DELAY_TIME);
        forceSyncDbCountJob();
        mTrackerSource.setEventsCounterInDbObserver(mMainHandler, new Runnable() {
            @Override
            public void run() {
                // Resyncs only while the counter says the database is empty, so rows written
                // outside this class's own counting become visible without a database read on
                // every change.
                if (mEventsCountInDB.get() < 1) {
                    forceSyncDbCountJob();
                }
            }
        });
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static TrackerRepository getInstance() {
        if (sInstance == null) {
            synchronized (TrackerRepository.class) {
                if (sInstance == null) {
                    sInstance = new TrackerRepository();
                }
            }
        }
        return sInstance;
    }

    private void asyncExecute(Runnable task) {
        ThreadManager.getInstance().execute(task);
    }

    /**
     * An empty value reports -1 at once on the caller thread without scheduling anything.
     * Otherwise the callback runs exactly once on a worker, with the HTTP code or -1.
     */
    private void asyncForwardJsonJob(final String value, final ZMTrackAgent.IUploadCallback callback) {
        ZLog.d(TAG, "asyncForwardJsonJob.");
        if (TextUtils.isEmpty(value)) {
            ZLog.d(TAG, "asyncForwardJsonJob, value is empty.");
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                int resultCode = -1;
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "asyncForwardJsonJob, net error.");
                        // Returning here still runs the finally block, so the callback receives
                        // -1.
                        return;
                    }
                    resultCode = uploadJson(value);
                    ZLog.d(TAG, "asyncForwardJsonJob, resultCode = " + resultCode);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(resultCode);
                    }
                }

            }
        });
    }

    @Override
    public void cacheEvents(TrackerEvent event, boolean isQuickMode) {
        if (isQuickMode) {
            cacheQuickEvents(event);
        } else {
            cacheNormalEvents(event);
        }
    }

    /**
     * Uses <= rather than <, so with a limit of 100 a queue already holding 100 still accepts one
     * more. The next call sees 101 > 100, writes its event to the database on a worker, and forces
     * a full flush.
     */
    private void cacheNormalEvents(TrackerEvent event) {
        if (event == null) {
            return;
        }
        ZLog.d(TAG, "cacheNormalEvents: " + event);
        if (mNormalEventsCache.size() <= mTrackerConfig.getNormalCacheQueueSize()) {
            mNormalEventsCache.add(event);
            // Reaching the upload buffer size flushes both queues at once instead of waiting for
            // the timer.
            if (mNormalEventsCache.size() >= mTrackerConfig.getUploadBuffSize()) {
                uploadAllEventsCacheJob();
            }
        } else {
            forceStoreNormalEventsInDbJob(event);
            uploadAllEventsCacheJob();
        }
    }

    /**
     * Moves the database write off the calling thread; storeEventsInDb may put the event back into
     * the normal queue if the insert fails.
     */
    private void forceStoreNormalEventsInDbJob(TrackerEvent event) {
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeEventsInDb(event);
            }
        });
    }

    /**
     * Uses a strict limit. An accepted event starts the flush timer only if none is pending: with
     * a 3000 ms quick upload time, events at 0, 1000 and 2000 ms all leave together at 3000 ms. A
     * rejected event is sent on its own, with database fallback.
     */
    private void cacheQuickEvents(TrackerEvent event) {
        if (event == null) {
            return;
        }
        ZLog.d(TAG, "cacheQuickEvents: " + event);
        if (mQuickEventsCache.size() < mTrackerConfig.getQuickCacheQueueSize()) {
            mQuickEventsCache.add(event);
            if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mTrackerConfig.getQuickCacheUploadTime());
            }
        } else {
            // With a quick limit of zero, nothing is ever queued and no flush is triggered, so
            // each quick event is simply sent alone.
            if (mTrackerConfig.getQuickCacheQueueSize() > 0) {
                uploadAllEventsCacheJob();
            }
            uploadEventsOrStoreToDbJob(event);
        }
    }

    @Override
    public void cacheEvents(List<TrackerEvent> events, boolean isQuickMode) {
        if (isQuickMode) {
            cacheQuickEvents(events);
        } else {
            cacheNormalEvents(events);
        }
    }

    /**
     * The size is checked before addAll, so the whole list is accepted even when it passes the
     * limit: a limit of 100, a queue of 90 and a list of 50 give 140 queued events.
     */
    private void cacheNormalEvents(List<TrackerEvent> events) {
        if (events != null && events.size() > 0) {
            ZLog.d(TAG, "cacheNormalEvents: list.size = " + events.size());
            if (mNormalEventsCache.size() <= mTrackerConfig.getNormalCacheQueueSize()) {
                mNormalEventsCache.addAll(events);
                if (mNormalEventsCache.size() >= mTrackerConfig.getUploadBuffSize()) {
                    uploadAllEventsCacheJob();
                }
            } else {
                forceStoreNormalEventsInDbJob(events);
                uploadAllEventsCacheJob();
            }
        }
    }

    /**
     * List form of the forced database write, run on the pool.
     */
    private void forceStoreNormalEventsInDbJob(List<TrackerEvent> events) {
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: list");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeEventsInDb(events);
            }
        });
    }

    /**
     * Same rules as the single quick path, with the size checked before the whole list is added.
     */
    private void cacheQuickEvents(List<TrackerEvent> events) {
        if (events != null && events.size() > 0) {
            ZLog.d(TAG, "cacheQuickEvents: list.size = " + events.size());
            if (mQuickEventsCache.size() < mTrackerConfig.getQuickCacheQueueSize()) {
                mQuickEventsCache.addAll(events);
                if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                    mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mTrackerConfig.getQuickCacheUploadTime());
                }
            } else {
                if (mTrackerConfig.getQuickCacheQueueSize() > 0) {
                    uploadAllEventsCacheJob();
                }
                uploadEventsOrStoreToDbJob(events);
            }
        }
    }

    /**
     * Runs the batched upload on the pool; any throwable is discarded.
     */
    private void uploadEventsOrStoreToDbJob(List<TrackerEvent> events) {
        if (events == null || events.size() < 1) {
            ZLog.d(TAG, "uploadEventsOrStoreToDbJob: events is empty.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadEventsOrStoreToDb(events);
                } catch (Throwable ex) {

                }
            }
        });
    }

    /**
     * Offline, the whole list goes to the database. syncEventsCount runs first so the insert adds
     * to a counter loaded from the database rather than to an unsynced zero.
     */
    private void uploadEventsOrStoreToDb(List<TrackerEvent> events) {
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadEventsOrStoreToDb, list, net error.");
                syncEventsCount();
                storeEventsInDb(events);
                return;
            }
            int eventSize = events.size();
            int buffBatchSize = mTrackerConfig.getUploadBatchSize();
            // For 250 events and a batch size of 100, loop is 3, giving ranges 0-100, 100-200 and
            // 200-250.
            int loop = eventSize / buffBatchSize + 1;
            ZLog.d(TAG, "uploadEventsOrStoreToDb, list, listSize = " + eventSize + ", loop = " + loop);
            int start, end;
            List<TrackerEvent> batchList;
            for (int i = 0; i < loop; i++) {
                start = i * buffBatchSize;
                end = start + buffBatchSize;
                if (end > eventSize) {
                    end = eventSize;
                }
                batchList = events.subList(start, end);
                // When the size is an exact multiple, for example 200 events with batch size 100,
                // the last range is 200-200 and is skipped here.
                if (batchList.size() < 1) {
                    continue;
                }
                // Only the failed batch is stored; earlier successful batches are not resent.
                // Passing null for ids means no IDs are collected, because these events come from
                // memory.
                if (!uploadEvents(batchList, null)) {
                    syncEventsCount();
                    storeEventsInDb(batchList);
                } else {
                    ZLog.d(TAG, "uploadEventsOrStoreToDb, list, ok, cycle =  " + i);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single-event form of the job, run on the pool with throwables discarded.
     */
    private void uploadEventsOrStoreToDbJob(TrackerEvent event) {
        if (event == null) {
            ZLog.d(TAG, "uploadEventsOrStoreToDbJob: event is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadEventsOrStoreToDb(event);
                } catch (Throwable ex) {

                }
            }
        });
    }

    /**
     * Stores the event in the database when the upload returns false, whether because of the
     * network, empty JSON or the server response.
     */
    private void uploadEventsOrStoreToDb(TrackerEvent event) {
        try {
            if (!uploadEvents(event)) {
                syncEventsCount();
                storeEventsInDb(event);
            } else {
                ZLog.d(TAG, "uploadEventsOrStoreToDb, single, ok.");
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends one event synchronously. The type-count argument is a one-entry JSON object whose key
     * is the event's track type and whose value is 1. Returns false for null input, an offline
     * network, empty JSON or any throwable.
     */
    private boolean uploadEvents(TrackerEvent event) {
        ZLog.d(TAG, "uploadEvents");
        if (event == null) {
            ZLog.d(TAG, "uploadEvents, event is null.");
            return false;
        }
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadEvents, net error.");
                return false;
            }
            String jsonData = event.getJsonData();
            if (TextUtils.isEmpty(jsonData)) {
                ZLog.i(TAG, "uploadEvents: jsonData is null.");
                return false;
            }
            String typeCount = "{\"" + event.getTrackType() + "\": 1}";
            RequestBody body = TrackerRetrofitManager.createReqBodyFromString(jsonData);
            Call<ResponseBody> api = TrackerRetrofitManager.getInstance().fetchSendApi().sendEvent(body, typeCount);
            Response<ResponseBody> resp = null;
            try {
                // A blocking Retrofit call, so this method must run on a worker thread.
                resp = api.execute();
            } catch (Exception ex) {
                ZLog.e(TAG, "uploadEvents, single event, onError " + ex.toString());
            }
            // A response code that DBStore.isErrorCodeToBeRemoved marks as to-be-removed counts as
            // success. Those events are dropped rather than stored for retry.
            boolean result = resp != null && (resp.code() == 200 || DBStore.isErrorCodeToBeRemoved(resp));
            ZLog.d(TAG, "uploadEvents, single event, result = " + result);
            return result;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Sends a batch synchronously. When ids is non-null, slot i receives the ID of events.get(i),
     * including events skipped below, so a caller that deletes by ids after a success also removes
     * those skipped rows. Slots for events without an ID stay null.
     */
    private boolean uploadEvents(List<TrackerEvent> events, Long[] ids) {
        ZLog.d(TAG, "uploadEvents");
        if (events == null || events.size() < 1) {
            ZLog.d(TAG, "uploadEvents, list is null.");
            return false;
        }
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadEvents, net error.");
                return false;
            }
            int uploadSize = events.size();
            HashMap<String, Integer> typeCountMap = new HashMap<>();
            List<TrackerEvent> uploadList = new ArrayList<>();
            for (int i = 0; i < uploadSize; i++) {
                TrackerEvent event = events.get(i);
                if (ids != null && event.getId() != null) {
                    ids[i] = event.getId();
                }

                boolean canUpload = true;
                // These rows were already accepted by the server in an earlier round, so sending
                // them again would duplicate them.
                if (event.getId() != null && mDeleteErrorEventIds.size() > 0 && mDeleteErrorEventIds.contains(event.getId())) {
                    canUpload = false;
                }
                if (canUpload) {
                    uploadList.add(event);
                    String key = String.valueOf(event.getTrackType());
                    // Builds a per-type tally: track types 1, 1 and 2 produce {"1": 2, "2": 1}.
                    if (typeCountMap.containsKey(key)) {
                        Integer count = typeCountMap.get(key);
                        if (count != null) {
                            count += 1;
                        } else {
                            count = 1;
                        }
                        typeCountMap.put(key, count);
                    } else {
                        typeCountMap.put(key, 1);
                    }
                }
            }
            // If every event was skipped, the list is empty, this returns null, and the batch
            // counts as a failure.
            String jsonArray = combineJsonArray(uploadList);
            if (TextUtils.isEmpty(jsonArray)) {
                ZLog.i(TAG, "uploadEvents: jsonArray is null.");
                return false;
            }
            String typeCount = null;
            try {
                typeCount = ZMTrackerConfig.getInstance().objToString(typeCountMap);
            } catch (Exception ignored) {

            }
            // Falls back to the plain number of uploaded events when the map cannot be serialised.
            if (TextUtils.isEmpty(typeCount)) {
                typeCount = String.valueOf(uploadList.size());
            }
            ZLog.i(TAG, "uploadEvents: " + uploadSize);
            RequestBody body = TrackerRetrofitManager.createReqBodyFromString(jsonArray);
            Call<ResponseBody> api = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, typeCount);
            Response<ResponseBody> resp = null;
            try {
                resp = api.execute();
            } catch (Exception ex) {
                ZLog.e(TAG, "uploadEvents onError: " + ex.toString());
            }
            // Same success rule as the single-event upload, including codes that
            // DBStore.isErrorCodeToBeRemoved accepts.
            boolean result = resp != null && (resp.code() == 200 || DBStore.isErrorCodeToBeRemoved(resp));
            ZLog.d(TAG, "uploadEvents, result = " + result);
            return result;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when both queues are empty or a flush is already running. Setting the flag
     * before scheduling stops repeated triggers from queuing duplicate jobs. Events that arrive
     * while a flush runs stay queued for the next trigger.
     */
    private void uploadAllEventsCacheJob() {
        if (mQuickEventsCache.size() < 1 && mNormalEventsCache.size() < 1) {
            return;
        }
        if (mIsUploadingAllEventsCache) {
            ZLog.d(TAG, "uploadAllEventsCacheJob: clearing.");
            return;
        }
        ZLog.d(TAG, "uploadAllEventsCacheJob: ");
        mIsUploadingAllEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again on the worker because the queues can change between scheduling
                    // and running.
                    if (mQuickEventsCache.size() > 0 || mNormalEventsCache.size() > 0) {
                        // Quick events are merged into the normal queue so both go out in the same
                        // batches. Each queue is drained in one step.
                        mQuickEventsCache.drainTo(mNormalEventsCache);
                        List<TrackerEvent> events = new ArrayList<>();
                        // Moves everything into a local list so the batched upload works on a
                        // fixed snapshot while new events keep arriving.
                        mNormalEventsCache.drainTo(events);
                        ZLog.d(TAG, "uploadAllEventsCacheJob: events.size = " + events.size());
                        uploadEventsOrStoreToDb(events);
                        ZLog.d(TAG, "uploadAllEventsCacheJob: end");
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    // Cleared in finally so that a throwable cannot block later flushes.
                    mIsUploadingAllEventsCache = false;
                }
            }
        });
    }

    /**
     * checkMemThreshold may wipe the table to make room; if that fails too, the event is dropped.
     * A positive insert result counts as success. On failure the event goes back to the normal
     * queue for the next flush.
     */
    private void storeEventsInDb(TrackerEvent event) {
        if (event == null) {
            ZLog.d(TAG, "storeEventsInDb: event is empty.");
            return;
        }
        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeEventsInDb: DbFile size is too large.");
            return;
        }
        long result = 0;
        try {
            result = mTrackerSource.insertEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (result > 0) {
            ZLog.d(TAG, "storeEventsInDb: single, insertEvent to db, success. id = " + result);
            // May trigger a wipe or a drain job, depending on the new count.
            countEventsInDb(1);
        } else {
            ZLog.d(TAG, "storeEventsInDb: single, insertEvent to db, failed." + event.mark());
            mNormalEventsCache.add(event);
        }
    }

    /**
     * Writes the list in one insertEvents call, whose return value is taken as the number of rows
     * written. If none are written, the whole list returns to the normal queue; otherwise the
     * counter grows by that number.
     */
    private void storeEventsInDb(List<TrackerEvent> events) {
        if (events == null || events.size() < 1) {
            ZLog.d(TAG, "storeEventsInDb: list is empty.");
            return;
        }
        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeEventsInDb: list, DbFile size is too large.");
            return;
        }
        int count = 0;
        try {
            count = mTrackerSource.insertEvents(events);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringBuilder marks = null;
        // The per-event marks are built only in debug mode, so release builds skip the string
        // work.
        if (ZLog.isDebug()) {
            marks = new StringBuilder();
            for (TrackerEvent event : events) {
                marks.append(event.mark());
                marks.append('|');
            }
        }
        ZLog.d(TAG, "storeEventsInDb: list, insertEvents to db, failed."
                + (marks != null ? marks.toString() : ""));
        if (count <= 0) {
            mNormalEventsCache.addAll(events);
        } else {
            countEventsInDb(count);
        }
    }

    /**
     * Wraps the events' raw JSON strings in brackets, separated by commas: two events whose JSON
     * is a and b give [a,b]. Null elements are skipped. Returns null for empty input or on any
     * throwable.
     */
    private static String combineJsonArray(List<TrackerEvent> events) {
        try {
            ZLog.d(TAG, "combineJsonArray: ");
            if (events == null || events.size() < 1) {
                ZLog.d(TAG, "combineJsonArray: list is empty.");
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            TrackerEvent event;
            for (int i = 0; i < events.size(); i++) {
                event = events.get(i);
                if (event == null) {
                    continue;
                }
                builder.append(event.getJsonData());
                if (i != events.size() - 1) {
                    builder.append(',');
                }
            }
            builder.append(']');
            String result = builder.toString();
            ZLog.d(TAG, "combineJsonArray: " + result);
            return result;
        } catch (Throwable ex) {

        }
        return null;
    }

    @Override
    public TrackerConfig getTrackerConfigParams() {
        return mTrackerConfig;
    }

    @Override
    public void setTrackerConfigParams(TrackerConfig config) {
        mTrackerConfig = config;
    }


    /**
     * Reads the database only while unsynced. A count at or above the wipe threshold wipes the
     * table; for example, with a threshold of 5000, 6000 stored rows become 0 after a successful
     * wipe. If the wipe fails, 6000 is stored. A negative count leaves the flag false so the next
     * call retries.
     */
    private void syncEventsCount() {
        if (!mIsEventsCountSynced.get()) {
            try {
                ZLog.d(TAG, "syncEventCount: ");
                int count = mTrackerSource.getEventsCount();
                ZLog.d(TAG, "syncEventCount: count = " + count);
                if (count >= mTrackerConfig.getClearDbTableErrorCount()) {
                    if (clearAllEventsTableInDB()) {
                        count = 0;
                    }
                }
                if (count >= 0) {
                    mIsEventsCountSynced.set(true);
                    mEventsCountInDB.set(count);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds a delta: positive after inserts, negative after deletes. Negative results are clamped
     * at zero. After inserts, passing the wipe threshold wipes the table, while passing only the
     * upload buffer size schedules a drain. With a buffer of 20 and a threshold of 5000, going
     * from 15 to 25 starts a drain, and going from 4995 to 5005 wipes the table.
     */
    private void countEventsInDb(int count) {
        mEventsCountInDB.addAndGet(count);
        if (count < 0) {
            if (mEventsCountInDB.get() < 0) {
                mEventsCountInDB.set(0);
            }
        }
        if (count > 0) {
            if (mEventsCountInDB.get() > mTrackerConfig.getClearDbTableErrorCount()) {
                if (clearAllEventsTableInDB()) {
                    mEventsCountInDB.set(0);
                }
            } else if (mEventsCountInDB.get() > mTrackerConfig.getUploadBuffSize()) {
                clearEventsFromDbJob();
            }
        }
    }

    /**
     * On success, lowers the counter by the number of rows actually deleted. When nothing is
     * deleted, every ID is kept in mDeleteErrorEventIds so the next drain retries the deletion and
     * later uploads skip those rows.
     */
    private void removeEventsFromDB(Long[] idArray) {
        ZLog.d(TAG, "removeEventsFromDB.");
        int count = 0;
        if (idArray == null || idArray.length < 1) {
            ZLog.d(TAG, "removeEventsFromDB, ids are null.");
            return;
        }

        try {
            count = mTrackerSource.deleteEvents(idArray);
        } catch (Exception error) {
            ZLog.e(TAG, "removeEventsFromDB onError " + error.getLocalizedMessage());
        }
        if (ZLog.isDebug()) {
            ZLog.d(TAG, "removeEventsFromDB, delete db, " + (count > 0 ? "success." : "failed.")
                    + " idArray = " + Arrays.toString(idArray));
        }
        if (count <= 0) {
            Collections.addAll(mDeleteErrorEventIds, idArray);
        } else {
            countEventsInDb(-count);
        }
    }

    /**
     * Returns true only when at least one row was deleted, so clearing an already empty table
     * reports false and leaves the counter unchanged.
     */
    private boolean clearAllEventsTableInDB() {
        ZLog.d(TAG, "clearAllEventsTableInDB: ");
        try {
            int count = mTrackerSource.clearAllEvents();
            ZLog.d(TAG, "clearAllEventsTableInDB: count = " + count);
            boolean result = count > 0;
            if (result) {
                mEventsCountInDB.set(0);
            }
            return result;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Passes when the database file is within the size limit, or when wiping the table succeeds.
     */
    private boolean checkMemThreshold() {
        if (belowMemThreshold()) {
            return true;
        }
        return clearAllEventsTableInDB();
    }

    /**
     * Runs only in the main process and only one at a time; when offline, the finally block still
     * clears the flag. It syncs the counter, retries pending deletions, then repeats query, upload
     * and delete in batches.
     */
    private void clearEventsFromDbJob() {
        if (!ZMTrackerConfig.getInstance().isMainProcess()) {
            return;
        }
        if (mIsClearingEventsDb) {
            ZLog.d(TAG, "clearEventsFromDbJob, clearing.");
            return;
        }
        ZLog.d(TAG, "clearEventsFromDbJob: ");
        mIsClearingEventsDb = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearEventsFromDbJob, net error.");
                        return;
                    }
                    syncEventsCount();
                    clearDeleteErrorEventsIds();
                    int totalCount = mEventsCountInDB.get();
                    if (totalCount <= 0) {
                        return;
                    }
                    // For 250 stored rows and a batch size of 100, this gives 3 rounds, each
                    // querying up to 100 rows.
                    int loop = totalCount / mTrackerConfig.getUploadBatchSize() + 1;
                    ZLog.d(TAG, "clearEventsFromDbJob, start, count = " + totalCount + ", loop = " + loop);
                    for (int i = 0; i < loop; i++) {
                        List<TrackerEvent> events = mTrackerSource.queryEvents(mTrackerConfig.getUploadBatchSize());
                        if (events == null || events.size() < 1) {
                            ZLog.d(TAG, "clearEventsFromDbJob, eventSize == 0");
                            // An empty first query means the counter was stale, so it is forced to
                            // reload from the database. Later empty rounds just move on.
                            if (i == 0) {
                                mIsEventsCountSynced.set(false);
                                syncEventsCount();
                            }
                            continue;
                        }
                        ZLog.d(TAG, "clearEventsFromDbJob: upload start, i = " + i);
                        Long[] ids = new Long[events.size()];
                        boolean uploadResult = uploadEvents(events, ids);
                        if (uploadResult && ids.length > 0) {
                            // Merging the new IDs into the pending set lets one delete call cover
                            // this batch and the earlier failures together.
                            if (mDeleteErrorEventIds.size() > 0) {
                                Collections.addAll(mDeleteErrorEventIds, ids);
                                clearDeleteErrorEventsIds();
                            } else {
                                removeEventsFromDB(ids);
                            }

                        }
                        ZLog.d(TAG, "clearEventsFromDbJob: upload end, i = " + i);
                    }
                    ZLog.d(TAG, "clearEventsFromDbJob, end...");
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    mIsClearingEventsDb = false;
                }
            }
        });

    }

    /**
     * Copies the pending IDs and clears the set before deleting; removeEventsFromDB adds them back
     * if the deletion fails again.
     */
    private void clearDeleteErrorEventsIds() {
        if (mDeleteErrorEventIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorEventsIds: ");
            Long[] ids = new Long[mDeleteErrorEventIds.size()];
            mDeleteErrorEventIds.toArray(ids);
            mDeleteErrorEventIds.clear();
            removeEventsFromDB(ids);
        }
    }

    @Override
    public boolean belowMemThreshold() {
        long eventsFileSize = TrackDatabase.getInstance().getDbFileLength();
        return eventsFileSize <= 0 || eventsFileSize <= mTrackerConfig.getDbFileSize();
    }

    @Override
    public int forwardJson(String value) {
        return uploadJson(value);
    }

    /**
     * Splits the value on ^: exactly two parts give the body and the type-count string, so X^Y
     * sends X with type count Y. Any other number of parts sends the whole value with a fixed
     * default type count. Returns the real HTTP code, not only 200, or -1 when offline, when the
     * value is empty or when no response arrives.
     */
    private int uploadJson(String value) {
        int resultCode = -1;
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadJson, net error.");
                return resultCode;
            }
            if (TextUtils.isEmpty(value)) {
                ZLog.d(TAG, "uploadJson, value is empty.");
                return resultCode;
            }
            String[] array = value.split("\\^");
            String jsonData, jsonTypeCount;
            if (array.length == 2) {
                jsonData = array[0];
                jsonTypeCount = array[1];
            } else {
                jsonData = value;
                jsonTypeCount = "{\"5\": 1}";
            }

            RequestBody body = TrackerRetrofitManager.createReqBodyFromString(jsonData);
            Call<ResponseBody> api = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, jsonTypeCount);
            Response<ResponseBody> resp = null;
            try {
                resp = api.execute();
            } catch (Exception error) {
                ZLog.e(TAG, "uploadJson onError " + error.toString());
            }
            if (resp != null) {
                resultCode = resp.code();
            }
            if (resultCode == 200 && ZLog.isDebug()) {
                ZLog.d(TAG, "uploadJson, ok.");
            }
        } catch (Throwable ex) {
            ZLog.e(TAG, "uploadJson, error message: " + ex.toString());
        }
        return resultCode;
    }

    @Override
    public void sessionStart() {
        forceSyncDbCountJob();
    }

    /**
     * Clears the synced flag on the worker before syncing, so the database is always read, even if
     * an earlier sync already ran.
     */
    private void forceSyncDbCountJob() {
        ZLog.d(TAG, "forceSyncDbCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsEventsCountSynced.set(false);
                syncEventsCount();
            }
        });
    }

    @Override
    public void sessionStop() {
        uploadAllEventsCacheJob();
        clearEventsFromDbJob();
    }

    @Override
    public void asyncForwardJson(final String value, ZMTrackAgent.IUploadCallback callback) {
        asyncForwardJsonJob(value, callback);
    }

    /**
     * Counts one-second ticks and acts every getUploadBuffTime ticks: with a value of 10, it acts
     * on ticks 10, 20 and so on, roughly every ten seconds. Each action flushes non-empty queues
     * and drains the database when the counter is positive.
     */
    private class TimerHandler extends Handler {
        private long timerCount = 0L;

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case MSG_POLL_TIMER:
                        timerCount++;
                        // Resets the tick count if it overflows, keeping the modulo check
                        // non-negative.
                        if (timerCount < 0) {
                            timerCount = 0;
                        }
                        boolean canSend = false;
                        if (timerCount % mTrackerConfig.getUploadBuffTime() == 0) {
                            canSend = true;
                        }
                        if (canSend) {
                            if (mQuickEventsCache.size() > 0
                                    || mNormalEventsCache.size() > 0) {
                                uploadAllEventsCacheJob();
                            }
                            if (mEventsCountInDB.get() > 0) {
                                clearEventsFromDbJob();
                            }
                        }
                        // Reschedules itself on every tick, so the timer keeps running for the
                        // life of the looper.
                        mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, DEFAULT_DELAY_TIME);
                        break;
                    case MSG_FLUSH_QUICK_CACHE_QUEUE:
                        // A quick-window expiry flushes the normal queue as well, because the
                        // flush job always drains both.
                        uploadAllEventsCacheJob();
                        break;
                    default:
                        break;
                }
            } catch (Throwable ex) {

            }
        }

    }

}
