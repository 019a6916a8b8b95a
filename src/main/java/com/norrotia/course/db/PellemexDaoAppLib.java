/*
 * Keeps the logged-in user's profile in one process-wide in-memory object, backed by a single-row
 * greenDAO UserInfoDTO table, and mirrors parts of it into the application object, analytics and
 * push tags. saveUserToDao persists a login response on a background thread. initCacheUser or
 * initUserInfo then copy a stored record into memory and register the user with push and
 * analytics. Most getters read only memory, so isLogin stays false until one of those runs.
 * clearAllUserData reverses the process, and the PelleMexApplication.appReady flag links logout to
 * the next sign-in.
 */
package com.norrotia.course.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;
import com.pellemex.exercises.questionnaire.QuestionnaireManager;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.constants.EventTracker;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.push.UmengPushManager;
import com.norrotia.course.usercenter.bean.UserInfoBean;
import com.norrotia.course.util.InitUtil;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class PellemexDaoAppLib {
    /**
     * The single in-memory profile read by every getter. It is mutated in place and only cleared
     * by reset(). Only initCacheUser is synchronized; the other setters and getters are not.
     */
    private final UserInfoBean mUserInfo = new UserInfoBean();

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, on the first call to instance().
     */
    private static class SingleHolder {
        static final PellemexDaoAppLib INSTANCE = new PellemexDaoAppLib();
    }

    public static PellemexDaoAppLib instance() {
        return PellemexDaoAppLib.SingleHolder.INSTANCE;
    }

    /**
     * 清除所有的用户数据
     * 包括数据库的和内存的
     */
    public void clearAllUserData() {
        // These push calls must run before mUserInfo.reset() below, because they read the phone,
        // grade id and old user id from memory; after the reset they would get cleared values.
        UmengPushManager.getInstance().unBindUserDevice();//注销用户推送设备信息
        UmengPushManager.getInstance().registerAlias(getUmengPushPhone(), getUserGradeId(),
                getOldUserId(), false);
        UmengPushManager.getInstance().clearTags();//清除推送标签信息
        mUserInfo.reset();//清除内存
        GrayManager.getInstance().clearRules();//清除灰度测试规则
        GrayManager.getInstance().fetchRules(null, -1L, null); //清除内存的灰度测试的信息
        QuestionnaireManager.getInstance().clearQuestionnaires();
        MobclickAgent.onProfileSignOff(); // 注销时取消用户统计,回到无用户登陆状态
        // Re-arms the flag so the next initCacheUser with a positive id sends onProfileSignIn
        // again.
        PelleMexApplication.appReady = true;
        // Deletes every stored row, so getUserByDao then returns null and initUserInfo does
        // nothing.
        DaoHelper.instance().getDaoSession().getUserInfoDTODao().deleteAll();//清除
        InitUtil.initLiveConfig(PelleMexApplication.getInstance());
    }

    public String getAccessToken() {
        return mUserInfo.accessToken;
    }

    public String getNickName() {
        return mUserInfo.nickName;
    }

    public long getOldUserId() {
        return mUserInfo.oldUserId;
    }

    public String getRoleName() {
        return mUserInfo.roleName;
    }

    public String getUserAvatar() {
        return mUserInfo.avatar;
    }

    public UserInfoDTO getUserByDao() {
        UserInfoDTO weatherDTO = null;
        // Returns null on an empty table and unique() for exactly one row. With several rows it
        // takes the first element of an unordered list, so which row wins is not defined.
        QueryBuilder<UserInfoDTO> qb = DaoHelper.instance().getDaoSession().getUserInfoDTODao().queryBuilder();
        long nCount = qb.count();
        if (nCount == 1) {
            weatherDTO = qb.unique();
        } else if (nCount > 1) { //若查询到的记录大于1
            List<UserInfoDTO> lst = qb.list();
            weatherDTO = lst.get(0);//默认取第一条记录
        }
        return weatherDTO;
    }

    public String getUserGrade() {
        return mUserInfo.grade;
    }

    public int getUserGradeId() {
        return mUserInfo.gradeId;
    }

    public long getUserId() {
        return mUserInfo.userId;
    }

    public String getUserName() {
        return mUserInfo.userName;
    }


    public String getUserPhone() {
        // A phone saved in preferences takes priority; otherwise it falls back to the in-memory
        // mobileNo, which may be null.
        String userPhoneNet = AppPrefs.getUserPhoneNum();
        if (!TextUtils.isEmpty(userPhoneNet)) {
            return userPhoneNet;
        } else {
            return getVisiblePartMobile();
        }
    }

    public String getUserPhoneLogin() {
        String phoneNum = getUserPhone();
        if (!TextUtils.isEmpty(phoneNum)) {
            return phoneNum;
        } else {
            // A missing phone is treated as needing login: it posts the login event and returns an
            // empty string, never null.
            CoreApplication.postNormalLoginEvent(null);
            return "";
        }
    }

    public String getUserServiceId() {
        return mUserInfo.accountNumber;
    }


    public String getUserType() {
        return mUserInfo.userType;
    }

    public String getVisiblePartMobile() {
        return mUserInfo.mobileNo;
    }

    /**
     * 初始化用户数据
     */
    public synchronized void initCacheUser(@NonNull UserInfoDTO user) {
        long userId = user.getId();
        String stUserId = String.valueOf(userId);
        AgentConstant.setUserId(stUserId);
        EventTracker.setUserId(stUserId);
        // Memory is filled before the application object is updated below, because setToken reads
        // mUserInfo.accessToken.
        mUserInfo.accessToken = user.getAccessToken();
        mUserInfo.mobileNo = user.getMobileNo();
        mUserInfo.userId = userId;

        // The sign-in is sent once per login. After it, appReady is false, so repeated calls skip
        // it until clearAllUserData sets the flag true again. A zero or negative id never signs
        // in.
        if (userId > 0 && PelleMexApplication.appReady) {
            MobclickAgent.onProfileSignIn(stUserId); // 登陆时发送用户唯一标识
            PelleMexApplication.appReady = false;
        }

        mUserInfo.oldUserId = user.getUid();
        mUserInfo.userType = user.getUserType();
        mUserInfo.roleName = user.getRoleName();

        // The first name is preferred over the nickname, and userName falls back to the result.
        // Example: userName "" and firstName "Ann" make both nickName and userName "Ann".
        String nickName = user.getFirstName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = user.getNickname();
        }
        mUserInfo.nickName = nickName;

        //用户名称
        String name = user.getUserName();
        if (!TextUtils.isEmpty(name)) {
            mUserInfo.userName = name;
        } else {
            mUserInfo.userName = nickName;
        }
        //年级
        int gradeId = user.getGradeId();
        String avatar = user.getAvatar();
        mUserInfo.avatar = avatar;
        mUserInfo.gradeId = gradeId;
        mUserInfo.grade = user.getGrade();
        mUserInfo.accountNumber = user.getAccountNumber();

        //用于相应Application初始化
        CoreApplication pelleMexApplication = PelleMexApplication.getInstance();
        pelleMexApplication.setToken(mUserInfo.accessToken);   //用户的凭证
        pelleMexApplication.setUserId2(userId);//用户的userId
        pelleMexApplication.setState(gradeId); //当前年级Id
        // This gets the raw user name, not the nickname fallback stored in mUserInfo.userName, so
        // it can be empty while getUserName is not.
        pelleMexApplication.setSessionId(name); //用户名称
        pelleMexApplication.setAppId(avatar); //用户头像
        InitUtil.initLiveConfig(pelleMexApplication);
        // Example: gradeId 3 gives tag "gradeId_3". updateGradeDatabase removes tags built with
        // the same prefix, so both formats must match.
        String gradeTag = "gradeId_" + gradeId;
        String[] tags = new String[]{gradeTag};
        UmengPushManager.getInstance().editTags(true, tags);
        //注册用户到推送服务器
        UmengPushManager.getInstance().bindUserDevice();
    }

    /**
     * 从Dao初始化用户信息
     */
    public void initUserInfo() {
        UserInfoDTO user = getUserByDao();
        if (user != null) {
            initCacheUser(user);
        }
    }

    /**
     * Login depends only on a non-empty in-memory token; a stored row alone does not count until
     * it is loaded.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * 登录结果写入数据库
     */
    public Disposable saveUserToDao(final String token, final ResponseCodeLoginBean.DataBean.UsersVoBean bean,
                                    DisposableObserver<UserInfoDTO> observer) {
        // The bean becomes a UserInfoDTO through a JSON round trip, so only fields with matching
        // JSON names carry over. The work runs on a new thread and delivers to the observer on the
        // main thread. Memory is left untouched here.
        return Observable.create(new ObservableOnSubscribe<UserInfoDTO>() {
            @Override
            public void subscribe(ObservableEmitter<UserInfoDTO> e) throws Exception {
                try {
                    UserInfoDTO result = JsonUtils.fromJson(JsonUtils.toJson(bean), UserInfoDTO.class);
                    if (result != null) {
                        result.setAccessToken(token);
                        // insertOrReplace returns the row id; a positive value is taken as success
                        // and triggers tracking with the bean's id.
                        long nCount = DaoHelper.instance().getDaoSession().insertOrReplace(result);
                        if (nCount > 0) {
                            e.onNext(result);
                            CoreApplication.setTrackingUser(String.valueOf(bean.getId()));
                        } else {
                            e.onError(new Throwable("用户写入数据库出错"));
                        }
                    } else {
                        e.onError(new Throwable("用户写入数据库出错"));
                    }
                    // If onError was already emitted, the emitter ignores this call, so the stream
                    // ends with the error.
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public void setAccessToken(String accessToken) {
        mUserInfo.accessToken = accessToken;
    }

    public void setUserId(long userId) {
        mUserInfo.userId = userId;
    }

    /**
     * 修改用户名称
     */
    public void setUserName(final String newUserName) {
        String name = getUserName();
        // The write is skipped only when the current name is non-empty and equal. A null or empty
        // current name always leads to a write.
        if (!TextUtils.isEmpty(name) && name.equals(newUserName)) {
            return;
        }
        // Memory changes at once on the caller's thread. The database write runs later on the io
        // scheduler, and nothing reports its outcome.
        mUserInfo.userName = newUserName;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                UserInfoDTO userInfo = getUserByDao();
                // With no stored row, only memory holds the new value.
                if (userInfo != null) {
                    userInfo.setUserName(newUserName);
                    AbstractDao userDao = DaoHelper.instance().getDaoSession().getUserInfoDTODao();
                    if (userDao != null) {
                        userDao.update(userInfo);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void setUserServiceId(final String newServiceId) {
        String oldServiceId = getUserServiceId();
        // Same rule as setUserName: memory is updated immediately and the stored row is updated in
        // the background if it exists.
        if (!TextUtils.isEmpty(oldServiceId) && oldServiceId.equals(newServiceId)) {
            return;
        }
        mUserInfo.accountNumber = newServiceId;
        // 开启一个新线程，写入数据库
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                UserInfoDTO user = getUserByDao();
                if (user != null) {
                    user.setAccountNumber(newServiceId);
                    AbstractDao userDao = DaoHelper.instance().getDaoSession().getUserInfoDTODao();
                    if (userDao != null) {
                        userDao.update(user);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 更新数据库中的头像
     */
    public void updateAvatarDatabase(final String avatar, DisposableObserver<UserInfoDTO> observer) {
        Observable.create(new ObservableOnSubscribe<UserInfoDTO>() {
            @Override
            public void subscribe(ObservableEmitter<UserInfoDTO> e) throws Exception {
                try {
                    // With no stored row, result is null and the next line throws. The exception
                    // goes to the observer's onError and memory keeps the old avatar.
                    UserInfoDTO result = getUserByDao();
                    result.setAvatar(avatar);
                    DaoHelper.instance().getDaoSession().update(result);
                    // Memory is updated only after the database update succeeds, on the worker
                    // thread rather than the main thread.
                    updateMemoryAvatar(avatar);

                    e.onNext(result);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void updateGradeDatabase(GradeBean gradeBean, DisposableObserver<UserInfoDTO> observer) {
        Observable.create(new ObservableOnSubscribe<UserInfoDTO>() {
            @Override
            public void subscribe(ObservableEmitter<UserInfoDTO> e) throws Exception {
                try {
                    UserInfoDTO result = getUserByDao();
                    int gradeId = result.getGradeId();
                    // The old tag is removed only for a non-negative stored grade; for example, 0
                    // removes "gradeId_0". Both tag edits happen before the database update, so
                    // they stay in place if that update throws.
                    if (gradeId >= 0) {
                        String oldGradeTag = "gradeId_" + gradeId;
                        UmengPushManager.getInstance().editTag(false, oldGradeTag);
                    }

                    String gradeName = gradeBean.getGradeName();
                    int gradeCode = gradeBean.getGradeCode();
                    result.setGrade(gradeName);
                    result.setGradeId(gradeCode);

                    UmengPushManager.getInstance().editTag(true, "gradeId_" + gradeBean.getGradeCode());
                    DaoHelper.instance().getDaoSession().update(result);
                    updateMemoryGrade(gradeName, gradeCode);
                    e.onNext(result);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 修改内存的头像
     */
    public void updateMemoryAvatar(String newAvatar) {
        // Memory and the application's setAppId are changed; nothing is written to the database
        // here.
        mUserInfo.avatar = newAvatar;
        PelleMexApplication.getInstance().setAppId(newAvatar);
    }

    public void updateMemoryGrade(String newGrade, int newGradeId) {
        // Memory only; updateGradeDatabase calls this after the database update succeeds.
        mUserInfo.gradeId = newGradeId;
        mUserInfo.grade = newGrade;
        PelleMexApplication.getInstance().setState(newGradeId);
    }

    /**
     * @return 推送使用的手机号
     */
    private String getUmengPushPhone() {
        // Same rule as getUserPhone: the phone from preferences, else the in-memory mobile number.
        String userPhoneNet = AppPrefs.getUserPhoneNum();
        if (!TextUtils.isEmpty(userPhoneNet)) {
            return userPhoneNet;
        } else {
            return getVisiblePartMobile();
        }
    }
}
