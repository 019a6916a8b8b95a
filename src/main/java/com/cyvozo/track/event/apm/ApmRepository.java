/*
 * Buffers APM events in an in-memory queue, sends them in batches over the network, and keeps them
 * in a local database table when sending fails. cacheApmEvent adds to the queue, and reaching 12
 * events schedules uploadApmEventCacheJob on a worker thread. That job either posts the batch or
 * stores it in the database. countApmEvents tracks the database row count, and going above 12
 * starts clearApmEventsFromDbJob, which uploads rows in batches of 100 and deletes them. Ids whose
 * deletion failed are kept in a set, skipped in later uploads, and their deletion is retried at
 * the start of each database job.
 */
package com.cyvozo.track.event.apm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvozo.track.event.ApmEvent;
import com.cyvozo.track.event.DBStore;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * APM 事件仓库：在内存与DB中缓存事件并批量上传
 */

class ApmRepository {

    private static final String TAG = "ApmRepository";

    /**
     * Timer period in milliseconds: 30 * 1000 = 30000, so the timer task runs every 30 seconds.
     */
    private final static int APM_EVENT_UPLOAD_TIME = 30 * 1000;
    /**
     * Serves two checks: a queue size that triggers an upload, and a database row count above
     * which new inserts start a database upload job.
     */
    private final static int APM_EVENT_CACHE_MAX_COUNT = 12;
    /**
     * Batch size passed to the DAO fetch, and so the most events one request from the database job
     * carries.
     */
    private final static int APM_EVENT_UPLOAD_MAX_COUNT = 100;

    /**
     * Once the queue holds this many events, cacheApmEvent ignores new ones; storeApmEventsInDb
     * adds events back without checking this cap.
     */
    private final static int CACHE_MAX_SIZE = 500;
    /**
     * Set before the cache job is handed to the thread pool and cleared in its finally block; a
     * call that sees it true returns without scheduling.
     */
    private volatile boolean mIsUploadingApmEventsCacheJob = false;
    /**
     * Same guard for the database job: set before scheduling, cleared in the job's finally block.
     */
    private volatile boolean mIsClearingApmEventsDb = false;

    /**
     * Read by the timer task to decide whether to post itself again.
     */
    private volatile boolean mIsApmEnabled = false;

    /**
     * Unbounded queue, drained by the cache upload job and by the flush job.
     */
    private LinkedBlockingQueue<ApmEvent> mApmEventCache = new LinkedBlockingQueue<>();

    /**
     * False until one successful row count read; while true, syncApmEventsCount skips the database
     * query.
     */
    private AtomicBoolean mIsApmEventCountSynced = new AtomicBoolean(false);

    /**
     * Running estimate of the database row count: raised after inserts, lowered after deletes,
     * clamped at zero, and overwritten by each sync.
     */
    private AtomicInteger mApmEventCountInDb = new AtomicInteger(0);

    //上传删除仍然失败的id
    private Set<Long> mDeleteErrorApmEventsIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    /**
     * Main-looper handler created in clearTimer and reused to post the repeating task.
     */
    private Handler mMainHandler;

    /**
     * Enables the timer, schedules a row-count sync on a worker thread, then starts the 30-second
     * timer.
     */
    public ApmRepository() {
        mIsApmEnabled = true;
        forceSyncApmEventCountJob();
        clearTimer();
    }

    /**
     * 分批上传DB中的事件，上传成功后从DB删除
     */
    private synchronized void clearApmEventsFromDbJob() {
        // Only one database job is scheduled at a time; the method is synchronized and the flag
        // stays set until the worker finishes.
        if (mIsClearingApmEventsDb) {
            ZLog.d(TAG, "clearApmEventsFromDbJob: clearing..");
            return;
        }
        ZLog.d(TAG, "clearApmEventsFromDbJob: ");
        mIsClearingApmEventsDb = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearApmEventsFromDbJob, net error.");
                        return;
                    }

