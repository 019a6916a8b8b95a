/*
 * Buffers tracking events of two kinds, normal and quick, in in-memory queues, writes them to a
 * local database and uploads them in batches through a Retrofit send API, deleting rows once a
 * send counts as done. Producers call cacheNormalEvents, cacheQuickEvents, insert or the
 * direct-upload methods; flush jobs drain the queues into the tables on ThreadManager workers, and
 * clear jobs read the tables in batches of mUploadBatchSize, upload them and delete the sent ids.
 * A main-looper TimerHandler started by init ticks once a second and triggers flushes and clears
 * every mUploadNormalTimeInterval or mUploadQuickTimeInterval ticks. The kinds share nothing but
 * the tuning values: each has its own atomic row counter, volatile guard flags that keep one flush
 * or clear job running per kind, and a set of ids whose deletion failed, which later sends skip
 * and later deletes retry.
 */
package com.cyvozo.track.event;

import android.database.CursorWindow;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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
 * 单例的事件缓存、存储、上传队列，分两种：
 * 1. Normal类型事件的缓存、存库、上传队列;
 * 2. Quick类型事件的缓存、存库、上传队列;
 */

public class DBStore {
    /**
     * Holder for the singleton: the JVM builds instance once, the first time getInstance touches
     * this nested class, and class-initialization locking makes that first creation thread-safe
     * without explicit synchronization.
     */
    private static class DBStoreInstance {
        static DBStore instance = new DBStore();
    }

    private DBStore() {
    }

    public static DBStore getInstance() {
        return DBStoreInstance.instance;
    }

    private final static String TAG = "DBStore";
    /**
     * True while uploadEvents has a batch in flight. During that time insert diverts new events
     * into mNormalEventsCache instead of the table, and setUploading(false) later moves them into
     * the table through clearCacheList.
     */
    private volatile boolean uploading = false;
    /**
     * Quick-kind twin of uploading, set and cleared by uploadEventsQuick; while true, insertQuick
     * puts events into mQuickEventsCache instead of the table.
     */
    private volatile boolean uploadingQuick = false;
    /**
     * In-memory estimate of the rows in the normal table. Inserts add to it, deletes subtract from
     * it, and syncNormalEventCount replaces it with a real row count. It drives the upload
     * threshold in countReadyUpload and the table-clearing threshold, and the removal paths clamp
     * it at zero.
     */
    private AtomicInteger mEventCountInDB = new AtomicInteger();
    /**
     * Row estimate for the quick table, kept the same way as mEventCountInDB by the quick-kind
     * methods.
     */
    private AtomicInteger mQuickEventCountInDB = new AtomicInteger();
    /**
     * While true, syncNormalEventCount skips its row-count query and trusts mEventCountInDB. The
     * force-sync jobs and an empty first fetch in clearNormalEventsFromDbJob set it back to false
     * so the next sync really counts rows.
     */
    private AtomicBoolean mIsEventCountSynced = new AtomicBoolean(false);
    private AtomicBoolean mIsQuickEventCountSynced = new AtomicBoolean(false);

    /*-------------------------变量定义区域start---------------------------*/
    volatile private int mUploadBuffSize = DEFAULT_BUFFER_SIZE;
    /**
     * Measured in timer ticks, and the timer ticks every MIN_TIME_DIFF milliseconds, so the
     * default 5 means the normal cache and table are flushed every 5 seconds.
     * setUploadNormalTimeInterval keeps it within 5 to 20.
     */
    volatile private int mUploadNormalTimeInterval = DEFAULT_NORMAL_BUFFER_TIME;
    /**
     * Tick interval for the quick kind, read by TimerHandler in the same way as the normal
     * interval and clamped to the same 5 to 20 range.
     */
    volatile private int mUploadQuickTimeInterval = DEFAULT_QUICK_BUFFER_TIME;
    volatile private int mUploadBatchSize = BATCH_DEFAULT_SIZE;
    /**
     * Row count at which a whole table is deleted instead of uploaded; syncNormalEventCount,
     * syncQuickEventCount and the count methods compare against it. It is kept within 1000 to
     * 200000.
     */
    volatile private int mClearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT;
    /**
     * In kilobytes. changeCursorWindowSize multiplies by 1024, so the default 2048 becomes
     * 2,097,152 bytes.
     */
    volatile private int mCursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;
    /**
     * Soft limit for mNormalEventsCache. Nothing bounds the queue itself; cacheNormalEvents checks
     * this value and, once the queue is larger, writes new events straight to the table.
     */
    volatile private int mCacheQueueSize = CACHE_QUEUE_DEFAULT_SIZE;
    /**
     * In bytes, compared with the database file length by belowMemThreshold; setDbFileSize takes
     * megabytes and converts.
     */
    volatile private int mDbFileSize = DB_FILE_DEFAULT_SIZE;

    /**
     * Delay in milliseconds between the first event entering an empty quick cache and the
     * MSG_FLUSH_QUICK_CACHE_QUEUE message that uploads the cache.
     */
    volatile private int mQuickCacheUploadTime = QUICK_CACHE_DEFAULT_TIME;
    /**
     * Quick cache capacity. With the default 0, the check in cacheQuickEvents (size < 0) is never
     * true, so each quick event goes straight to uploadQuickEventsDirectlyJob and the cache is
     * used only as a fallback store.
     */
    volatile private int mQuickCacheQueueSize = QUICK_CACHE_DEFAULT_SIZE;

    /**
     * 删除DB数据时，如果出现问题，则把该ids保存到此对象，以后再删除
     */
    private Set<Long> mDeleteErrorEventIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    /**
     * 删除DB数据时，如果出现问题，则把该ids保存到此对象，以后再删除
     */
    private Set<Long> mDeleteErrorQuickEventIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    private final static int EVENT_NGINX_MAX_SIZE = 15 * 1024 * 1024;
    private final static int EVENT_KAFKA_MAX_SIZE = 1000 * 1024;
    /**
     * Unbounded thread-safe queue shared by producer threads and workers. Flush jobs empty it with
     * drainTo, and failed database writes put events back into it.
     */
    private LinkedBlockingQueue<TrackEvent> mNormalEventsCache = new LinkedBlockingQueue<>();
    /**
     * Quick-kind queue, filled by cacheQuickEvents and by failed inserts, and emptied by the flush
     * and direct-upload cache jobs.
     */
    private LinkedBlockingQueue<TrackEventQuick> mQuickEventsCache = new LinkedBlockingQueue<>();
    /**
     * Guard flags for the cache-flush jobs. They are set on the calling thread before the job is
     * queued and reset in the job's finally block, so a flush request that arrives while one is
     * pending returns at once.
     */
    private volatile boolean mIsClearingNormalEventsCache = false;
    private volatile boolean mIsClearingQuickEventsCache = false;
    /**
     * Guard flags for the table-upload jobs, handled the same way: set before asyncExecute and
     * cleared in the worker's finally block, which also runs on the early returns inside the try.
     */
    private volatile boolean mIsClearingNormalEventsDb = false;
    private volatile boolean mIsClearingQuickEventsDb = false;
    /**
     * Created with the singleton, and its constructor binds it to the main looper, so ticks run on
     * the main thread whichever thread first calls getInstance.
     */
    private final TimerHandler mMainHandler = new TimerHandler();
    /**
     * Message codes: the one-second poll tick and the delayed upload of the quick cache.
     */
    private static final int MSG_POLL_TIMER = 10001;
    private static final int MSG_FLUSH_QUICK_CACHE_QUEUE = 10002;
    private Disposable disposable;

    /**
     * Defaults applied at construction and by restoreDefaultValue, except the quick cache values
     * and the database file size, which restoreDefaultValue does not reset.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8;
    private static final int DEFAULT_NORMAL_BUFFER_TIME = 5;
    private static final int DEFAULT_QUICK_BUFFER_TIME = 5;
    private static final int CACHE_QUEUE_DEFAULT_SIZE = 1000;
    private static final int QUICK_CACHE_DEFAULT_TIME = 200;
    private static final int QUICK_CACHE_DEFAULT_SIZE = 0;
    private static final int CURSOR_WINDOW_DEFAULT_SIZE = 2048; // 2M
    private static final int DB_FILE_DEFAULT_SIZE = 32 * 1024 * 1024; // 32M
    private static final int BATCH_DEFAULT_SIZE = 100;
    private static final int DB_ERROR_DEFAULT_COUNT = 100000;

    /**
     * Lower bounds used by the setters. setUploadBatchSize and the two interval setters use their
     * default constants as the floor instead.
     */
    private static final int MIN_BUFFER_SIZE = 1;
    private static final int QUICK_CACHE_MIN_TIME = 0;
    private static final int QUICK_CACHE_MIN_SIZE = 0;
    private static final int CURSOR_WINDOW_MIN_SIZE = 512; // 512K
    private static final int CACHE_QUEUE_MIN_SIZE = 50;
    private static final int DB_FILE_MIN_SIZE = 5 * 1024 * 1024; // 5M
    /**
     * Milliseconds between poll ticks; each tick re-posts MSG_POLL_TIMER with this delay.
     */
    private static final int MIN_TIME_DIFF = 1000;
    private static final int DB_ERROR_MIN_COUNT = 1000;


    /**
     * Upper bounds used by the setters. CURSOR_WINDOW_MAX_SIZE equals the default, so the default
     * is also the largest allowed window.
     */
    private static final int MAX_BUFFER_SIZE = 20;
    private static final int MAX_BUFFER_TIME = 20;
    private static final int QUICK_CACHE_MAX_SIZE = 1000;
    private static final int QUICK_CACHE_MAX_TIME = 2000;
    private static final int CURSOR_WINDOW_MAX_SIZE = 2048; // 2M
    private static final int CACHE_QUEUE_MAX_SIZE = 8000;
    private static final int DB_FILE_MAX_SIZE = 50 * 1024 * 1024; //50M
    private static final int BATCH_MAX_SIZE = 500;
    private static final int DB_ERROR_MAX_COUNT = 200000;

    /*-------------------------变量定义区域end---------------------------*/


