/*
 * Gives one unit of work its own set of the four DAOs, built from the configs that DaoMaster
 * registered. Each config is cloned before its identity scope is set up, the DAOs are created from
 * the clones and registered per entity class, and clear empties every DAO's entity cache without
 * touching the database.
 */
package com.norrotia.base.data.greendao;

import com.norrotia.base.data.entity.RoomConfig;
import com.norrotia.base.data.entity.StreamInfo;
import com.norrotia.base.data.entity.TimedRecord;
import com.norrotia.base.data.entity.UserRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final CourseWareDbTabDao courseWareDbTabDao;
    private final DownloadFileDbTabDao downloadFileDbTabDao;
    private final LessonLagInfoDao lessonLagInfoDao;
    private final PullLiveStreamDbTabDao pullLiveStreamDbTabDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope apart from the master's config and from
        // other sessions; a missing map entry throws NullPointerException here.
        DaoConfig courseWareConfig = daoConfigMap.get(CourseWareDbTabDao.class).clone();
        courseWareConfig.initIdentityScope(type);
        DaoConfig downloadFileConfig = daoConfigMap.get(DownloadFileDbTabDao.class).clone();
        downloadFileConfig.initIdentityScope(type);
        DaoConfig lessonLagConfig = daoConfigMap.get(LessonLagInfoDao.class).clone();
        lessonLagConfig.initIdentityScope(type);
        DaoConfig pullStreamConfig = daoConfigMap.get(PullLiveStreamDbTabDao.class).clone();
        pullStreamConfig.initIdentityScope(type);

        courseWareDbTabDao = new CourseWareDbTabDao(courseWareConfig, this);
        downloadFileDbTabDao = new DownloadFileDbTabDao(downloadFileConfig, this);
        lessonLagInfoDao = new LessonLagInfoDao(lessonLagConfig, this);
        pullLiveStreamDbTabDao = new PullLiveStreamDbTabDao(pullStreamConfig, this);

        // registerDao ties an entity class to a DAO, so AbstractDaoSession's generic insert,
        // update, delete and load calls for that class are sent to it.
        registerDao(TimedRecord.class, courseWareDbTabDao);
        registerDao(RoomConfig.class, downloadFileDbTabDao);
        registerDao(StreamInfo.class, lessonLagInfoDao);
        registerDao(UserRecord.class, pullLiveStreamDbTabDao);
    }

    public void clear() {
        // Detaching drops the cached entities, so later loads read fresh rows from the database.
        courseWareDbTabDao.detachAll();
        downloadFileDbTabDao.detachAll();
        lessonLagInfoDao.detachAll();
        pullLiveStreamDbTabDao.detachAll();
    }

    public CourseWareDbTabDao getCourseWareDbTabDao() {
        return courseWareDbTabDao;
    }

    public DownloadFileDbTabDao getDownloadFileDbTabDao() {
        return downloadFileDbTabDao;
    }

    public LessonLagInfoDao getLessonLagInfoDao() {
        return lessonLagInfoDao;
    }

    public PullLiveStreamDbTabDao getPullLiveStreamDbTabDao() {
        return pullLiveStreamDbTabDao;
    }
}
