/*
 * Holds the tracker's tuning values for upload buffering, batch size, event caches and the local
 * event database, each starting at a default. Every setter clamps its argument into a fixed range
 * by raising it to a minimum and then capping it, so callers can pass any int without checking it
 * first. The cursor window value is handled differently. setCursorWindowSize and
 * resetDefaultConfig also write it into CursorWindow's static size field through reflection, so
 * that setting is shared by the whole process rather than held per instance.
 */
package com.cyvozo.track.event.config;

import android.database.CursorWindow;

import java.lang.reflect.Field;

/**
 * description：Tracker配置参数类
 */
public class TrackerConfig {
    private static final int BUFFER_DEFAULT_SIZE = 8;
    private static final int BUFFER_DEFAULT_TIME = 5;
    private static final int BUFFER_MAX_SIZE = 20;
    private static final int BUFFER_MAX_TIME = 20;
    private static final int BUFFER_MIN_SIZE = 1;
    private static final int BATCH_UPLOAD_DEFAULT_SIZE = 100;
    private static final int BATCH_UPLOAD_MAX_SIZE = 500;
    /**
     * Cursor window sizes are in kilobytes; changeCursorWindowSize multiplies by 1024, so the
     * default 2048 becomes 2097152 bytes.
     */
    private static final int CURSOR_WINDOW_DEFAULT_SIZE = 2048;
    private static final int CURSOR_WINDOW_MIN_SIZE = 512;
    private static final int DB_ERROR_DEFAULT_COUNT = 100000; // 10w
    private static final int DB_ERROR_MAX_COUNT = 200000; // 20w
    private static final int DB_ERROR_MIN_COUNT = 1000;
    /**
     * Database file sizes are stored in bytes, while setDbFileSize takes its argument in megabytes
     * and converts it.
     */
    private static final int DB_FILE_DEFAULT_SIZE = 33554432; // 32m
    private static final int DB_FILE_MAX_SIZE = 52428800; // 50m
    private static final int DB_FILE_MIN_SIZE = 5242880; // 5m
    private static final int NORMAL_CACHE_QUEUE_DEFAULT_SIZE = 1000;
    private static final int NORMAL_CACHE_QUEUE_MAX_SIZE = 8000;
    private static final int NORMAL_CACHE_QUEUE_MIN_SIZE = 50;
    private static final int QUICK_CACHE_DEFAULT_TIME = 200;
    private static final int QUICK_CACHE_MAX_TIME = 2000;
    private static final int QUICK_CACHE_MIN_TIME = 0;
    /**
     * The minimum is also 0, so the setter can bring the queue size back to this default.
     */
    private static final int QUICK_CACHE_QUEUE_DEFAULT_SIZE = 0; // 默认无快速缓存队列
    private static final int QUICK_CACHE_QUEUE_MAX_SIZE = 1000;
    private static final int QUICK_CACHE_QUEUE_MIN_SIZE = 0;

    private static final int EVENT_KAFKA_MAX_SIZE = 1024000; // 1000K
    private static final int EVENT_NGINX_MAX_SIZE = 15728640; // 15M

    private int uploadBuffSize = BUFFER_DEFAULT_SIZE;  // 上报间隔缓存数 (可修改)
    private int uploadBuffTime = BUFFER_DEFAULT_TIME; // 上报缓存时间
    private int uploadBatchSize = BATCH_UPLOAD_DEFAULT_SIZE; // 批量上报 (可修改)
    private int clearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT; // 当数据量大于多少时，清空table
    private int cursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;
    private int normalCacheQueueSize = NORMAL_CACHE_QUEUE_DEFAULT_SIZE; // 普通事件缓存队列
    private int dbFileSize = DB_FILE_DEFAULT_SIZE;

    private int quickCacheUploadTime = QUICK_CACHE_DEFAULT_TIME;
    private int quickCacheQueueSize = QUICK_CACHE_QUEUE_DEFAULT_SIZE;