    /**
     * SDK初始化方法
     */
    void init() {
        // The count sync is queued first so the counters are loaded before most uploads. The first
        // tick fires one second later, and the observers are registered last. Each call starts its
        // own self-rescheduling tick chain, so a second call would make ticks arrive twice a
        // second. Any Throwable is only logged.
        try {
            forceSyncDbCountJob();
            // Starts the poll chain; TimerHandler re-posts this message on every tick.
            mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, 1000);
            counterObserver();
        } catch (Throwable e) {
            ZLog.d(TAG, "timer:  " + e.getLocalizedMessage());
        }
    }

    /**
     * 在数据库中触发计数器
     */
    private void counterObserver() {
        // Registers a change observer keyed by the entity class's simple name. When the table
        // changes while the counter is below 1, the counter may be stale, so a fresh row count is
        // queued; a positive counter is left alone to avoid querying on every write.
        TrackDatabase.getInstance().addObserver(TrackEvent.class.getSimpleName(), new Runnable() {
            public void run() {
                if (mEventCountInDB.get() < 1) {
                    forceSyncDbNormalCountJob();
                }
            }
        });
        // Same recount trigger for the quick table, based on mQuickEventCountInDB.
        TrackDatabase.getInstance().addObserver(TrackEventQuick.class.getSimpleName(), new Runnable() {
            public void run() {
                if (mQuickEventCountInDB.get() < 1) {
                    forceSyncDbQuickCountJob();
                }
            }
        });
    }

    /**
     * 异步强制同步Normal和Quick两种类型在DB中的条数
     */
    void forceSyncDbCountJob() {
        ZLog.d(TAG, "forceSyncDbCountJob: ");
        // Both synced flags are reset inside the worker, right before each sync, so the sync
        // methods really query the tables instead of returning early.
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsEventCountSynced.set(false);
                syncNormalEventCount();
                mIsQuickEventCountSynced.set(false);
                syncQuickEventCount();
            }
        });
    }

    /**
     * 恢复默认参数
     */
    void restoreDefaultValue() {
        // Resets the upload, batch, clear and queue-size tuning values but leaves
        // mQuickCacheUploadTime, mQuickCacheQueueSize and mDbFileSize as they are. The cursor
        // window is applied again because its value lives in a static platform field and not only
        // here.
        mUploadBuffSize = DEFAULT_BUFFER_SIZE;
        mUploadNormalTimeInterval = DEFAULT_NORMAL_BUFFER_TIME;
        mUploadQuickTimeInterval = DEFAULT_QUICK_BUFFER_TIME;
        mUploadBatchSize = BATCH_DEFAULT_SIZE;
        mClearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT;
        mCacheQueueSize = CACHE_QUEUE_DEFAULT_SIZE;
        mCursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;
        changeCursorWindowSize();
    }

    /**
     * 接口：设置数据库中允许积压的最大条数，如果超过该数目，就清空数据表
     *
     * @param clearDbErrorCount 最大积压数目
     */
    void setClearDbErrorCount(int clearDbErrorCount) {
        // Clamps to 1000..200000: for example, 500 becomes 1000 and 300000 becomes 200000.
        clearDbErrorCount = Math.max(DB_ERROR_MIN_COUNT, clearDbErrorCount);
        mClearDbTableErrorCount = clearDbErrorCount > DB_ERROR_MAX_COUNT ?
                DB_ERROR_MAX_COUNT : clearDbErrorCount;
    }

    /**
     * 接口：如果待发送的server的方法能够批量发送，此处设置一次最大的发送条目
     * 如果太大则分成多次进行
     *
     * @param batchSize 一次发送的大小
     */
    void setUploadBatchSize(int batchSize) {
        // The floor is BATCH_DEFAULT_SIZE, not a separate minimum, so 50 becomes 100 and 800
        // becomes 500.
        batchSize = Math.max(BATCH_DEFAULT_SIZE, batchSize);
        mUploadBatchSize = batchSize > BATCH_MAX_SIZE ? BATCH_MAX_SIZE : batchSize;
    }

    /**
     * 接口：设置发送的缓冲条目数目，如果一旦达到。开始发送
     *
     * @param buffSize 缓冲数目
     */
    void setUploadBuffSize(int buffSize) {
        // Clamps to 1..20: 0 becomes 1 and 30 becomes 20. countReadyUpload and the count methods
        // compare the row counters against this value.
        buffSize = Math.max(MIN_BUFFER_SIZE, buffSize);
        mUploadBuffSize = buffSize > MAX_BUFFER_SIZE ? MAX_BUFFER_SIZE : buffSize;
    }

    /**
     * 接口：设置multi-events检测是否需要发送当前post buffer中数据（检测时间间隔）
     *
     * @param time 5 至 20s
     */
    void setUploadNormalTimeInterval(int time) {
        // The floor is the 5-tick default and the ceiling MAX_BUFFER_TIME, so 2 becomes 5 and 60
        // becomes 20.
        time = Math.max(DEFAULT_NORMAL_BUFFER_TIME, time);
        mUploadNormalTimeInterval = time > MAX_BUFFER_TIME ? MAX_BUFFER_TIME : time;
    }

    /**
     * 接口：设置multi-events-quick检测是否需要发送当前post buffer中数据（检测时间间隔）
     *
     * @param time 5 至 20s
     */
    void setUploadQuickTimeInterval(int time) {
        // Same 5..20 clamp for the quick tick interval.
        time = Math.max(DEFAULT_QUICK_BUFFER_TIME, time);
        mUploadQuickTimeInterval = time > MAX_BUFFER_TIME ? MAX_BUFFER_TIME : time;
    }

    /**
     * 接口：设置multi-events-quick检测是否需要发送当前post cache buffer中数据（检测时间间隔）
     *
     * @param time 0至 2000ms
     */
    void setQuickCacheTime(int time) {
        // A negative time becomes 0, which posts the quick-cache upload for the next main-looper
        // pass; 5000 becomes 2000.
        time = Math.max(QUICK_CACHE_MIN_TIME, time);
        mQuickCacheUploadTime = time > QUICK_CACHE_MAX_TIME ? QUICK_CACHE_MAX_TIME : time;
    }

    /**
     * 接口：设置mQuickEventsCache最大size
     *
     * @param size 0 至 1000
     */
    void setQuickCacheSize(int size) {
        // 0 turns the quick cache off (see cacheQuickEvents), and 5000 becomes 1000.
        size = Math.max(QUICK_CACHE_MIN_SIZE, size);
        mQuickCacheQueueSize = size > QUICK_CACHE_MAX_SIZE ? QUICK_CACHE_MAX_SIZE : size;
    }

    /**
     * 接口：设置SQLiteCursorWindow的SIZE
     *
     * @param size 512k 至 2M
     */
    void setCursorWindowSize(int size) {
        // Clamps to 512..2048 KB and applies the change at once; 100 becomes 512, which is written
        // to the platform field as 524,288 bytes.
        size = Math.max(CURSOR_WINDOW_MIN_SIZE, size);
        mCursorWindowSize = size > CURSOR_WINDOW_MAX_SIZE ? CURSOR_WINDOW_MAX_SIZE : size;
        changeCursorWindowSize();
    }

    /**
     * 接口：设置缓存队列的SIZE
     *
     * @param size 50 至 8000
     */
    void setCacheQueueSize(int size) {
        // Clamps to 50..8000 events, the soft limit on mNormalEventsCache.
        size = Math.max(CACHE_QUEUE_MIN_SIZE, size);
        mCacheQueueSize = size > CACHE_QUEUE_MAX_SIZE ? CACHE_QUEUE_MAX_SIZE : size;
    }

    /**
     * 接口：设置数据库存储文件大小的SIZE
     *
     * @param size 5M 至 50M
     */
    void setDbFileSize(int size) {
        // The argument is in megabytes and is scaled to bytes before clamping, so 10 becomes
        // 10,485,760. Inputs of 2048 or more overflow int; 2048 wraps to Integer.MIN_VALUE and is
        // clamped up to the 5M floor.
        size *= 1024 * 1024;
        size = Math.max(DB_FILE_MIN_SIZE, size);
        mDbFileSize = size > DB_FILE_MAX_SIZE ? DB_FILE_MAX_SIZE : size;
    }

    /**
     * 更改CursorWindow最大的缓存大小
     */
    private void changeCursorWindowSize() {
        // Uses reflection to write the private static sCursorWindowSize field of
        // android.database.CursorWindow. Any failure, such as a missing field or refused access,
        // is caught and printed, and the platform value stays as it was.
        ZLog.d(TAG, "changeCursorWindowSize, mCursorWindowSize = " + mCursorWindowSize);
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            // The target is static, so the instance argument is null; the value is converted from
            // kilobytes to bytes.
            field.set(null, mCursorWindowSize * 1024);
            ZLog.d(TAG, "changeCursorWindowSize, ok! ");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否没有超过允许存入数据库(sqlite)的最大的size
     *
     * @return 没超过返回true, 超过返回false
     * 如果文件大小不大于 0, 则一直返回true;
     */
    boolean belowMemThreshold() {
        // A length of zero or less is treated as below the limit, so storage is not blocked. For
        // example, with the default 32M limit a 40M file returns false.
        long dbFileSize = TrackDatabase.getInstance().getDbFileLength();
        return dbFileSize <= 0 || dbFileSize <= mDbFileSize;
    }

    /**
     * 所有异步线程任务在此执行
     */
    private void asyncExecute(Runnable action) {
        ThreadManager.getInstance().execute(action);
    }

    /**
     * 检查内存的使用，只有DbFile的Size大于限定值，并且 clearTable 未成功时返回false
     *
     * @return False Or True
     */
    private boolean checkMemThreshold() {
        // Short-circuits: under the size limit nothing is cleared. Otherwise both tables are
        // cleared, and true is returned if either deleted rows. Clearing an already empty table
        // returns false, so this can return false when both tables were already empty.
        return belowMemThreshold() || clearNormalEventsTableInDB() | clearQuickEventsTableInDB();
    }

    /**
     * 清除全部Normal类型的数据库的数据
     *
     * @return 成功返回true, 失败返回false
     */
    private boolean clearNormalEventsTableInDB() {
        // Deletes every row of the normal table. It returns true only when deleteAll reports at
        // least one deleted row; an empty table or a thrown exception returns false and leaves the
        // counter unchanged.
        ZLog.d(TAG, "clearNormalEventsTableInDB: ");
        int count = 0;
        try {
            count = TrackDatabase.getInstance().getTrackEventDao().deleteAll();
            ZLog.d(TAG, "clearNormalEventsTableInDB: count = " + count);
            // A count of zero is reported as failure, which checkMemThreshold and
            // syncNormalEventCount read as "nothing was cleared".
            boolean success = count > 0;
            if (success) {
                mEventCountInDB.set(0);
            }
            return success;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除全部Quick类型的数据库的数据
     *
     * @return 成功返回true, 失败返回false
     */
    private boolean clearQuickEventsTableInDB() {
        // Quick-table twin of clearNormalEventsTableInDB, with the same rule that only a positive
        // deleted count is success.
        ZLog.d(TAG, "clearQuickEventsTableInDB: ");
        int count = 0;
        try {
            count = TrackDatabase.getInstance().getTrackEventQuickDao().deleteAll();
            ZLog.d(TAG, "clearQuickEventsTableInDB: count = " + count);
            boolean success = count > 0;
            if (success) {
                mQuickEventCountInDB.set(0);
            }
            return success;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 接口：清除db、mNormalEventsCache、mQuickEventsCache上的数据
     */
    void uploadAllEventsAfterToBackground() {
        // Queues flushes of both caches into the database and then queues uploads of both tables.
        // The upload jobs set their guard flags right away, so a flush finishing later finds its
        // follow-up clear job already claimed; rows it stored are uploaded in this round only if
        // the order on the workers allows it, and otherwise on a later tick. The clear jobs do
        // nothing outside the main process or without network.
        flushNormalEventsCacheJob();
        flushQuickEventsCacheJob();
        clearNormalEventsFromDbJob();
        clearQuickEventsFromDbJob();
    }

    /**
     * 接口：存储单条 TrackEventQuick 类型的事件到缓存，如果超过了mQuickEventsCache的最大限定个数mQuickCacheQueueSize
     * 就立即上传缓存中的事件和该事件（上传失败则存入db）
     * 如果未超过，则加入mQuickEventsCache，并 延时上传
     *
     * @param event 单条 TrackEventQuick 类型的事件
     */
    void cacheQuickEvents(TrackEventQuick event) {
        // Null events are dropped. When the cache has room, the event waits for the delayed flush;
        // otherwise the cache, if enabled, is uploaded and the event is sent on its own.
        if (event == null) {
            return;
        }
        ZLog.d(TAG, "cacheQuickEvents: " + event);

        // The room check happens before the add, so the cache can reach exactly
        // mQuickCacheQueueSize. For example, with size 3 and 3 events cached, the fourth event
        // goes to the else branch.
        if (mQuickEventsCache.size() < mQuickCacheQueueSize) {
            mQuickEventsCache.add(event);
            // At most one flush message is pending, so the delay counts from the first event added
            // to the cache, not from the last.
            if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mQuickCacheUploadTime);
            }
        } else {
            // When caching is off (size 0), no cache upload is posted; events already in the cache
            // from failed inserts wait for the timer's flush.
            if (mQuickCacheQueueSize > 0) {
                uploadQuickEventsCacheJob();
            }
            uploadQuickEventsDirectlyJob(event);
        }

    }

    /**
     * 接口：存储多条 TrackEventQuick 类型的事件到缓存，如果超过了mQuickEventsCache的最大限定个数mQuickCacheQueueSize
     * 就立即上传缓存中的事件和这些事件（上传失败则存入db）
     * 如果未超过，则加入mQuickEventsCache，并 延时上传
     *
     * @param list 多条 TrackEventQuick 类型的事件
     */
    void cacheQuickEvents(ArrayList<TrackEventQuick> list) {
        // The room check comes before addAll, so one large list can overshoot the limit: with
        // limit 10, 9 cached and a list of 50, the cache ends up holding 59.
        if (list == null || list.size() <= 0) {
            return;
        }
        ZLog.d(TAG, "cacheQuickEvents: list.size = " + list.size());

        // Same room test as the single-event overload. When it fails, the whole list is handed to
        // the direct-upload job in batches of mUploadBatchSize.
        if (mQuickEventsCache.size() < mQuickCacheQueueSize) {
            mQuickEventsCache.addAll(list);
            if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mQuickCacheUploadTime);
            }
        } else {
            if (mQuickCacheQueueSize > 0) {
                uploadQuickEventsCacheJob();
            }
            uploadQuickEventsDirectlyJob(list);
        }
    }


    /**
     * Queues one normal event, or writes it to the table when the queue is too large. A flush is
     * requested when the queue reaches mUploadBuffSize, and also in the overflow case so the queue
     * drains.
     */
    void cacheNormalEvents(TrackEvent event) {
        if (event == null) {
            return;
        }
        ZLog.d(TAG, "cacheNormalEvents: " + event);
        // Strictly greater than, so with the default 1000 the queue holds up to 1001 events before
        // new ones bypass it. For example, at size 1001 the next event is written to the table and
        // a flush is requested.
        if (mNormalEventsCache.size() > mCacheQueueSize) {
            forceStoreNormalEventsInDbJob(event);
            flushNormalEventsCacheJob();
        } else {
            mNormalEventsCache.add(event);
            // With the default buffer of 8, adding the 8th event requests a flush; further
            // requests while one is pending are dropped by the guard flag.
            if (mNormalEventsCache.size() >= mUploadBuffSize) {
                flushNormalEventsCacheJob();
            }
        }

    }

    /**
     * List form of cacheNormalEvents. In the overflow case the list object is handed to a worker
     * by reference, so the caller must not change it afterwards.
     */
    void cacheNormalEvents(ArrayList<TrackEvent> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        ZLog.d(TAG, "cacheNormalEvents: list.size = " + list.size());
        // The size test ignores the list length, so a list is added whole even when it pushes the
        // queue far past mCacheQueueSize.
        if (mNormalEventsCache.size() > mCacheQueueSize) {
            forceStoreNormalEventsInDbJob(list);
            flushNormalEventsCacheJob();
        } else {
            mNormalEventsCache.addAll(list);
            if (mNormalEventsCache.size() >= mUploadBuffSize) {
                flushNormalEventsCacheJob();
            }
        }

    }

    /**
     * 存储单条TrackEventQuick类型事件到数据库，正在上传时先放入缓存
     *
     * @param event 单条TrackEventQuick类型事件
     */
    private void insertQuick(final TrackEventQuick event) {
        // Writes one quick event to the table on a worker, or into mQuickEventsCache while a quick
        // upload is in flight. The cached events reach the table through clearQuickCacheList when
        // that upload ends.
        ZLog.d(TAG, "insertQuick: single.");
        if (event == null) {
            ZLog.d(TAG, "insertQuick: single, event is null.");
            return;
        }
        // Keeps writes out of the table during uploadEventsQuick, which fetches a batch and later
        // deletes those ids.
        if (uploadingQuick) {
            ZLog.d(TAG, "insertQuick: single, uploading." + event.mark());
            mQuickEventsCache.add(event);
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Syncing before the insert matters: a recount done after the insert would
                    // already include the new row, and the increment below would count it twice.
                    syncQuickEventCount();
                    long id = 0;
                    try {
                        id = TrackDatabase.getInstance().getTrackEventQuickDao().insertEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A positive id is read as a successful insert; zero, a negative id or an
                    // exception puts the event back into the cache for a later flush.
                    if (id > 0) {
                        ZLog.d(TAG, "insertQuick: single, insertQuickEvent to db, success." + "id = " + id + event.mark());
                        mQuickEventCountInDB.incrementAndGet();
                        countReadyUpload(true);
                    } else {
                        ZLog.d(TAG, "insertQuick: single, insertQuickEvent to db, failed." + event.mark());
                        // The event is not lost: the next quick flush or cache upload picks it up
                        // from the queue.
                        mQuickEventsCache.add(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 存储多条TrackEventQuick类型事件到数据库，正在上传时先放入缓存
     *
     * @param eventsList 多条TrackEventQuick类型事件
     */
    private void insertQuick(final ArrayList<TrackEventQuick> eventsList) {
        // List form of insertQuick. The list is kept by reference in the worker and in the cache,
        // so callers pass a list they no longer modify.
        ZLog.d(TAG, "insertQuick: list.");
        if (eventsList == null || eventsList.size() < 1) {
            ZLog.d(TAG, "insertQuick: list is empty.");
            return;
        }
        // The debug string of event marks is built only when ZLog debug output is on, which saves
        // the cost of the loop otherwise.
        if (uploadingQuick) {
            if (ZLog.isDebug()) {
                StringBuilder sb = new StringBuilder();
                for (TrackEventQuick event : eventsList) {
                    sb.append(event.mark()).append('|');
                }
                ZLog.d(TAG, "insertQuick: list, uploadingQuick. " + "size = " + eventsList.size() + ", events: " + sb.toString());
            }
            mQuickEventsCache.addAll(eventsList);
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncQuickEventCount();
                    long[] ids = null;
                    try {
                        ids = TrackDatabase.getInstance().getTrackEventQuickDao().insertMultiEvents(eventsList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringBuilder sb = null;
                    if (ZLog.isDebug()) {
                        sb = new StringBuilder();
                        for (TrackEventQuick event : eventsList) {
                            sb.append(event.mark()).append('|');
                        }
                    }
                    // A non-empty id array counts as success even if some entries are not
                    // positive; only the positive ids are added to the counter, and the events
                    // behind the others are not put back into the cache.
                    if (ids != null && ids.length > 0) {
                        ZLog.d(TAG, "insertQuick: list, insertQuickEvents to db, success." + (sb != null ? sb.toString() : ""));
                        int count = 0;
                        for (long id : ids) {
                            if (id > 0) {
                                count++;
                            }
                        }
                        // Then countReadyUpload may run a whole upload on this worker thread
                        // before it returns.
                        mQuickEventCountInDB.addAndGet(count);
                        countReadyUpload(true);
                    } else {
                        ZLog.d(TAG, "insertQuick: list, insertQuickEvents to db, failed." + (sb != null ? sb.toString() : ""));
                        // A null or empty id array sends the whole list back into the cache.
                        mQuickEventsCache.addAll(eventsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 接口：存储单条TrackEvent类型事件到数据库，正在上传时先放入缓存
     *
     * @param event 单条TrackEvent类型事件
     */
    void insert(final TrackEvent event) {
        // Normal-kind twin of insertQuick: it goes to the cache while uploading is true, and
        // otherwise inserts on a worker and may start an upload.
        ZLog.d(TAG, "insert: single");
        if (event == null) {
            ZLog.d(TAG, "insert: single, event is null.");
            return;
        }
        // Events arriving during uploadEvents wait in the cache and are moved into the table when
        // setUploading(false) runs clearCacheList.
        if (uploading) {
            ZLog.d(TAG, "insert: single, uploading." + event.mark());
            mNormalEventsCache.add(event);
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The count is synced before the insert so the increment applies to a base
                    // that does not yet include this row.
                    syncNormalEventCount();
                    long id = 0;
                    try {
                        id = TrackDatabase.getInstance().getTrackEventDao().insertEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (id > 0) {
                        ZLog.d(TAG, "insert: single, insertEvent to db, success. " + "id = " + id + event.mark());
                        mEventCountInDB.incrementAndGet();
                        countReadyUpload(false);
                    } else {
                        ZLog.d(TAG, "insert: single, insertEvent to db, failed." + event.mark());
                        mNormalEventsCache.add(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接口：存储多条TrackEvent类型事件到数据库，正在上传时先放入缓存
     *
     * @param eventsList 多条TrackEvent类型事件
     */
    void insert(final ArrayList<TrackEvent> eventsList) {
        // List form of insert; empty or null lists are ignored, and a failed batch insert returns
        // the whole list to mNormalEventsCache.
        ZLog.d(TAG, "insert: list.");
        if (eventsList == null || eventsList.size() < 1) {
            ZLog.d(TAG, "insert: list is empty.");
            return;
        }
        if (uploading) {
            if (ZLog.isDebug()) {
                StringBuilder sb = new StringBuilder();
                for (TrackEvent event : eventsList) {
                    sb.append(event.mark()).append('|');
                }
                ZLog.d(TAG, "insert: list, uploading. " + "size = " + eventsList.size() + ", events: " + sb.toString());
            }
            mNormalEventsCache.addAll(eventsList);
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncNormalEventCount();
                    long[] ids = null;
                    try {
                        ids = TrackDatabase.getInstance().getTrackEventDao().insertMultiEvents(eventsList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringBuilder sb = null;
                    if (ZLog.isDebug()) {
                        sb = new StringBuilder();
                        for (TrackEvent event : eventsList) {
                            sb.append(event.mark()).append('|');
                        }
                    }

                    // Only positive ids are counted; a null or empty result counts as total
                    // failure.
                    if (ids != null && ids.length > 0) {
                        ZLog.d(TAG, "insert: list, insertEvents to db, success." + (sb != null ? sb.toString() : ""));
                        int count = 0;
                        for (long id : ids) {
                            if (id > 0) {
                                count++;
                            }
                        }
                        mEventCountInDB.addAndGet(count);
                        countReadyUpload(false);
                    } else {
                        ZLog.d(TAG, "insert: list, insertEvents to db, failed." + (sb != null ? sb.toString() : ""));
                        mNormalEventsCache.addAll(eventsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 设置Normal事件的上传状态，上传结束时把上传期间缓存的事件存入DB
     */
    private void setUploading(boolean uploading) {
        // Ending an upload schedules clearCacheList to move events diverted to the cache during
        // the upload into the table. Starting an upload only raises the flag.
        if (!uploading) {
            clearCacheList();
        }
        this.uploading = uploading;
    }

    /**
     * 设置Quick事件的上传状态，上传结束时把上传期间缓存的事件存入DB
     */
    private void setUploadingQuick(boolean uploadingQuick) {
        // Quick-kind twin: ending a quick upload schedules clearQuickCacheList.
        if (!uploadingQuick) {
            clearQuickCacheList();
        }
        this.uploadingQuick = uploadingQuick;
    }

    /**
     * 异步
     * 把mNormalEventsCache中的事件存入DB，失败则放回缓存
     */
    private void clearCacheList() {
        // Runs on a worker and does nothing if the cache is empty. After a successful insert it
        // may start an upload right away through countReadyUpload.
        ZLog.d(TAG, "clearCacheList");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNormalEventsCache.size() > 0) {
                        ZLog.d(TAG, "clearCacheList: mEventsWhenUploading.size = " + mNormalEventsCache.size());
                        syncNormalEventCount();
                        // The cache is drained into a snapshot. If the insert fails, the whole
                        // snapshot goes back into the cache for a later attempt.
                        ArrayList<TrackEvent> mEventsWhenUploading = new ArrayList<>();
                        mNormalEventsCache.drainTo(mEventsWhenUploading);
                        long[] ids = null;
                        try {
                            ids = TrackDatabase.getInstance().getTrackEventDao().insertMultiEvents(mEventsWhenUploading);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringBuilder sb = null;
                        if (ZLog.isDebug()) {
                            sb = new StringBuilder();
                            for (TrackEvent event : mEventsWhenUploading) {
                                sb.append(event.mark()).append('|');
                            }
                        }
                        // Here the counter grows by the full id-array length, whether or not each
                        // id is positive, unlike insert, which counts only positive ids.
                        if (ids != null && ids.length > 0) {
                            ZLog.d(TAG, "clearCacheList: insert cache events to db, success. count = " + ids.length + ", " + (sb != null ? sb.toString() : ""));
                            // This count is taken after syncNormalEventCount, so it adds to a
                            // synced base.
                            mEventCountInDB.addAndGet(ids.length);
                            countReadyUpload(false);
                        } else {
                            ZLog.d(TAG, "clearCacheList: insert cache events to db, failed." + (sb != null ? sb.toString() : ""));
                            mNormalEventsCache.addAll(mEventsWhenUploading);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步
     * 把mQuickEventsCache中的事件存入DB，失败则放回缓存
     */
    private void clearQuickCacheList() {
        // Quick-kind twin of clearCacheList; on insert failure the drained events go back into
        // mQuickEventsCache.
        ZLog.d(TAG, "clearQuickCacheList");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() > 0) {
                        ZLog.d(TAG, "clearQuickCacheList: mQuickEventsWhenUploading.size = " + mQuickEventsCache.size());
                        syncQuickEventCount();
                        // The cache is drained into a snapshot; a failed insert puts the snapshot
                        // back into mQuickEventsCache.
                        ArrayList<TrackEventQuick> mQuickEventsWhenUploading = new ArrayList<>();
                        mQuickEventsCache.drainTo(mQuickEventsWhenUploading);
                        long[] ids = null;
                        try {
                            ids = TrackDatabase.getInstance().getTrackEventQuickDao().insertMultiEvents(mQuickEventsWhenUploading);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringBuilder sb = null;
                        if (ZLog.isDebug()) {
                            sb = new StringBuilder();
                            for (TrackEventQuick event : mQuickEventsWhenUploading) {
                                sb.append(event.mark()).append('|');
                            }
                        }
                        if (ids != null && ids.length > 0) {
                            ZLog.d(TAG, "clearQuickCacheList: insert cache quick events to db, success. count = " + ids.length + ", " + (sb != null ? sb.toString() : ""));
                            // Adds the raw id-array length to the quick counter and may start an
                            // upload on this worker.
                            mQuickEventCountInDB.addAndGet(ids.length);
                            countReadyUpload(true);
                        } else {
                            ZLog.d(TAG, "clearCacheList: insert cache quick events to db, failed." + (sb != null ? sb.toString() : ""));
                            mQuickEventsCache.addAll(mQuickEventsWhenUploading);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 计算待上传列表
     * 如果DB条数达到 mUploadBuffSize，就开始上传
     *
     * @param isQuick 是否是快速发送类型
     */
    private void countReadyUpload(boolean isQuick) {
        // Both kinds use the same mUploadBuffSize. For example, with the default 8, a counter
        // going from 7 to 8 starts an upload. The upload runs synchronously on the calling thread,
        // which in the shown callers is a ThreadManager worker, so it can block on the network.
        try {
            if (isQuick) {
                // Uses greater-or-equal, unlike countQuickEvents, which schedules a clear job only
                // when the counter is strictly above the buffer size.
                if (mQuickEventCountInDB.get() >= mUploadBuffSize) {
                    ZLog.d(TAG, "countReadyUpload: quick event.");
                    uploadEventsQuick();
                }
            } else {
                if (mEventCountInDB.get() >= mUploadBuffSize) {
                    ZLog.d(TAG, "countReadyUpload: normal event.");
                    uploadEvents();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void timeReadyUpload() {
        try {
            uploadEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void timeReadyUploadQuick() {
        try {
            uploadEventsQuick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量上传DB中待上传的Normal事件，成功后从DB中删除
     */
    private void uploadEvents() {
        // Blocks on Retrofit's synchronous execute, so it must stay off the main thread, where
        // Android rejects network calls. Steps: network check, single-upload guard, retry failed
        // deletes, fetch a batch, mark uploading, count per type, send, then delete on success.
        try {
            // 网络是否可用
            if (!NetworkHelper.isNetworkConnected()) {
                return;
            }
            // 是否正在上传（保证同一时期有且仅有一个上传实例）
            if (uploading) {
                ZLog.d(TAG, "uploadEvents, uploading...");
                return;
            }
            // Retries earlier failed deletes before fetching, so rows already sent are less likely
            // to be fetched again. The Collection overload empties the set and re-adds ids only if
            // this delete fails too.
            if (mDeleteErrorEventIds.size() > 0) {
                removeNormalEventsFromDB(mDeleteErrorEventIds);
            }

            // Fetches a batch sized by mUploadBatchSize; an empty result returns before the
            // uploading flag is raised.
            List<TrackEvent> result = TrackDatabase.getInstance().getTrackEventDao().fetchEventsFromDB(mUploadBatchSize);
            final int listSize = result.size();
            if (listSize < 1) {
                return;
            }
            if (listSize > DB_ERROR_MAX_COUNT) {
                ZLog.d(TAG, "uploadEvents, ERROR_MAX_COUNT, clear");
                TrackDatabase.getInstance().getTrackEventDao().deleteAll();
                mEventCountInDB.set(0);
                return;
            }

            // From here until setUploading(false), insert calls divert events into
            // mNormalEventsCache.
            setUploading(true);

            // ds collects every fetched id, including those filtered out below, so a successful
            // send also deletes the rows whose earlier delete failed.
            ArrayList<Long> ds = new ArrayList<>(listSize);
            HashMap<String, Integer> statisticsMap = new HashMap<>();
            // Iterates over a copy because result.remove inside the loop would otherwise throw
            // ConcurrentModificationException from the list iterator.
            for (TrackEvent event : new ArrayList<>(result)) {
                ds.add(event.getId());
                boolean shouldSend = true;
                // 过滤删除失败的记录，不再发送
                if (event.getId() != null && mDeleteErrorEventIds.size() > 0
                        && mDeleteErrorEventIds.contains(event.getId())) {
                    result.remove(event);
                    shouldSend = false;
                }
                if (shouldSend) {
                    // Tallies sent events by track type; types 1, 1 and 3 give {"1": 2, "3": 1}.
                    String type = String.valueOf(event.getTrackType());
                    int typeCount = 1;
                    if (statisticsMap.containsKey(type)) {
                        Integer n = statisticsMap.get(type);
                        if (n != null) {
                            typeCount += n;
                        }
                    }
                    statisticsMap.put(type, typeCount);
                }
            }

            ZLog.i(TAG, "uploadEvents slow " + result.size());
            RequestBody body = TrackerRetrofitManager
                    .createReqBody(result);
            String extraParams = null;
            try {
                // Serialization errors are swallowed on purpose so the upload still goes ahead
                // with the fallback below.
                extraParams = ZMTrackerConfig.getInstance().objToString(statisticsMap);
            } catch (Exception e) {
            }
            // Without a serialized map, the parameter is just the number of events sent, for
            // example "3".
            extraParams = TextUtils.isEmpty(extraParams) ? String.valueOf(result.size()) : extraParams;
            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraParams);
            Response<ResponseBody> response = null;
            try {
                response = call.execute();
            } catch (Exception ie) {
                ZLog.e(TAG, "uploadEvents onError: " + ie.toString());
            }
            // Status 200, or an error status that isErrorCodeToBeRemoved accepts, counts as done.
            // A thrown call leaves response null, so the rows stay for a later retry.
            boolean isSuccess = response != null && (response.code() == 200 || isErrorCodeToBeRemoved(response));
            if (ZLog.isDebug()) {
                if (isSuccess) {
                    if (response.code() == 200) {
                        ZLog.d(TAG, "uploadEvents, OK.");
                    }
                }
            }
            // On success the rows are deleted by id. Failed deletes go to mDeleteErrorEventIds and
            // are filtered out of later sends.
            if (isSuccess) {
                removeNormalEventsFromDB(ds);
            }
            // The flag is cleared on the normal path and in the catch below, so one failed upload
            // cannot block later ones; clearing it also schedules clearCacheList.
            setUploading(false);
        } catch (Exception e) {
            e.printStackTrace();
            setUploading(false);
        }

    }

    /**
     * 批量上传DB中待上传的Quick事件，成功后从DB中删除
     */
    private void uploadEventsQuick() {
        // Quick-kind twin of uploadEvents, with the same blocking call, guard, filtering and
        // deletion, using the quick DAO, mDeleteErrorQuickEventIds and createReqBodyQuick.
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                return;
            }
            if (uploadingQuick) {
                ZLog.d(TAG, "uploadEventsQuick, uploading...");
                return;
            }
            // Retries failed quick deletes before fetching, as uploadEvents does for the normal
            // table.
            if (mDeleteErrorQuickEventIds.size() > 0) {
                removeQuickEventsFromDB(mDeleteErrorQuickEventIds);
            }

            List<TrackEventQuick> result = TrackDatabase.getInstance().getTrackEventQuickDao().fetchEventsFromDB(mUploadBatchSize);
            final int listSize = result.size();
            if (listSize == 0) {
                return;
            }
            if (listSize > DB_ERROR_MAX_COUNT) {
                ZLog.d(TAG, "uploadEventsQuick, ERROR_MAX_COUNT, clear");
                TrackDatabase.getInstance().getTrackEventQuickDao().deleteAll();
                mQuickEventCountInDB.set(0);
                return;
            }

            // From here insertQuick diverts quick events into the cache until
            // setUploadingQuick(false).
            setUploadingQuick(true);
            ArrayList<Long> ds = new ArrayList<>(listSize);
            HashMap<String, Integer> statisticsMap = new HashMap<>();
            // Loops over a copy so removing filtered events from result is safe; their ids still
            // go into ds for deletion.
            for (TrackEventQuick event : new ArrayList<>(result)) {
                ds.add(event.getId());
                boolean shouldSend = true;
                // 过滤删除失败的记录，不再发送
                if (event.getId() != null && mDeleteErrorQuickEventIds.size() > 0
                        && mDeleteErrorQuickEventIds.contains(event.getId())) {
                    result.remove(event);
                    shouldSend = false;
                }
                if (shouldSend) {
                    String type = String.valueOf(event.getTrackType());
                    int typeCount = 1;
                    if (statisticsMap.containsKey(type)) {
                        Integer n = statisticsMap.get(type);
                        if (n != null) {
                            typeCount += n;
                        }
                    }
                    statisticsMap.put(type, typeCount);
                }
            }

            ZLog.i(TAG, "uploadEventsQuick quick " + result.size());
            RequestBody body = TrackerRetrofitManager
                    .createReqBodyQuick(result);
            String extraParams = null;
            try {
                extraParams = ZMTrackerConfig.getInstance().objToString(statisticsMap);
            } catch (Exception e) {
            }
            extraParams = TextUtils.isEmpty(extraParams) ? String.valueOf(result.size()) : extraParams;
            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraParams);
            Response<ResponseBody> response = null;
            try {
                response = call.execute();
            } catch (Exception ie) {
                ZLog.e(TAG, "uploadEventsQuick onError: " + ie.toString());
            }
            // Same success rule as uploadEvents: 200 or a status that isErrorCodeToBeRemoved
            // accepts.
            boolean isSuccess = response != null && (response.code() == 200 || isErrorCodeToBeRemoved(response));
            if (ZLog.isDebug()) {
                if (isSuccess) {
                    if (response.code() == 200) {
                        ZLog.d(TAG, "uploadEventsQuick, OK.");
                    }
                }
            }
            if (isSuccess) {
                removeQuickEventsFromDB(ds);
            }
            setUploadingQuick(false);
        } catch (Exception e) {
            e.printStackTrace();
            setUploadingQuick(false);
        }
    }

    /**
     * 判断上传失败的返回码是否意味着这些数据应当被删除（不再重试）
     *
     * @param response 上传的返回结果
     * @return response为空或返回码为400、413、417时返回true
     */
    public static boolean isErrorCodeToBeRemoved(Response response) {
        // Decides whether a non-200 response means the batch should be dropped instead of retried.
        // A null response returns true, although the shown callers test for null before calling.
        ZLog.d(TAG, "isErrorCodeToBeRemoved");
        if (response == null) {
            return true;
        }
        String errorMessage = null;
        // errorBody() can be null; the resulting exception is swallowed, so errorMessage stays
        // null and no message is passed on.
        try {
            errorMessage = response.errorBody().string();
        } catch (Exception e) {
        }
        int code = response.code();
        ZLog.d(TAG, "errorCode = " + code);
        // Only 400 and 417 with a non-empty error body hand the message to
        // ZMTrackerConfig.toastErrorMessageFAT.
        if ((code == 417 || code == 400) && !TextUtils.isEmpty(errorMessage)) {
            ZLog.d(TAG, "toastErrorMessageFAT, message: " + errorMessage);
            ZMTrackerConfig.getInstance().toastErrorMessageFAT(errorMessage);
        }
        // 400, 413 and 417 return true, so callers treat the batch as sent and delete it. Any
        // other status, such as 500, returns false and the rows stay for a retry.
        return code == 400 || code == 413 || code == 417;
    }

    /**
     * 批量上传Normal类型事件
     *
     * @param events 待上传的事件
     * @param outIds 输出这些事件的id
     * @return 发送成功与否
     */
    private boolean uploadNormalEvents(List<TrackEvent> events, Long[] outIds) {
        // Sends a list of normal events in one request and reports success. As a side effect it
        // removes from events any entry whose id is in mDeleteErrorEventIds, and writes each
        // event's id into outIds at its original index.
        ZLog.d(TAG, "uploadNormalEvents");
        boolean isOk = false;
        if (events != null && events.size() >= 1) {
            try {
                if (!NetworkHelper.isNetworkConnected()) {
                    ZLog.d(TAG, "uploadNormalEvents, net error.");
                    return false;
                }
                int size = events.size();
                // The copy keeps indices stable while events.remove shrinks the caller's list, so
                // outIds[i] stays aligned with the list as it was passed; outIds needs at least
                // events.size() slots.
                List<TrackEvent> fetchedEvents = new ArrayList<>(events);
                HashMap<String, Integer> statisticsMap = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    TrackEvent event = fetchedEvents.get(i);
                    // Ids are recorded even for events filtered out below, so the caller deletes
                    // those rows too after a successful send. Events without an id leave a null
                    // slot.
                    if (outIds != null && event.getId() != null) {
                        outIds[i] = event.getId();
                    }
                    boolean shouldSend = true;
                    // 过滤删除失败的记录，不再发送
                    if (event.getId() != null && mDeleteErrorEventIds.size() > 0
                            && mDeleteErrorEventIds.contains(event.getId())) {
                        // Removal happens on the caller's list, so a caller still holding it sees
                        // only the events that were actually sent.
                        events.remove(event);
                        shouldSend = false;
                    }
                    if (shouldSend) {
                        String type = String.valueOf(event.getTrackType());
                        int typeCount = 1;
                        if (statisticsMap.containsKey(type)) {
                            Integer n = statisticsMap.get(type);
                            if (n != null) {
                                typeCount += n;
                            }
                        }
                        statisticsMap.put(type, typeCount);
                    }
                }
                Response<ResponseBody> response = null;
                String extraParams = null;
                try {
                    extraParams = ZMTrackerConfig.getInstance().objToString(statisticsMap);
                } catch (Exception e) {
                }
                // The fallback counts events after filtering, while the log line below prints the
                // size before filtering.
                extraParams = TextUtils.isEmpty(extraParams) ? String.valueOf(events.size()) : extraParams;
                ZLog.i(TAG, "uploadNormalEvents: " + size);
                RequestBody body = TrackerRetrofitManager.createReqBody(events);
                Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraParams);


                try {
                    response = call.execute();
                } catch (Exception ie) {
                    ZLog.e(TAG, "uploadNormalEvents onError: " + ie.toString());
                }
                isOk = response != null && (response.code() == 200 || isErrorCodeToBeRemoved(response));
                ZLog.d(TAG, "uploadNormalEvents, result = " + isOk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ZLog.d(TAG, "uploadNormalEvents, list is null.");
        }
        return isOk;
    }

    /**
     * 把db中的数据批量删除，删除失败的ids保存到mDeleteErrorEventIds
     *
     * @param ids 被删除的ID们
     */
    private void removeNormalEventsFromDB(Long[] ids) {
        // Deletes the given ids from the normal table. If no rows are deleted or the delete
        // throws, every id is remembered in mDeleteErrorEventIds; otherwise the counter drops by
        // the deleted row count.
        ZLog.d(TAG, "removeNormalEventsFromDB.");
        if (ids == null || ids.length < 1) {
            ZLog.d(TAG, "removeNormalEventsFromDB, ids are null.");
            return;
        }
        int rows = 0;
        try {
            rows = TrackDatabase.getInstance().getTrackEventDao().deleteTrackEventsByIds(ids);
        } catch (Exception e) {
            ZLog.e(TAG, "removeNormalEventsFromDB onError " + e.getLocalizedMessage());
        }
        if (ZLog.isDebug()) {
            ZLog.d(TAG, "removeNormalEventsFromDB, delete db, " + (rows > 0 ? "success." : "failed.") + " idArray = " + Arrays.toString(ids));
        }
        // Zero rows counts as failure even for ids that are simply no longer in the table, so such
        // ids stay in the retry set until a later delete removes at least one row.
        if (rows <= 0) {
            Collections.addAll(mDeleteErrorEventIds, ids);
        } else {
            countNormalEvents(-rows);
        }
    }

    /**
     * 把db中的数据批量删除，删除失败的ids保存到mDeleteErrorQuickEventIds
     *
     * @param ids 被删除的ID们
     */
    private void removeQuickEventsFromDB(Long[] ids) {
        // Quick-table twin of the array-based removeNormalEventsFromDB, using
        // mDeleteErrorQuickEventIds and countQuickEvents.
        ZLog.d(TAG, "removeQuickEventsFromDB.");
        if (ids == null || ids.length < 1) {
            ZLog.d(TAG, "removeQuickEventsFromDB, ids are null.");
            return;
        }
        int rows = 0;
        try {
            rows = TrackDatabase.getInstance().getTrackEventQuickDao().deleteTrackEventsByIds(ids);
        } catch (Exception e) {
            ZLog.e(TAG, "removeQuickEventsFromDB onError " + e.getLocalizedMessage());
        }
        if (ZLog.isDebug()) {
            ZLog.d(TAG, "removeQuickEventsFromDB, delete db, " + (rows > 0 ? "success." : "failed.") + " idArray = " + Arrays.toString(ids));
        }
        // On failure all ids are kept for a retry; on success countQuickEvents with a negative
        // value lowers the counter and clamps it at zero.
        if (rows <= 0) {
            Collections.addAll(mDeleteErrorQuickEventIds, ids);
        } else {
            countQuickEvents(-rows);
        }
    }

    /**
     * 把db中的数据批量删除，并清空传入的集合
     *
     * @param c 被删除的ID们
     */
    private void removeNormalEventsFromDB(Collection<Long> c) {
        // Collection form: syncs the counter first, copies the ids, then empties the passed
        // collection. When it is called with a retry set, the set is emptied and refilled only if
        // this delete fails.
        ZLog.d(TAG, "removeNormalEventsFromDB.");
        if (c == null || c.size() < 1) {
            ZLog.d(TAG, "removeNormalEventsFromDB, ids are null.");
            return;
        }
        // Syncing first means the subtraction below applies to a counter that reflects the table.
        syncNormalEventCount();
        Long[] ids = new Long[c.size()];
        // The copy is taken before clear() because the delete runs on the array, not on the live
        // collection.
        c.toArray(ids);
        c.clear();
        int rows = 0;
        try {
            rows = TrackDatabase.getInstance().getTrackEventDao().deleteTrackEventsByIds(ids);
        } catch (Exception e) {
            ZLog.e(TAG, "removeNormalEventsFromDB onError " + e.getLocalizedMessage());
        }
        if (rows > 0) {
            ZLog.d(TAG, "removeNormalEventsFromDB, delete db, success, rows = " + rows + "," + "idArray = " + Arrays.toString(ids));
            mEventCountInDB.addAndGet(-rows);
            if (mEventCountInDB.get() < 0) {
                mEventCountInDB.set(0);
            }
        } else {
            ZLog.d(TAG, "removeNormalEventsFromDB, delete db, failed." + "," + "idArray = " + Arrays.toString(ids));
            // 删除失败的ids保存起来，以后再删一次
            Collections.addAll(mDeleteErrorEventIds, ids);
        }
    }

    /**
     * 把db中的数据批量删除，并清空传入的集合
     *
     * @param c 被删除的ID们
     */
    private void removeQuickEventsFromDB(Collection<Long> c) {
        // Quick-table twin of the Collection-based removeNormalEventsFromDB.
        ZLog.d(TAG, "removeQuickEventsFromDB.");
        if (c == null || c.size() < 1) {
            ZLog.d(TAG, "removeQuickEventsFromDB, ids are null.");
            return;
        }
        syncQuickEventCount();
        Long[] ids = new Long[c.size()];
        c.toArray(ids);
        c.clear();
        int rows = 0;
        try {
            rows = TrackDatabase.getInstance().getTrackEventQuickDao().deleteTrackEventsByIds(ids);
        } catch (Exception e) {
            ZLog.e(TAG, "removeQuickEventsFromDB onError " + e.getLocalizedMessage());
        }
        if (rows > 0) {
            ZLog.d(TAG, "removeQuickEventsFromDB, delete db, success, rows = " + rows + "," + "idArray = " + Arrays.toString(ids));
            mQuickEventCountInDB.addAndGet(-rows);
            if (mQuickEventCountInDB.get() < 0) {
                mQuickEventCountInDB.set(0);
            }
        } else {
            ZLog.d(TAG, "removeQuickEventsFromDB, delete db, failed." + "," + "idArray = " + Arrays.toString(ids));
            // 删除失败的ids保存起来，以后再删一次
            Collections.addAll(mDeleteErrorQuickEventIds, ids);
        }
    }

    /**
     * 删除mDeleteErrorEventIds上面的冗余数据
     */
    private void clearDeleteErrorNormalEventsIds() {
        // Moves the whole retry set into an array and empties the set before deleting; the array
        // overload puts the ids back if the delete fails again.
        if (mDeleteErrorEventIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorNormalEventsIds: ");
            Long[] ids = new Long[mDeleteErrorEventIds.size()];
            mDeleteErrorEventIds.toArray(ids);
            mDeleteErrorEventIds.clear();
            removeNormalEventsFromDB(ids);
        }
    }

    /**
     * 删除mDeleteErrorQuickEventIds上面的冗余数据
     */
    private void clearDeleteErrorQuickEventsIds() {
        // Quick-kind twin: empties mDeleteErrorQuickEventIds into an array and retries deleting
        // it.
        if (mDeleteErrorQuickEventIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorQuickEventsIds: ");
            Long[] ids = new Long[mDeleteErrorQuickEventIds.size()];
            mDeleteErrorQuickEventIds.toArray(ids);
            mDeleteErrorQuickEventIds.clear();
            removeQuickEventsFromDB(ids);
        }
    }

    /**
     * 更新DB中Normal事件的计数，超过上限则清空数据表，超过缓冲数目则开始上传
     *
     * @param count 插入到DB中的个数（删除时为负数）
     */
    private void countNormalEvents(int count) {
        // Called with +n after inserts and -n after deletes. Negative calls only clamp at zero.
        // Positive calls either delete the whole table above mClearDbTableErrorCount, or queue an
        // upload job above mUploadBuffSize; for example, with buffer 8 a counter of 8 does nothing
        // and 9 queues the job.
        mEventCountInDB.addAndGet(count);
        if (count < 0 && mEventCountInDB.get() < 0) {
            mEventCountInDB.set(0);
        }
        // Only inserts can trigger table clearing or uploads.
        if (count > 0) {
            // Strictly greater than here, while countQuickEvents uses greater-or-equal, so with
            // the default 100000 the quick table is cleared at exactly 100000 rows but the normal
            // table only at 100001.
            if (mEventCountInDB.get() > mClearDbTableErrorCount) {
                if (clearNormalEventsTableInDB()) {
                    mEventCountInDB.set(0);
                }
            } else if (mEventCountInDB.get() > mUploadBuffSize) {
                // The job is queued asynchronously, and a job already running makes this call
                // return at once.
                clearNormalEventsFromDbJob();
            }
        }
    }

    /**
     * 更新DB中Quick事件的计数，超过上限则清空数据表，超过缓冲数目则开始上传
     *
     * @param count 插入到DB中的个数（删除时为负数）
     */
    private void countQuickEvents(int count) {
        // Quick-kind twin of countNormalEvents.
        mQuickEventCountInDB.addAndGet(count);
        if (count < 0 && mQuickEventCountInDB.get() < 0) {
            mQuickEventCountInDB.set(0);
        }
        if (count > 0) {
            // Greater-or-equal: reaching the threshold exactly is enough to delete the whole quick
            // table.
            if (mQuickEventCountInDB.get() >= mClearDbTableErrorCount) {
                if (clearQuickEventsTableInDB()) {
                    mQuickEventCountInDB.set(0);
                }
            } else if (mQuickEventCountInDB.get() > mUploadBuffSize) {
                clearQuickEventsFromDbJob();
            }
        }
    }

    /**
     * 异步从DB中分批读取Normal类型的数据上传到服务器上，成功后删除
     */
    private void clearNormalEventsFromDbJob() {
        // Uploads the normal table on a worker in batches and deletes what was sent. It runs only
        // in the main process, as ZMTrackerConfig reports it.
        if (!ZMTrackerConfig.getInstance().isMainProcess()) {
            return;
        }
        // While a job is queued or running, new requests are dropped; the flag is reset in the
        // worker's finally block.
        if (mIsClearingNormalEventsDb) {
            ZLog.d(TAG, "clearNormalEventsFromDbJob, clearing.");
            return;
        }
        ZLog.d(TAG, "clearNormalEventsFromDbJob: ");
        // The flag is raised before the job is queued, so two calls in a row on the same thread
        // cannot queue two jobs.
        mIsClearingNormalEventsDb = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearNormalEventsFromDbJob, net error.");
                        return;
                    }

                    // The counter is synced before it is read as the loop bound.
                    syncNormalEventCount();
                    // Retries earlier failed deletes first, so the count and the fetches reflect
                    // rows that are really pending.
                    clearDeleteErrorNormalEventsIds();
                    int eventsSize = mEventCountInDB.get();
                    if (eventsSize <= 0) {
                        return;
                    }
                    // One loop per full batch plus one more: 250 rows with batch 100 give
                    // 250/100+1 = 3 loops; 200 rows also give 3, and the last fetch finds nothing.
                    int count = eventsSize / mUploadBatchSize + 1;
                    ZLog.d(TAG, "clearNormalEventsFromDbJob, start, count = " + eventsSize + ", loop = " + count);
                    for (int i = 0; i < count; i++) {
                        // Each loop fetches again from the table; rows are deleted only after a
                        // successful send, so a failed send leaves them in place.
                        List<TrackEvent> result = TrackDatabase.getInstance().getTrackEventDao().fetchEventsFromDB(mUploadBatchSize);

                        if (result != null && result.size() >= 1) {
                            ZLog.d(TAG, "clearNormalEventsFromDbJob: upload start, i = " + i);
                            Long[] ids = new Long[result.size()];
                            boolean isSuccess = uploadNormalEvents(result, ids);
                            // If older failed ids are waiting, the new ids join them and the whole
                            // set is deleted in one call; otherwise only this batch is deleted.
                            if (isSuccess && ids.length > 0) {
                                if (mDeleteErrorEventIds.size() > 0) {
                                    Collections.addAll(mDeleteErrorEventIds, ids);
                                    clearDeleteErrorNormalEventsIds();
                                } else {
                                    removeNormalEventsFromDB(ids);
                                }
                            }
                            ZLog.d(TAG, "clearNormalEventsFromDbJob: upload end, i = " + i);
                        } else {
                            ZLog.d(TAG, "clearNormalEventsFromDbJob, eventSize == 0");
                            // An empty first fetch while the counter was positive means the
                            // counter was stale, so it is forced to resync from the table.
                            if (i == 0) {
                                mIsEventCountSynced.set(false);
                                syncNormalEventCount();
                            }
                        }
                    }
                    ZLog.d(TAG, "clearNormalEventsFromDbJob, end...");
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Always released, including on the network-error and zero-count early
                    // returns, because those return inside the try.
                    mIsClearingNormalEventsDb = false;
                }
            }
        });

    }

    /**
     * 异步从DB中分批读取Quick类型的数据上传到服务器上，成功后删除
     */
    private void clearQuickEventsFromDbJob() {
        // Quick-kind twin of clearNormalEventsFromDbJob: main process only, one job at a time,
        // batches of mUploadBatchSize.
        if (!ZMTrackerConfig.getInstance().isMainProcess()) {
            return;
        }
        if (mIsClearingQuickEventsDb) {
            ZLog.d(TAG, "clearQuickEventsFromDbJob, clearing.");
            return;
        }
        ZLog.d(TAG, "clearQuickEventsFromDbJob: ");
        mIsClearingQuickEventsDb = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearQuickEventsFromDbJob, net error.");
                        return;
                    }

                    syncQuickEventCount();
                    clearDeleteErrorQuickEventsIds();
                    int eventsSize = mQuickEventCountInDB.get();
                    if (eventsSize <= 0) {
                        return;
                    }
                    // Same loop count rule: rows / batch + 1, for example 99 rows with batch 100
                    // gives a single loop.
                    int count = eventsSize / mUploadBatchSize + 1;
                    ZLog.d(TAG, "clearQuickEventsFromDbJob, start, count = " + eventsSize + ", loop = " + count);
                    for (int i = 0; i < count; i++) {
                        List<TrackEventQuick> result = TrackDatabase.getInstance().getTrackEventQuickDao().fetchEventsFromDB(mUploadBatchSize);

                        if (result != null && result.size() >= 1) {
                            ZLog.d(TAG, "clearQuickEventsFromDbJob: upload start, i = " + i);
                            Long[] delIds = new Long[result.size()];
                            boolean isSuccess = uploadQuickEvents(result, delIds);
                            // A successful send deletes the batch, merging with any earlier failed
                            // quick ids so they are deleted in the same call.
                            if (isSuccess && delIds.length > 0) {
                                if (mDeleteErrorQuickEventIds.size() > 0) {
                                    Collections.addAll(mDeleteErrorQuickEventIds, delIds);
                                    clearDeleteErrorQuickEventsIds();
                                } else {
                                    removeQuickEventsFromDB(delIds);
                                }
                            }
                            ZLog.d(TAG, "clearQuickEventsFromDbJob: upload end, i = " + i);
                        } else {
                            ZLog.d(TAG, "clearQuickEventsFromDbJob, eventSize == 0");
                            // An empty first fetch forces a quick-count resync because the counter
                            // overstated the table.
                            if (i == 0) {
                                mIsQuickEventCountSynced.set(false);
                                syncQuickEventCount();
                            }
                        }
                    }
                    ZLog.d(TAG, "clearQuickEventsFromDbJob, end...");
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingQuickEventsDb = false;
                }
            }
        });

    }

    /**
     * 异步
     * 一次性获取mNormalEventsCache中的所有数据，存储、一同上传
     */
    private void flushNormalEventsCacheJob() {
        // Empty caches and a pending flush return before the flag is raised. The job drains the
        // cache, stores the events in the table, then requests a table upload.
        if (mNormalEventsCache.size() <= 0) {
            ZLog.d(TAG, "flushNormalEventsCacheJob: mNormalEventsCache is empty.");
            return;
        }
        // Only one normal flush is queued at a time; the flag is cleared in the job's finally
        // block.
        if (mIsClearingNormalEventsCache) {
            ZLog.d(TAG, "flushNormalEventsCacheJob: clearing.");
            return;
        }
        ZLog.d(TAG, "flushNormalEventsCacheJob: ");
        mIsClearingNormalEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNormalEventsCache.size() > 0) {
                        ZLog.d(TAG, "flushNormalEventsCacheJob: mNormalEventsCache.size = " + mNormalEventsCache.size());
                        ArrayList<TrackEvent> mEventsWhenUploading = new ArrayList<>();
                        // drainTo takes what is queued now; events added later wait for the next
                        // flush.
                        mNormalEventsCache.drainTo(mEventsWhenUploading);
                        // Syncing before storing lets countNormalEvents add to a correct base and
                        // apply its thresholds.
                        syncNormalEventCount();
                        // A failed insert puts the events back into the cache. If the file is over
                        // the size limit and clearing removed nothing, storeNormalEventsInDb
                        // returns early and the drained events are dropped.
                        storeNormalEventsInDb(mEventsWhenUploading);
                        clearNormalEventsFromDbJob();
                        ZLog.d(TAG, "flushNormalEventsCacheJob: end");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingNormalEventsCache = false;
                }
            }
        });

    }


    /**
     * 异步
     * 一次性获取mQuickEventsCache中的所有数据，存储、一同上传
     */
    private void flushQuickEventsCacheJob() {
        // Quick-kind twin of flushNormalEventsCacheJob; it shares its guard flag with
        // uploadQuickEventsCacheJob.
        if (mQuickEventsCache.size() <= 0) {
            ZLog.d(TAG, "flushQuickEventsCacheJob: mQuickEventsCache is empty.");
            return;
        }
        if (mIsClearingQuickEventsCache) {
            ZLog.d(TAG, "flushQuickEventsCacheJob: clearing.");
            return;
        }
        ZLog.d(TAG, "flushQuickEventsCacheJob: ");
        mIsClearingQuickEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() > 0) {
                        ZLog.d(TAG, "flushQuickEventsCacheJob: mQuickEventsCache.size = " + mQuickEventsCache.size());
                        ArrayList<TrackEventQuick> mQuickEventsWhenUploading = new ArrayList<>();
                        mQuickEventsCache.drainTo(mQuickEventsWhenUploading);
                        syncQuickEventCount();
                        // Stores the drained quick events, then requests a quick-table upload,
                        // which returns at once if one is already running.
                        storeQuickEventsInDb(mQuickEventsWhenUploading);
                        clearQuickEventsFromDbJob();
                        ZLog.d(TAG, "flushQuickEventsCacheJob: end");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingQuickEventsCache = false;
                }
            }
        });

    }

    /**
     * 异步
     * 一次性获取mQuickEventsCache中的所有数据，直接上传
     */
    private void uploadQuickEventsCacheJob() {
        // Drains the quick cache and sends it over the network without writing it to the table
        // first; only failed batches are stored.
        if (mQuickEventsCache.size() <= 0) {
            ZLog.d(TAG, "uploadQuickEventsCacheJob: mQuickEventsCache is empty.");
            return;
        }
        // Shares mIsClearingQuickEventsCache with flushQuickEventsCacheJob, so only one of the two
        // drains the quick cache at a time.
        if (mIsClearingQuickEventsCache) {
            ZLog.d(TAG, "uploadQuickEventsCacheJob: clearing.");
            return;
        }
        ZLog.d(TAG, "uploadQuickEventsCacheJob: ");
        mIsClearingQuickEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() > 0) {
                        ZLog.d(TAG, "uploadQuickEventsCacheJob: mQuickEventsCache.size = " + mQuickEventsCache.size());
                        ArrayList<TrackEventQuick> mQuickEventsWhenUploading = new ArrayList<>();
                        mQuickEventsCache.drainTo(mQuickEventsWhenUploading);
                        // Called directly on this worker, so the batches are sent one after
                        // another before the guard flag is released.
                        updateQuickEventsDirectly(mQuickEventsWhenUploading);
                        ZLog.d(TAG, "uploadQuickEventsCacheJob: end");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingQuickEventsCache = false;
                }
            }
        });
    }

    /**
     * 把list中的quick类型的事件每mUploadBatchSize条一批上传，
     * 上传失败的批次存储到数据库；没有网络时全部存储到数据库
     *
     * @param eventsList 待上传的事件List
     */
    private void updateQuickEventsDirectly(final ArrayList<TrackEventQuick> eventsList) {
        // Without network the whole list is stored in the table. Otherwise it is sent in slices of
        // mUploadBatchSize, and each failed slice is stored.
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadQuickEventsDirectly, list, net error.");
                syncQuickEventCount();
                storeQuickEventsInDb(eventsList);
                return;
            }

            final int listSize = eventsList.size();
            // For 250 events and batch 100 this gives 3 slices: [0,100), [100,200) and [200,250).
            // For 200 events the third slice is [200,200) and is skipped as empty.
            int count = listSize / mUploadBatchSize + 1;
            ZLog.d(TAG, "uploadQuickEventsDirectly, list, listSize = " + listSize + ", count = " + count);
            for (int i = 0; i < count; i++) {
                int n = mUploadBatchSize * i;
                int m = n + mUploadBatchSize;
                if (m > listSize) {
                    m = listSize;
                }
                // subList is a view backed by eventsList, not a copy.
                List<TrackEventQuick> subList = eventsList.subList(n, m);
                if (subList.size() >= 1) {
                    boolean isSuccess = uploadQuickEvents(subList, null);
                    // A failed slice is stored in the table; if that insert fails, the slice goes
                    // back into the quick cache through storeQuickEventsInDb.
                    if (!isSuccess) {
                        syncQuickEventCount();
                        storeQuickEventsInDb(subList);
                    } else {
                        ZLog.d(TAG, "uploadQuickEventsDirectly, list, ok, cycle =  " + i);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 把一个 TrackEventQuick 写到数据库中，失败则放回缓存
     *
     * @param event 一个TrackEventQuick事件
     */
    private void storeQuickEventsInDb(final TrackEventQuick event) {
        // Writes one quick event directly on the current thread. The size check may first clear
        // both tables; if the file is still too large, the event is dropped without being queued.
        if (event == null) {
            ZLog.d(TAG, "storeNormalEventsInDb: event is empty.");
            return;
        }
        // checkMemThreshold is false only when the file is over mDbFileSize and neither table had
        // rows to delete.
        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeQuickEventsInDb: DbFile size is too large.");
            return;
        }
        long id = 0;
        try {
            id = TrackDatabase.getInstance().getTrackEventQuickDao().insertEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id > 0) {
            ZLog.d(TAG, "storeQuickEventsInDb: single, insertEvent to db, success. " + "id = " + id + event.mark());
            // countQuickEvents(1) may delete the whole quick table or queue an upload job.
            countQuickEvents(1);
        } else {
            ZLog.d(TAG, "storeQuickEventsInDb: single, insertEvent to db, failed." + event.mark());
            // A failed insert returns the event to the cache for the next flush.
            mQuickEventsCache.add(event);
        }
    }

    /**
     * 把一堆 TrackEventQuick 写到数据库中，失败则放回缓存
     *
     * @param eventList 多条TrackEventQuick事件
     */
    private void storeQuickEventsInDb(List<TrackEventQuick> eventList) {
        // List form of storeQuickEventsInDb, running on the calling thread with the same size
        // check and drop rule.
        if (eventList == null || eventList.size() < 1) {
            ZLog.d(TAG, "storeQuickEventsInDb: list is empty.");
            return;
        }
        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeQuickEventsInDb: list, DbFile size is too large.");
            return;
        }
        long[] ids = null;
        try {
            ids = TrackDatabase.getInstance().getTrackEventQuickDao().insertMultiEvents(eventList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = null;
        if (ZLog.isDebug()) {
            sb = new StringBuilder();
            for (TrackEventQuick event : eventList) {
                sb.append(event.mark()).append('|');
            }
        }
        int count = 0;
        // Only positive ids are counted, so a partly successful insert adds just the rows that got
        // ids.
        if (ids != null && ids.length > 0) {
            ZLog.d(TAG, "storeQuickEventsInDb: list, insertQuickEvents to db, success." + (sb != null ? sb.toString() : ""));
            for (long id : ids) {
                if (id > 0) {
                    count++;
                }
            }
        } else {
            ZLog.d(TAG, "storeNormalEventsInDb: list, insertQuickEvents to db, failed." + (sb != null ? sb.toString() : ""));
        }
        // A count of zero, from a null result, an exception or no positive ids, puts the entire
        // list back into the cache.
        if (count <= 0) {
            mQuickEventsCache.addAll(eventList);
        } else {
            countQuickEvents(count);
        }
    }

    /**
     * 把一堆 TrackEvent 写到数据库中，失败则放回缓存
     */
    private void storeNormalEventsInDb(ArrayList<TrackEvent> events) {
        // Writes a normal-event list on the calling thread. Same pattern as storeQuickEventsInDb:
        // size check, batch insert, count positive ids, then the cache as fallback.
        if (events == null || events.size() < 1) {
            ZLog.d(TAG, "storeNormalEventsInDb: list is empty.");
            return;
        }
        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeNormalEventsInDb: list, DbFile size is too large.");
            return;
        }
        long[] ids = null;
        try {
            ids = TrackDatabase.getInstance().getTrackEventDao().insertMultiEvents(events);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = null;
        if (ZLog.isDebug()) {
            sb = new StringBuilder();
            for (TrackEvent event : events) {
                sb.append(event.mark()).append('|');
            }
        }

        int count = 0;
        if (ids != null && ids.length > 0) {
            for (long id : ids) {
                if (id > 0) {
                    count++;
                }
            }
            ZLog.d(TAG, "storeNormalEventsInDb: list, insertEvents to db, success, count = " + count + (sb != null ? sb.toString() : ""));
        } else {
            ZLog.d(TAG, "storeNormalEventsInDb: list, insertEvents to db, failed." + (sb != null ? sb.toString() : ""));
        }
        // All-or-nothing fallback: the list goes back to the cache only when no row was inserted;
        // otherwise countNormalEvents applies the thresholds.
        if (count <= 0) {
            mNormalEventsCache.addAll(events);
        } else {
            countNormalEvents(count);
        }
    }

    /**
     * 把一个 TrackEvent 写到数据库中，失败则放回缓存
     *
     * @param event 一个TrackEvent事件
     */
    private void storeNormalEventsInDb(TrackEvent event) {
        // Single-event form used by forceStoreNormalEventsInDbJob when the normal cache is over
        // its limit.
        if (event == null) {
            ZLog.d(TAG, "storeNormalEventsInDb: event is empty.");
            return;
        }
        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeNormalEventsInDb: DbFile size is too large.");
            return;
        }
        long id = 0;
        try {
            id = TrackDatabase.getInstance().getTrackEventDao().insertEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id > 0) {
            ZLog.d(TAG, "storeNormalEventsInDb: single, insertEvent to db, success. id = " + id + event.mark());
            countNormalEvents(1);
        } else {
            ZLog.d(TAG, "storeNormalEventsInDb: single, insertEvent to db, failed." + event.mark());
            mNormalEventsCache.add(event);
        }
    }

    /**
     * 把一条 TrackEventQuick 的数据上传到服务器上
     * 没有网络或上传失败时存入数据库
     */
    void uploadQuickEventDirectly(final TrackEventQuick eventQuick) {
        // Sends one quick event on a worker. Without network, or when a send fails, it falls back
        // to insertQuick, which writes to the table or, during a quick upload, to the cache.
        ZLog.d(TAG, "uploadQuickEventDirectly, single.");
        if (eventQuick == null) {
            ZLog.d(TAG, "uploadQuickEventDirectly, single, event is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadQuickEventDirectly, net error.");
                        insertQuick(eventQuick);
                        return;
                    }
                    // The statistics parameter is built by hand as one type with a count of 1; for
                    // track type 2 it is {"2": 1}.
                    String extraParams = "{\"" + eventQuick.getTrackType() + "\": 1}";
                    RequestBody body = TrackerRetrofitManager
                            .createReqBodyQuick(eventQuick);
                    Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendEvent(body, extraParams);
                    Response<ResponseBody> response = null;
                    try {
                        response = call.execute();
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadEventsQuickDirectly, single event, onError " + e.toString());
                    }
                    // A thrown call counts as failed. A non-200 status fails only when
                    // isErrorCodeToBeRemoved rejects it; statuses it accepts drop the event.
                    boolean isFailed = response == null;
                    if (!isFailed) {
                        if (response.code() == 200) {
                            ZLog.d(TAG, "uploadQuickEventDirectly, ok.");
                        } else {
                            isFailed = !isErrorCodeToBeRemoved(response);
                        }
                    }
                    // Failure here means the event is kept locally for a later upload, not lost.
                    if (isFailed) {
                        insertQuick(eventQuick);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接口：把 多条 Quick类型的事件 直接上传到服务器上
     * 每mUploadBatchSize条上传一次
     * 如果上传失败，就存入DB中
     *
     * @param list Quick类型的事件集合
     */
    void uploadQuickEventDirectly(final ArrayList<TrackEventQuick> list) {
        // Sends a list of quick events on a worker in slices of mUploadBatchSize; slices that fail
        // are written locally through insertQuick.
        ZLog.d(TAG, "uploadQuickEventDirectly, list.");
        if (list == null || list.size() < 1) {
            ZLog.d(TAG, "uploadQuickEventDirectly, list is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadQuickEventDirectly, list, net error.");
                        insertQuick(list);
                        return;
                    }

                    final int size = list.size();
                    // Uses the same slice count as updateQuickEventsDirectly, but with inclusive
                    // end indices below.
                    int count = size / mUploadBatchSize + 1;
                    ZLog.d(TAG, "uploadQuickEventDirectly, list, listSize = " + size + ", count = " + count);
                    for (int i = 0; i < count; i++) {
                        int n = mUploadBatchSize * i;
                        // With 250 events and batch 100, the slices are 0..99, 100..199 and
                        // 200..249. With 200 events the third pass has n = 200 and m = 199, so the
                        // inner loop runs zero times and the empty slice is skipped.
                        int m = n + mUploadBatchSize - 1;
                        if (m >= size) {
                            m = size - 1;
                        }
                        int k = n;
                        ArrayList<TrackEventQuick> subList = new ArrayList<>();
                        HashMap<String, Integer> statisticsMap = new HashMap<>();

                        for (; k <= m; k++) {
                            TrackEventQuick event = list.get(k);
                            subList.add(event);
                            String type = String.valueOf(event.getTrackType());
                            int typeCount = 1;
                            if (statisticsMap.containsKey(type)) {
                                Integer cc = statisticsMap.get(type);
                                if (cc != null) {
                                    typeCount += cc;
                                }
                            }
                            statisticsMap.put(type, typeCount);

                        }
                        if (subList.size() >= 1) {
                            RequestBody body = TrackerRetrofitManager
                                    .createReqBodyQuick(subList);
                            String extraParams = null;
                            try {
                                extraParams = ZMTrackerConfig.getInstance().objToString(statisticsMap);
                            } catch (Exception e) {
                            }
                            // The fallback uses the size of the whole list, not the slice, so a
                            // slice of 100 out of 250 would report "250".
                            extraParams = TextUtils.isEmpty(extraParams) ? String.valueOf(list.size()) : extraParams;
                            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraParams);
                            Response<ResponseBody> response = null;
                            try {
                                response = call.execute();
                            } catch (Exception e) {
                                ZLog.e(TAG, "uploadEventsQuickDirectly, list, onError " + e.toString());
                            }
                            boolean isFailed = response == null;
                            if (!isFailed) {
                                if (response.code() == 200) {
                                    ZLog.d(TAG, "uploadQuickEventDirectly, list, ok, cycle =  " + i);
                                } else {
                                    isFailed = !isErrorCodeToBeRemoved(response);
                                }
                            }
                            if (isFailed) {
                                // subList is a fresh ArrayList here, so handing it to insertQuick,
                                // which keeps it by reference, does not share state with later
                                // slices.
                                insertQuick(subList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one quick event on a worker. Unlike uploadQuickEventDirectly, failures go to
     * storeQuickEventsInDb, which runs the file-size check and updates the counter directly
     * instead of going through insertQuick.
     */
    void uploadQuickEventsDirectlyJob(final TrackEventQuick event) {
        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, single.");
        if (event == null) {
            ZLog.d(TAG, "uploadQuickEventsDirectlyJob, single, event is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without network the event is stored right away after syncing the quick
                    // counter.
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, net error.");
                        syncQuickEventCount();
                        storeQuickEventsInDb(event);
                        return;
                    }

                    // uploadQuickEvents(event) also checks the network, and it treats accepted
                    // error statuses as success, so those events are not stored.
                    boolean isSuccess = uploadQuickEvents(event);
                    if (!isSuccess) {
                        syncQuickEventCount();
                        storeQuickEventsInDb(event);
                    } else {
                        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, ok.");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 异步把 多条 Quick类型的事件 分批直接上传到服务器
     * 上传失败的批次缓存到DB中
     *
     * @param events Quick类型的事件集合
     */
    void uploadQuickEventsDirectlyJob(final ArrayList<TrackEventQuick> events) {
        // Runs updateQuickEventsDirectly on a worker. The list is used by reference later on that
        // thread, so callers must not change it after this call.
        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, list.");
        if (events == null || events.size() < 1) {
            ZLog.d(TAG, "uploadQuickEventsDirectlyJob, list is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Batching, sending and storing of failed slices all happen in
                    // updateQuickEventsDirectly on this worker.
                    updateQuickEventsDirectly(events);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传单条Quick类型事件
     *
     * @param event 待上传的事件
     * @return 发送成功与否
     */
    private boolean uploadQuickEvents(TrackEventQuick event) {
        // Sends one quick event synchronously and returns whether it counts as done; it must run
        // off the main thread.
        ZLog.d(TAG, "uploadQuickEvents");
        if (event == null) {
            ZLog.d(TAG, "uploadQuickEvents, event is null.");
            return false;
        }
        boolean isOk = false;
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadQuickEvents, net error.");
                return false;
            }
            // Same hand-built single-type statistics as uploadQuickEventDirectly, for example
            // {"7": 1} for type 7.
            String extraParams = "{\"" + event.getTrackType() + "\": 1}";
            RequestBody body = TrackerRetrofitManager
                    .createReqBody(event);
            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendEvent(body, extraParams);
            Response<ResponseBody> response = null;
            try {
                response = call.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadQuickEvents, single event, onError " + e.toString());
            }
            // True for 200 or an error status that isErrorCodeToBeRemoved accepts; a thrown call
            // or an exception while building the request gives false.
            isOk = response != null && (response.code() == 200 || isErrorCodeToBeRemoved(response));

            ZLog.d(TAG, "uploadQuickEvents, single event, result = " + isOk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * 批量上传Quick类型事件
     *
     * @param events    待上传的事件
     * @param outputIds 输出这些事件的id
     * @return 发送成功与否
     */
    private boolean uploadQuickEvents(List<TrackEventQuick> events, Long[] outputIds) {
        // Quick-kind twin of uploadNormalEvents: it filters out events whose ids are in
        // mDeleteErrorQuickEventIds, fills outputIds by original index when given, and sends one
        // request.
        ZLog.d(TAG, "uploadQuickEvents");
        boolean isOk = false;
        if (events != null && events.size() >= 1) {
            try {
                if (!NetworkHelper.isNetworkConnected()) {
                    ZLog.d(TAG, "uploadQuickEvents, net error.");
                    return false;
                }
                final int size = events.size();
                // The copy keeps the loop indices valid while events.remove below shrinks the
                // caller's list.
                List<TrackEventQuick> fetchedEvents = new ArrayList<>(events);
                HashMap<String, Integer> statisticsMap = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    TrackEventQuick event = fetchedEvents.get(i);
                    if (outputIds != null && event.getId() != null) {
                        outputIds[i] = event.getId();
                    }
                    boolean shouldSend = true;
                    // 过滤删除失败的记录，不再发送
                    if (event.getId() != null && mDeleteErrorQuickEventIds.size() > 0
                            && mDeleteErrorQuickEventIds.contains(event.getId())) {
                        // Filtered events are removed from the caller's list. When that list is a
                        // subList view, the backing list shrinks as well.
                        events.remove(event);
                        shouldSend = false;
                    }
                    if (shouldSend) {
                        String type = String.valueOf(event.getTrackType());
                        int typeCount = 1;
                        if (statisticsMap.containsKey(type)) {
                            Integer cc = statisticsMap.get(type);
                            if (cc != null) {
                                typeCount += cc;
                            }
                        }
                        statisticsMap.put(type, typeCount);
                    }

                }

                Response<ResponseBody> response = null;
                String extraParams = null;
                try {
                    extraParams = ZMTrackerConfig.getInstance().objToString(statisticsMap);
                } catch (Exception e) {
                }
                extraParams = TextUtils.isEmpty(extraParams) ? String.valueOf(events.size()) : extraParams;
                ZLog.i(TAG, "uploadQuickEvents: " + size);
                RequestBody body = TrackerRetrofitManager.createReqBody(events);
                Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraParams);
                try {
                    response = call.execute();
                } catch (Exception ie) {
                    ZLog.e(TAG, "uploadQuickEvents onError: " + ie.toString());
                }
                isOk = response != null && (response.code() == 200 || isErrorCodeToBeRemoved(response));

                ZLog.d(TAG, "uploadQuickEvents, result = " + isOk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ZLog.d(TAG, "uploadQuickEvents, list is null.");
        }
        return isOk;
    }


    /**
     * 强制马上去一次DB，去更新NormalEventsCount
     */
    private void forceSyncDbNormalCountJob() {
        // Runs a real recount of the normal table on a worker; the table observer uses it when the
        // counter has dropped below 1.
        ZLog.d(TAG, "forceSyncDbNormalCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsEventCountSynced.set(false);
                syncNormalEventCount();
            }
        });
    }

    /**
     * 强制马上去一次DB，去更新QuickEventCount
     */
    private void forceSyncDbQuickCountJob() {
        // Quick-kind recount, used by the quick-table observer.
        ZLog.d(TAG, "forceSyncDbQuickCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsQuickEventCountSynced.set(false);
                syncQuickEventCount();
            }
        });
    }

    /**
     * 异步
     * 强制存入一个事件Normal到DB中
     */
    private void forceStoreNormalEventsInDbJob(final TrackEvent event) {
        // Called by cacheNormalEvents when the queue is over mCacheQueueSize, so the event
        // bypasses the cache; storeNormalEventsInDb may still return it to the cache if the insert
        // fails.
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeNormalEventsInDb(event);
            }
        });
    }

    /**
     * 异步
     * 强制存入多个事件 Normal 到DB中
     *
     * @param events 多个Normal事件队列
     */
    private void forceStoreNormalEventsInDbJob(final ArrayList<TrackEvent> events) {
        // The list is passed by reference to the worker, so the caller's list must stay unchanged
        // until it has been stored.
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: list");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeNormalEventsInDb(events);
            }
        });
    }


    /**
     * 从DB中同步Normal事件的条数，超过上限则清空数据表
     */
    private void syncNormalEventCount() {
        // Queries the table only while the synced flag is false. A count at or above
        // mClearDbTableErrorCount deletes the whole table and sets the counter to 0; for example,
        // 150000 rows with the default 100000 clears the table.
        if (!mIsEventCountSynced.get()) {
            try {
                ZLog.d(TAG, "syncEventCount: ");
                int count = TrackDatabase.getInstance().getTrackEventDao().fetchDBRowNumber();
                ZLog.d(TAG, "syncEventCount: count = " + count);
                // If clearing fails, the real count is kept and stored below, so the next positive
                // countNormalEvents call tries clearing again.
                if (count >= mClearDbTableErrorCount && clearNormalEventsTableInDB()) {
                    count = 0;
                }
                // A negative count or an exception leaves the flag false, so the next caller
                // queries again.
                if (count >= 0) {
                    mIsEventCountSynced.set(true);
                    mEventCountInDB.set(count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 从DB中同步Quick事件的条数，超过上限则清空数据表
     */
    private void syncQuickEventCount() {
        // Quick-table twin of syncNormalEventCount: one real count per unsynced period, clearing
        // the table when the count reaches the threshold.
        if (!mIsQuickEventCountSynced.get()) {
            try {
                ZLog.d(TAG, "syncQuickEventCount: ");
                int count = TrackDatabase.getInstance().getTrackEventQuickDao().fetchDBRowNumber();
                ZLog.d(TAG, "syncQuickEventCount: count = " + count);
                if (count >= mClearDbTableErrorCount && clearQuickEventsTableInDB()) {
                    count = 0;
                }

                // Only a non-negative count marks the quick counter as synced.
                if (count >= 0) {
                    mIsQuickEventCountSynced.set(true);
                    mQuickEventCountInDB.set(count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 每秒轮询一次的Timer，按mUploadQuickTimeInterval、mUploadNormalTimeInterval秒触发上传
     */
    private class TimerHandler extends Handler {
        /**
         * Seconds elapsed since init, counted by ticks; the interval checks take its remainder.
         */
        long timerCount = 0;

        public TimerHandler() {
            // Bound to the main looper, so ticks only queue jobs and never block on database or
            // network work themselves.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case MSG_POLL_TIMER:
                        // After passing Long.MAX_VALUE the counter would wrap negative; it is
                        // reset to 0 so the remainder checks stay non-negative.
                        timerCount++;
                        if (timerCount < 0) {
                            timerCount = 0;
                        }
                        // Each kind fires on its own multiples: with a quick interval of 5 and a
                        // normal interval of 7, tick 35 triggers both, and ticks 5 and 7 trigger
                        // one each.
                        boolean quickReady = timerCount % mUploadQuickTimeInterval == 0;
                        boolean normalReady = timerCount % mUploadNormalTimeInterval == 0;
                        if (quickReady) {
                            if (mQuickEventsCache.size() > 0) {
                                flushQuickEventsCacheJob();
                            }
                            if (mQuickEventCountInDB.get() > 0) {
                                clearQuickEventsFromDbJob();
                            }
                        }
                        if (normalReady) {
                            if (mNormalEventsCache.size() > 0) {
                                flushNormalEventsCacheJob();
                            }
                            if (mEventCountInDB.get() > 0) {
                                clearNormalEventsFromDbJob();
                            }
                        }
                        // Re-posted on every tick, so the poll chain keeps going as long as each
                        // tick reaches this line.
                        mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, MIN_TIME_DIFF);
                        break;
                    case MSG_FLUSH_QUICK_CACHE_QUEUE:
                        // The delayed quick-cache upload posted by cacheQuickEvents; it sends the
                        // cache contents directly instead of storing them first.
                        uploadQuickEventsCacheJob();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
            }
        }
    }


    /**
     * 上传h5事件，不保存在缓存或者DB里
     *
     * @param h5Value  h5的事件数据
     * @param callback h5的回调
     */
    void uploadH5EventDirectly(final String h5Value, final ZMTrackAgent.EventForH5Callback callback) {
        // Sends a ready-made H5 payload on a worker without caching or storing it, then reports
        // the HTTP status to the callback. The status is 0 when there is no network, the value is
        // empty, or the call throws, because the finally block also runs on those early returns.
        ZLog.d(TAG, "uploadH5EventDirectly");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                try {
                    // Returning here still reaches the finally block, so the callback receives 0.
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadH5EventDirectly, net error.");
                        return;
                    }

                    if (TextUtils.isEmpty(h5Value)) {
                        ZLog.d(TAG, "uploadH5EventDirectly, h5Value is empty.");
                        return;
                    }

                    // String.split drops trailing empty parts, so "a^" gives one part and is sent
                    // whole as "a^". "a^b" gives body "a" and parameter "b", and "a^b^c" has three
                    // parts and is sent whole with the default parameter.
                    String[] strings = h5Value.split("\\^");
                    String bodyValue = h5Value;
                    String extraParams = "{\"5\": 1}";
                    // Only exactly two parts are treated as body and statistics; any other count
                    // keeps the default single-type statistics.
                    if (strings.length == 2) {
                        bodyValue = strings[0];
                        extraParams = strings[1];
                    }

                    RequestBody mReqBody = TrackerRetrofitManager.createReqBodyFromString(bodyValue);
                    Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(mReqBody, extraParams);
                    Response<ResponseBody> response = null;
                    try {
                        response = call.execute();
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventDirectly onError " + e.toString());
                    }

                    // Any HTTP status, including errors, goes to the callback unchanged; 0 means
                    // no response was received.
                    resultCode = response != null ? response.code() : 0;
                    if (resultCode == 200 && ZLog.isDebug()) {
                        ZLog.d(TAG, "uploadH5EventDirectly, ok.");
                    }
                } catch (Exception e) {
                    ZLog.e(TAG, "uploadH5EventDirectly, error message: " + e.toString());
                } finally {
                    try {
                        // The callback runs on the worker thread, and exceptions it throws are
                        // only logged.
                        if (callback != null) {
                            ZLog.d(TAG, "uploadH5EventDirectly, resultCode = " + resultCode);
                            callback.onResult(resultCode);
                        }
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventDirectly, error message: " + e.toString());
                    }
                }

            }
        });
    }

    /**
     * 上传由H5注入的事件数据
     *
     * @param h5Value  h5事件的内容（如果包含"^"，以"^"分为事件内容和统计参数）
     * @param callback h5上传的监听
     */
    void uploadH5EventsDirectlyJob(final String h5Value, final ZMTrackAgent.EventForH5Callback callback) {
        // Same flow as uploadH5EventDirectly: nothing is cached or stored, "^" splits the body
        // from the statistics only when there are exactly two parts, and the callback receives the
        // status, or 0 on early returns and failures.
        ZLog.d(TAG, "uploadH5EventsDirectlyJob");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadH5EventsDirectlyJob, net error.");
                        return;
                    }
                    if (TextUtils.isEmpty(h5Value)) {
                        ZLog.d(TAG, "uploadH5EventsDirectlyJob, h5Value is empty.");
                        return;
                    }
                    String[] strings = h5Value.split("\\^");
                    String bodyValue = h5Value;
                    String extraParams = "{\"5\": 1}";
                    if (strings.length == 2) {
                        bodyValue = strings[0];
                        extraParams = strings[1];
                    }
                    RequestBody mReqBody = TrackerRetrofitManager.createReqBodyFromString(bodyValue);
                    Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(mReqBody, extraParams);
                    Response<ResponseBody> response = null;
                    try {
                        response = call.execute();
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventsDirectlyJob onError " + e.toString());
                    }

                    resultCode = response != null ? response.code() : 0;
                    if (resultCode == 200 && ZLog.isDebug()) {
                        ZLog.d(TAG, "uploadH5EventsDirectlyJob, ok.");
                    }
                } catch (Exception e) {
                    ZLog.e(TAG, "uploadH5EventsDirectlyJob, error message: " + e.toString());
                } finally {
                    try {
                        if (callback != null) {
                            ZLog.d(TAG, "uploadH5EventsDirectlyJob, resultCode = " + resultCode);
                            callback.onResult(resultCode);
                        }
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventsDirectlyJob, error message: " + e.toString());
                    }
                }
            }
        });
    }
}
