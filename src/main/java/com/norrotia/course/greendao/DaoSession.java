/*
 * Builds one session with its own DAO instances and entity caches for the two tables. The
 * constructor copies each DAO's config from the map DaoMaster supplies, sets up an identity scope
 * of the requested type on the copy, and builds the DAO from it. It then registers each DAO under
 * its entity class for the base class's generic lookups. clearIdentityScopes empties both caches
 * without touching the database.
 */
package com.norrotia.course.greendao;

import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.entity.DownloadLessonEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final UserInfoDTODao userInfoDao;
    private final DownloadLessonEntityDao downloadLessonDao;

    private final DaoConfig userInfoIdentityScope;
    private final DaoConfig downloadLessonIdentityScope;

    public DaoSession(Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    identityScopeMap) {
        super(db);

        // The config is cloned so this session's identity scope stays private and the shared
        // config in DaoMaster's map is left untouched; get returns null if DaoMaster did not
        // register the class.
        userInfoIdentityScope =
                identityScopeMap.get(UserInfoDTODao.class)
                        .clone();
        userInfoIdentityScope.initIdentityScope(type);

        downloadLessonIdentityScope =
                identityScopeMap.get(DownloadLessonEntityDao.class)
                        .clone();
        downloadLessonIdentityScope.initIdentityScope(type);

        // The DAOs are built only after initIdentityScope, because each DAO takes its scope from
        // the config it is given.
        userInfoDao = new UserInfoDTODao(userInfoIdentityScope, this);
        downloadLessonDao = new DownloadLessonEntityDao(downloadLessonIdentityScope, this);

        registerDao(UserInfoDTO.class, userInfoDao);
        registerDao(DownloadLessonEntity.class, downloadLessonDao);
    }

    public void clearIdentityScopes() {
        // Drops cached entities only; later loads read fresh rows from the database.
        userInfoIdentityScope.clearIdentityScope();
        downloadLessonIdentityScope.clearIdentityScope();
    }

    public UserInfoDTODao getUserInfoDTODao() {
        return userInfoDao;
    }

    public DownloadLessonEntityDao getDownloadLessonEntityDao() {
        return downloadLessonDao;
    }
}
