/*
 * Gives one lazily opened greenDAO session to typed save, query and delete calls for three report
 * tables and an image-record table. Every public method and the private session opener lock the
 * same singleton. Because of that, release cannot close the database while another thread is
 * inside a query. After release, the next call opens the database again. Report rows come back
 * oldest first by insertTime. Image rows are matched on three columns taken from the given record.
 */
package com.norrotia.base.data.greendao;

import com.norrotia.base.data.entity.RoomConfig;
import com.norrotia.base.data.entity.StreamInfo;
import com.norrotia.base.data.entity.TimedRecord;
import com.norrotia.base.data.entity.UserRecord;
import com.norrotia.base.utils.ActivityTracker;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the framework: reports that wait for upload (courseware access, net shakes, pull
 * live streams) and the downloaded operation images. A delete "before" time of 0 or less removes
 * every row of that kind.
 */
public class DatabaseManager {

    /**
     * Name of the database file that the helper opens in the app's database directory.
     */
    private static final String DATABASE_NAME = "uke_base.db";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     * The second null check inside the lock stops two threads from each creating one.
     */
    private static volatile DatabaseManager instance;
    private DatabaseHelper helper;
    private DaoSession daoSession;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    private DatabaseManager() {
    }

    /**
     * Opens the database only on the first use after construction or after release. The context
     * comes from ActivityTracker, so that must already hold one.
     */
    private synchronized DaoSession session() {
        if (daoSession == null) {
            helper = new DatabaseHelper(ActivityTracker.getContext(), DATABASE_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public synchronized void release() {
        if (daoSession != null) {
            // Clearing the session drops the entities it had cached, so objects read before
            // release are not handed back after the database is reopened.
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    // ---- courseware access reports

    public synchronized void saveCourseWare(TimedRecord record) {
        session().getCourseWareDbTabDao().insert(record);
    }

    public synchronized void saveCourseWares(List<TimedRecord> records) {
        // Copies the list and inserts every row in one transaction. A null list throws in the
        // copy, before anything is written.
        session().getCourseWareDbTabDao().insertInTx(new ArrayList<>(records));
    }

    public synchronized List<TimedRecord> queryCourseWares() {
        // Oldest first, so an uploader can send rows in the order they were saved.
        return session().getCourseWareDbTabDao().queryBuilder()
                .orderAsc(CourseWareDbTabDao.Properties.insertTime).list();
    }

    public synchronized void deleteCourseWares(long before) {
        CourseWareDbTabDao dao = session().getCourseWareDbTabDao();
        // The comparison below is strict. For example, before = 1000 deletes a row stamped 999 but
        // keeps one stamped 1000.
        if (before <= 0) {
            dao.deleteAll();
        } else {
            // The delete runs as SQL and leaves any entity objects the session already holds
            // untouched.
            dao.queryBuilder().where(CourseWareDbTabDao.Properties.insertTime.lt(before))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    // ---- net shakes (lags), grouped by lesson when uploaded

    public synchronized void saveNetShake(StreamInfo info) {
        session().getLessonLagInfoDao().insert(info);
    }

    public synchronized void saveNetShakes(List<StreamInfo> infos) {
        session().getLessonLagInfoDao().insertInTx(new ArrayList<>(infos));
    }

    public synchronized List<StreamInfo> queryNetShakes() {
        return session().getLessonLagInfoDao().queryBuilder()
                .orderAsc(LessonLagInfoDao.Properties.insertTime).list();
    }

    public synchronized void deleteNetShakes(long before) {
        LessonLagInfoDao dao = session().getLessonLagInfoDao();
        if (before <= 0) {
            dao.deleteAll();
        } else {
            dao.queryBuilder().where(LessonLagInfoDao.Properties.insertTime.lt(before))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    // ---- pull live stream reports

    public synchronized void savePullLiveStream(UserRecord record) {
        session().getPullLiveStreamDbTabDao().insert(record);
    }

    public synchronized void savePullLiveStreams(List<UserRecord> records) {
        session().getPullLiveStreamDbTabDao().insertInTx(new ArrayList<>(records));
    }

    public synchronized List<UserRecord> queryPullLiveStreams() {
        return session().getPullLiveStreamDbTabDao().queryBuilder()
                .orderAsc(PullLiveStreamDbTabDao.Properties.insertTime).list();
    }

    public synchronized void deletePullLiveStreams(long before) {
        PullLiveStreamDbTabDao dao = session().getPullLiveStreamDbTabDao();
        if (before <= 0) {
            dao.deleteAll();
        } else {
            dao.queryBuilder().where(PullLiveStreamDbTabDao.Properties.insertTime.lt(before))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    // ---- operation images: one row per (url, index, splice path)

    private QueryBuilder<RoomConfig> recordQuery(RoomConfig key) {
        // Builds the match for one image row: position equals getLevel, imageUrl equals getName
        // and enumPath equals getAvatarUrl. The where calls are joined with AND.
        QueryBuilder<RoomConfig> qb = session().getDownloadFileDbTabDao().queryBuilder()
                .where(DownloadFileDbTabDao.Properties.position.eq(key.getLevel()));
        // A null value becomes IS NULL, because "= NULL" matches nothing in SQL. A key with a null
        // name therefore finds rows whose imageUrl is NULL.
        qb.where(key.getName() == null ? DownloadFileDbTabDao.Properties.imageUrl.isNull()
                : DownloadFileDbTabDao.Properties.imageUrl.eq(key.getName()));
        qb.where(key.getAvatarUrl() == null ? DownloadFileDbTabDao.Properties.enumPath.isNull()
                : DownloadFileDbTabDao.Properties.enumPath.eq(key.getAvatarUrl()));
        return qb;
    }

    public synchronized List<RoomConfig> queryRecords(RoomConfig key) {
        return recordQuery(key).list();
    }

    /**
     * Returns every row of one splice path, whatever its url, sorted by position ascending.
     */
    public synchronized List<RoomConfig> queryBySplicePath(String splicePath) {
        return session().getDownloadFileDbTabDao().queryBuilder()
                .where(DownloadFileDbTabDao.Properties.enumPath.eq(splicePath))
                .orderAsc(DownloadFileDbTabDao.Properties.position).list();
    }

    /**
     * Replaces the row with the same url, index and splice path.
     */
    public synchronized void saveRecord(RoomConfig record) {
        // Delete then insert acts as a replace. The method lock keeps other calls on this manager
        // from running between the two steps.
        recordQuery(record).buildDelete().executeDeleteWithoutDetachingEntities();
        // The key is cleared so the insert does not carry over a key the record held from an
        // earlier read.
        record.setKey(null);
        session().getDownloadFileDbTabDao().insert(record);
    }

    public synchronized void deleteRecord(RoomConfig key) {
        recordQuery(key).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every row of one splice path in one statement, whatever its url or index.
     */
    public synchronized void deleteBySplicePath(String splicePath) {
        session().getDownloadFileDbTabDao().queryBuilder()
                .where(DownloadFileDbTabDao.Properties.enumPath.eq(splicePath))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