                    // Syncs the count first, so the loop count below reflects the database the
                    // first time this runs.
                    syncApmEventsCount();
                    // Retries pending deletes before fetching, so rows deleted now are not sent
                    // again.
                    clearDeleteErrorApmEventsIds();
                    int totalCount = mApmEventCountInDb.get();
                    if (totalCount <= 0) {
                        return;
                    }
                    int maxUpload = APM_EVENT_UPLOAD_MAX_COUNT;
                    // One more pass than whole batches: 250 rows gives 250 / 100 + 1 = 3 passes,
                    // and 100 rows gives 2, where the last fetch may come back empty and is only
                    // logged.
                    int count = totalCount / maxUpload + 1;
                    ZLog.d(TAG, "clearApmEventsFromDbJob, start, count = " + totalCount + ", loop = " + count);
                    for (int i = 0; i < count; i++) {
                        List<ApmEvent> list = TrackDatabase.getInstance().getTrackApmDao().fetchApmEventsFromDB(maxUpload);
                        int eventSize = list == null ? 0 : list.size();

                        if (eventSize >= 1) {
                            ZLog.d(TAG, "uploadApmEventsFromDbJob: upload start, i = " + i);
                            // uploadApmEvent fills this with row ids by list position; rows are
                            // deleted only when it reports success.
                            Long[] ids = new Long[list.size()];
                            boolean isUpload = uploadApmEvent(list, ids);
                            if (isUpload) {
                                removeEventsFromDB(ids);
                            }
                            ZLog.d(TAG, "uploadApmEventsFromDbJob: upload end, i = " + i);
                        } else {
                            ZLog.d(TAG, "uploadApmEventsFromDbJob, eventSize == 0");
                        }
                    }
                    ZLog.d(TAG, "clearApmEventsFromDbJob, end...");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    // Runs on every exit, including the early returns for no network and zero
                    // rows, so later calls can schedule again.
                    mIsClearingApmEventsDb = false;
                }
            }
        });
    }

    /**
     * 清理删除失败的id
     */
    private void clearDeleteErrorApmEventsIds() {
        // Copies the ids and empties the set before deleting; if the delete fails,
        // removeEventsFromDB puts them back, so they are retried next time.
        if (mDeleteErrorApmEventsIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorApmEventsIds: ");
            Long[] ids = new Long[mDeleteErrorApmEventsIds.size()];
            mDeleteErrorApmEventsIds.toArray(ids);
            mDeleteErrorApmEventsIds.clear();
            removeEventsFromDB(ids);
        }
    }

    /**
     * Joins each event's stored JSON text with commas inside brackets. For example, {"a":1} and
     * {"b":2} give [{"a":1},{"b":2}]. The caller checks that the list is not empty first; with no
     * events, deleteCharAt would remove the '['.
     */
    private String combineJsonArray(List<ApmEvent> beans) {
        ZLog.d(TAG, "combineJsonArray: ");
        StringBuilder json = new StringBuilder();
        json.append('[');
        for (ApmEvent bean : beans) {
            json.append(bean.getJsonData());
            json.append(',');
        }
        json.deleteCharAt(json.length() - 1);
        json.append(']');
        ZLog.d(TAG, "combineJsonArray: " + json.toString());
        return json.toString();
    }

    /**
     * Example: with 10 counted rows, a delta of +5 gives 15, which is above 12 and starts the
     * database job; negative deltas only clamp at zero.
     */
    private void countApmEvents(int delta) {
        mApmEventCountInDb.addAndGet(delta);
        if (delta < 0 && mApmEventCountInDb.get() < 0) {
            mApmEventCountInDb.set(0);
        }
        if (delta > 0 && mApmEventCountInDb.get() > APM_EVENT_CACHE_MAX_COUNT) {
            clearApmEventsFromDbJob();
        }
    }

    /**
     * Unlike the timer path, this stores the drained events in the database before any upload,
     * whatever the network state.
     */
    private void flushApmEventCacheJob() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mApmEventCache.size() > 0) {
                        ZLog.d(TAG, "flushApmEventCacheJob: start");
                        ArrayList<ApmEvent> cacheList = new ArrayList<>();
                        // Events added after the drain stay in the queue for the next flush or
                        // upload.
                        mApmEventCache.drainTo(cacheList);
                        syncApmEventsCount();
                        storeApmEventsInDb(cacheList);
                        clearApmEventsFromDbJob();
                        ZLog.d(TAG, "flushApmEventCacheJob: end");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }


    /**
     * Deletes the given rows and lowers the count by the number actually deleted.
     */
    private void removeEventsFromDB(Long[] ids) {
        ZLog.d(TAG,"removeEventsFromDB.");
        if (ids == null || ids.length < 1) {
            ZLog.d(TAG,"removeEventsFromDB, ids are null.");
            return;
        }

        int deleteCount = 0;
        try {
            deleteCount = TrackDatabase.getInstance().getTrackApmDao().deleteApmEventsByIds(ids);
        } catch (Exception e) {
            ZLog.e(TAG,"removeEventsFromDB onError " + e.getLocalizedMessage());
        }

        ZLog.d(TAG,"removeEventsFromDB, delete db, " + (deleteCount > 0 ? "success." : "failed.")
                + " idArray = " + Arrays.toString(ids));
        // When nothing was deleted, because of an exception or no matching rows, every id goes to
        // the retry set.
        if (deleteCount <= 0) {
            Collections.addAll(mDeleteErrorApmEventsIds, ids);
        } else {
            countApmEvents(-deleteCount);
        }
    }


    /**
     * Inserts the events and counts the returned row ids that are above zero: for ids [5, 6, -1],
     * the count is 2.
     */
    private void storeApmEventsInDb(ArrayList<ApmEvent> list) {
        if (list == null || list.size() < 1) {
            ZLog.d(TAG, "storeApmEventsInDb: list is empty.");
            return;
        }
        long[] ids = null;
        try {
            ids = TrackDatabase.getInstance().getTrackApmDao().insertApmEvents(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int count = 0;
            if (ids != null && ids.length > 0) {
                ZLog.d(TAG, "storeApmEventsInDb: success, size = " + list.size());
                for (long id : ids) {
                    if (id > 0) {
                        count++;
                    }
                }
            } else {
                ZLog.d(TAG, "storeApmEventsInDb: failed.");
            }
            // If no row was inserted, the events go back to the memory queue so they are kept;
            // otherwise the count rises, which may start the database job.
            if (count <= 0) {
                mApmEventCache.addAll(list);
            } else {
                countApmEvents(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用启动后同步一次
     */
    private void syncApmEventsCount() {
        // After one successful read, only forceSyncApmEventCountJob clears this flag.
        if (mIsApmEventCountSynced.get()) {
            return;
        }
        try {
            ZLog.d(TAG, "syncApmEventsCount: ");
            int count = TrackDatabase.getInstance().getTrackApmDao().fetchDBRowNumber();
            // A negative result leaves the flag false, so the next call queries again.
            if (count >= 0) {
                ZLog.d(TAG, "syncApmEventsCount: count = " + count);
                mIsApmEventCountSynced.set(true);
                mApmEventCountInDb.set(count);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 上传多条数据
     */
    private boolean uploadApmEvent(List<ApmEvent> list, Long[] ids) {
        ZLog.d(TAG, "uploadApmEvent");
        if (list == null || list.size() < 1) {
            ZLog.d(TAG, "uploadApmEvent, events is null.");
            return false;
        }
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadApmEvent, net error.");
                return false;
            }

            int size = list.size();
            Map<String, Integer> countMap = new HashMap<>();
            // Walks backwards so that removing the current element does not shift the indexes
            // still to be visited. ids[i] is written before any removal, so ids keeps the original
            // positions, including the positions of skipped events.
            for (int i = size - 1; i >= 0; i--) {
                ApmEvent apmEvent = list.get(i);
                if (ids != null && apmEvent.getId() != null) {
                    ids[i] = apmEvent.getId();
                }

                boolean isObtainTypeCount = true;
                // Events whose ids wait in the delete-retry set were already sent, so they are
                // left out of this request and of the type counts.
                if (apmEvent.getId() != null && mDeleteErrorApmEventsIds.size() > 0) {
                    //删除失败队列中有可能已经存在该id
                    if (mDeleteErrorApmEventsIds.contains(apmEvent.getId())) {
                        //去掉已在删除队列中的数据
                        list.remove(apmEvent);
                        isObtainTypeCount = false;
                    }
                }
                if (isObtainTypeCount) {
                    // Counts events per track type: types 1, 1, 3 give {"1":2,"3":1}.
                    String key = String.valueOf(apmEvent.getTrackType());
                    Integer countNum = 1;
                    if (countMap.containsKey(key)) {
                        Integer value = countMap.get(key);
                        if (value != null) {
                            countNum = value + 1;
                        }
                    }
                    countMap.put(key, countNum);
                }
            }

            // Reached when every event was already in the retry set.
            if (list.isEmpty()) {
                ZLog.d(TAG, "uploadApmEvent, events is null.");
                return false;
            }
            ZLog.i(TAG, "uploadApmEvent: " + size);
            String jsonArray = combineJsonArray(list);
            if (TextUtils.isEmpty(jsonArray)) {
                ZLog.i(TAG, "uploadApmEvent: jsonArray is null.");
                return false;
            }

            String countMapJson = null;
            try {
                countMapJson = ZMTrackerConfig.getInstance().objToString(countMap);
            } catch (Exception ignored) {
            }
            if (TextUtils.isEmpty(countMapJson)) {
                // If serialization fails, falls back to the original list size, which includes any
                // dropped events.
                countMapJson = String.valueOf(size);
            }

            RequestBody requestBody = TrackerRetrofitManager.createReqBodyFromString(jsonArray);
            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(requestBody,
                    countMapJson);
            Response<ResponseBody> responseBody = null;
            try {
                // A blocking call, so this method must run off the main thread; an exception
                // leaves the response null, and the method returns false.
                responseBody = call.execute();
            } catch (Exception e) {
                ZLog.e(TAG,"uploadApmEvent, onError " + e.toString());
            }

            // True for HTTP 200 or when DBStore.isErrorCodeToBeRemoved accepts the response;
            // callers then delete the rows or skip storing them.
            boolean isSuccess = responseBody != null && (responseBody.code() == 200
                    || DBStore.isErrorCodeToBeRemoved(responseBody));
            ZLog.d(TAG,"uploadApmEvent, result = " + isSuccess);
            return isSuccess;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * 存储一次性缓存的数据
     */
    void cacheApmEvent(ApmEvent apmEvent) {
        // Example: with 11 events queued, adding one makes 12 and schedules an upload.
        if (mApmEventCache.size() < CACHE_MAX_SIZE) {
            mApmEventCache.add(apmEvent);
            if (mApmEventCache.size() >= APM_EVENT_CACHE_MAX_COUNT) {
                uploadApmEventCacheJob();
            }
        }
    }

    /**
     * 强制刷新APM 缓存的事件
     */
    void forceFlushApmEventsCache() {
        flushApmEventCacheJob();
    }

    /**
     * 刷新apm 表的数据数量
     */
    void forceSyncApmEventCountJob() {
        // Clears the flag on the worker, so the sync that follows rereads the row count from the
        // database.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mIsApmEventCountSynced.set(false);
                    syncApmEventsCount();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 停止
     */
    void stopApm(){
        // Only stops the timer from posting itself again; caching and the database jobs still run
        // when called.
        mIsApmEnabled = false;
    }

    /**
     * 上传内存缓存中的事件
     */

    void uploadApmEventCacheJob() {
        // These checks run on the caller's thread; the worker repeats them because the queue and
        // the network may change before it runs.
        if (mApmEventCache.size() <= 0) {
            ZLog.d(TAG, "uploadApmEventCacheJob: mApmEventCache is empty.");
            return;
        }

        if (!NetworkHelper.isNetworkConnected()) {
            ZLog.d(TAG, "uploadApmEventCacheJob, net error.");
            return;
        }

        if (mIsUploadingApmEventsCacheJob) {
            ZLog.d(TAG, "uploadApmEventCacheJob: uploading..");
            return;
        }
        ZLog.d(TAG, "uploadApmEventCacheJob: ");
        mIsUploadingApmEventsCacheJob = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadApmEventCacheJob, net error.");
                        return;
                    }
                    if (mApmEventCache.size() < 1) {
                        return;
                    }
                    ArrayList<ApmEvent> list = new ArrayList<>();
                    mApmEventCache.drainTo(list);
                    ZLog.d(TAG, "uploadApmEventCacheJob: start, list.size = " + list.size());
                    // Cache events carry no row ids yet, so null is passed; on failure the drained
                    // events go to the database.
                    if (!uploadApmEvent(list, null)) {
                        syncApmEventsCount();
                        storeApmEventsInDb(list);
                    }
                    ZLog.d(TAG, "uploadApmEventCacheJob: end");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    mIsUploadingApmEventsCacheJob = false;
                }
            }
        });
    }


    /**
     * Posts to the main looper; the task first runs after 30 seconds and posts itself again while
     * APM is enabled.
     */
    private void clearTimer() {
        mMainHandler = new Handler(Looper.getMainLooper());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                uploadApmEventCacheJob();
                clearApmEventsFromDbJob();
                if(mIsApmEnabled) {
                    mMainHandler.postDelayed(this, APM_EVENT_UPLOAD_TIME);
                }
            }
        };
        mMainHandler.postDelayed(task, APM_EVENT_UPLOAD_TIME);
    }

}