    // 通过反射修改CursorWindow的窗口大小, size单位为KB
    private static void changeCursorWindowSize(int size) {
        try {
            Field sCursorWindowSize = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            sCursorWindowSize.setAccessible(true);
            sCursorWindowSize.set(null, size * 1024);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /******************************* public getter methods ********************************/
    public int getClearDbTableErrorCount() {
        return clearDbTableErrorCount;
    }

    public int getCursorWindowSize() {
        return cursorWindowSize;
    }

    public int getDbFileSize() {
        return dbFileSize;
    }

    public int getNormalCacheQueueSize() {
        return normalCacheQueueSize;
    }

    public int getQuickCacheQueueSize() {
        return quickCacheQueueSize;
    }

    public int getQuickCacheUploadTime() {
        return quickCacheUploadTime;
    }

    public int getUploadBatchSize() {
        return uploadBatchSize;
    }

    public int getUploadBuffSize() {
        return uploadBuffSize;
    }

    public int getUploadBuffTime() {
        return uploadBuffTime;
    }

    /**
     * Restores all nine values. Because the cursor window lives in a static outside this object,
     * it has to be pushed again through changeCursorWindowSize, while the other defaults need no
     * extra step.
     */
    public void resetDefaultConfig() {
        uploadBuffSize = BUFFER_DEFAULT_SIZE;
        uploadBuffTime = BUFFER_DEFAULT_TIME;
        uploadBatchSize = BATCH_UPLOAD_DEFAULT_SIZE;
        clearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT;
        normalCacheQueueSize = NORMAL_CACHE_QUEUE_DEFAULT_SIZE;
        dbFileSize = DB_FILE_DEFAULT_SIZE;
        quickCacheUploadTime = QUICK_CACHE_DEFAULT_TIME;
        quickCacheQueueSize = QUICK_CACHE_QUEUE_DEFAULT_SIZE;
        cursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;
        changeCursorWindowSize(cursorWindowSize);
    }

    public void setClearDbErrorCount(int clearDbErrorCount) {
        // Clamps to 1000..200000: 500 becomes 1000, and 300000 becomes 200000.
        this.clearDbTableErrorCount = Math.max(DB_ERROR_MIN_COUNT, clearDbErrorCount);
        this.clearDbTableErrorCount = this.clearDbTableErrorCount > DB_ERROR_MAX_COUNT ? DB_ERROR_MAX_COUNT : this.clearDbTableErrorCount;
    }

    public void setCursorWindowSize(int cursorWindowSize) {
        // The default 2048 doubles as the upper bound, so the range is 512..2048: 4096 becomes
        // 2048 and 100 becomes 512. The clamped value is then applied to CursorWindow.
        this.cursorWindowSize = Math.max(CURSOR_WINDOW_MIN_SIZE, cursorWindowSize);
        this.cursorWindowSize = this.cursorWindowSize > CURSOR_WINDOW_DEFAULT_SIZE ? CURSOR_WINDOW_DEFAULT_SIZE : this.cursorWindowSize;
        changeCursorWindowSize(this.cursorWindowSize);
    }

    public void setDbFileSize(int dbFileSize) {
        // The argument is in megabytes: 10 gives 10485760 bytes, 2 gives 2097152 and is raised to
        // 5242880, and 60 is capped at 52428800.
        this.dbFileSize = Math.max(DB_FILE_MIN_SIZE, 1024 * 1024 * dbFileSize);
        this.dbFileSize = this.dbFileSize > DB_FILE_MAX_SIZE ? DB_FILE_MAX_SIZE : this.dbFileSize;
    }

    public void setNormalCacheQueueSize(int normalCacheQueueSize) {
        // Clamps to 50..8000: 10 becomes 50, and 9000 becomes 8000.
        this.normalCacheQueueSize = Math.max(NORMAL_CACHE_QUEUE_MIN_SIZE, normalCacheQueueSize);
        this.normalCacheQueueSize = this.normalCacheQueueSize > NORMAL_CACHE_QUEUE_MAX_SIZE ? NORMAL_CACHE_QUEUE_MAX_SIZE : this.normalCacheQueueSize;
    }

    public void setQuickCacheSize(int quickCacheQueueSize) {
        // Clamps to 0..1000, so any negative value lands back on the default of 0.
        this.quickCacheQueueSize = Math.max(QUICK_CACHE_QUEUE_MIN_SIZE, quickCacheQueueSize);
        this.quickCacheQueueSize = this.quickCacheQueueSize > QUICK_CACHE_QUEUE_MAX_SIZE ? QUICK_CACHE_QUEUE_MAX_SIZE : this.quickCacheQueueSize;
    }

    public void setQuickCacheTime(int time) {
        // Clamps to 0..2000: -5 becomes 0, and 3000 becomes 2000.
        this.quickCacheUploadTime = Math.max(QUICK_CACHE_MIN_TIME, time);
        this.quickCacheUploadTime = this.quickCacheUploadTime > QUICK_CACHE_MAX_TIME ? QUICK_CACHE_MAX_TIME : this.quickCacheUploadTime;
    }

    public void setUploadBatchSize(int uploadBatchSize) {
        // The default 100 is also the lower bound, so the range is 100..500: 50 becomes 100, and
        // 800 becomes 500.
        this.uploadBatchSize = Math.max(BATCH_UPLOAD_DEFAULT_SIZE, uploadBatchSize);
        this.uploadBatchSize = this.uploadBatchSize > BATCH_UPLOAD_MAX_SIZE ? BATCH_UPLOAD_MAX_SIZE : this.uploadBatchSize;
    }

    public void setUploadBuffSize(int uploadBuffSize) {
        // Clamps to 1..20: 0 becomes 1, and 25 becomes 20.
        this.uploadBuffSize = Math.max(BUFFER_MIN_SIZE, uploadBuffSize);
        this.uploadBuffSize = this.uploadBuffSize > BUFFER_MAX_SIZE ? BUFFER_MAX_SIZE : this.uploadBuffSize;
    }

    public void setUploadBuffTime(int uploadBuffTime) {
        // The default 5 is also the lower bound, so the range is 5..20: 3 becomes 5, and 30
        // becomes 20.
        this.uploadBuffTime = Math.max(BUFFER_DEFAULT_TIME, uploadBuffTime);
        this.uploadBuffTime = this.uploadBuffTime > BUFFER_MAX_TIME ? BUFFER_MAX_TIME : this.uploadBuffTime;
    }

    @Override
    public String toString() {
        return "TrackerConfig{" +
                "uploadBuffSize=" + uploadBuffSize +
                ", uploadBuffTime=" + uploadBuffTime +
                ", uploadBatchSize=" + uploadBatchSize +
                ", clearDbTableErrorCount=" + clearDbTableErrorCount +
                ", cursorWindowSize=" + cursorWindowSize +
                ", normalCacheQueueSize=" + normalCacheQueueSize +
                ", dbFileSize=" + dbFileSize +
                ", quickCacheUploadTime=" + quickCacheUploadTime +
                ", quickCacheQueueSize=" + quickCacheQueueSize +
                '}';
    }
}
