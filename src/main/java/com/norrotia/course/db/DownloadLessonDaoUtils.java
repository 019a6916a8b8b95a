/*
 * Static helpers for download lesson rows keyed by user id and lesson uid, all going through
 * DaoHelper's shared session. Every method catches any exception, prints it and returns a fallback
 * (false, 0 or null) instead of throwing. Lookups and updates act only on the first row matching
 * the key. insert refuses a pair that already has a row, so rows added through it stay one per
 * pair.
 */
package com.norrotia.course.db;

import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.greendao.DownloadLessonEntityDao;

import java.util.List;

public class DownloadLessonDaoUtils {
    private static final String TAG = "DownloadLessonDaoUtils";
    /**
     * The duplicate check uses the userId argument and the entity's lesson uid, while the stored
     * row keeps whatever user id the entity carries. Because get swallows its own errors and
     * returns null, a failed lookup lets the insert go ahead.
     */
    public static boolean insert(long userId, DownloadLessonEntity entity){
        boolean result = false;
        try {
            DownloadLessonEntity myEntity = get(userId, entity.getLessonUid());
            if (myEntity != null){
                return false;
            }
            DaoHelper.instance().getDaoSession().insert(entity);
            YKLogger.i(TAG,entity.toString());
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true even when nothing matched, and false only on an exception. Unlike the update
     * methods, it removes every matching row, not just the first.
     */
    public static boolean delete(long userId,int lessonUid){
        boolean result = true;
        try {
            List<DownloadLessonEntity> query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.lessonUid.eq(lessonUid),
                    DownloadLessonEntityDao.Properties.userId.eq(userId)
            ).list();
            if (!CollectionUtils.isEmpty(query)) {
                for (DownloadLessonEntity entity : query){
                    DaoHelper.instance().getDaoSession().delete(entity);
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Clears the whole table for all users, not just one user's rows.
     */
    public static boolean deleteAll(){
        boolean result;
        try {
            DaoHelper.instance().getDaoSession().deleteAll(DownloadLessonEntity.class);
            result = true;
        }catch (Exception e){
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 both when no row exists and on error, so a caller cannot tell a missing row from
     * one whose stored state is 0.
     */
    public static int getDownloadState(long userId,int lessonUid){
        int result = 0;
        try {
            List<DownloadLessonEntity> query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.lessonUid.eq(lessonUid),
                    DownloadLessonEntityDao.Properties.userId.eq(userId)
            ).list();
            if (!CollectionUtils.isEmpty(query)) {
                DownloadLessonEntity entity = query.get(0);
                result = entity.getFileState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If duplicate rows exist for the pair, the order of list() decides which one comes back.
     */
    public static DownloadLessonEntity get(long userId,int lessonUid){
        DownloadLessonEntity result = null;
        try {
            List<DownloadLessonEntity> query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.lessonUid.eq(lessonUid),
                    DownloadLessonEntityDao.Properties.userId.eq(userId)
            ).list();
            if (!CollectionUtils.isEmpty(query)) {
                DownloadLessonEntity entity = query.get(0);
                result = entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false when no row matches, so a state is never stored for a lesson that was not
     * inserted first; only the first match is changed.
     */
    public static boolean updateDownloadState(long userId,int lessonUid,int state){
        boolean result = false;
        try {
            List<DownloadLessonEntity> query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.lessonUid.eq(lessonUid),
                    DownloadLessonEntityDao.Properties.userId.eq(userId)
            ).list();
            if (!CollectionUtils.isEmpty(query)) {
                DownloadLessonEntity entity = query.get(0);
                entity.setFileState(state);
                DaoHelper.instance().getDaoSession().update(entity);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like updateDownloadState, this changes only the first matching row and returns false when
     * none exists.
     */
    public static boolean updateDownloadSwitch(long userId,int lessonUid,boolean enableDownload){
        boolean result = false;
        try {
            List<DownloadLessonEntity> query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.lessonUid.eq(lessonUid),
                    DownloadLessonEntityDao.Properties.userId.eq(userId)
            ).list();
            if (!CollectionUtils.isEmpty(query)) {
                DownloadLessonEntity entity = query.get(0);
                entity.setEnableDownload(enableDownload);
                DaoHelper.instance().getDaoSession().update(entity);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Matches on lesson uid alone, so when several users hold the same lesson, only the first row
     * returned gets the new value. For example, if users 1 and 2 both have lesson 7, only one of
     * the two rows changes.
     */
    public static boolean updateEncode(int lessonUid,int encrypt){
        boolean result = false;
        try {
            List<DownloadLessonEntity> query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.lessonUid.eq(lessonUid)
            ).list();
            if (!CollectionUtils.isEmpty(query)) {
                DownloadLessonEntity entity = query.get(0);
                entity.setEncrypt(encrypt);
                DaoHelper.instance().getDaoSession().update(entity);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty list when nothing matches, but null when the query throws, so callers must
     * handle both.
     */
    public static List<DownloadLessonEntity> getDownloadLessonList(long userId,int fileState){
        List<DownloadLessonEntity> query = null;
        try {
            query = DaoHelper.instance().getDaoSession().getDownloadLessonEntityDao().queryBuilder().where(
                    DownloadLessonEntityDao.Properties.userId.eq(userId),
                    DownloadLessonEntityDao.Properties.fileState.eq(fileState)
            ).list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return query;
    }

}
