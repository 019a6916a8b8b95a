package com.norrotia.libprotocol.services.interfaces;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.norrotia.libprotocol.view.PlayerView2;

import java.util.HashMap;

/**
 * Live SDK entry point, looked up through ARouter as an IProvider. initLive takes only the
 * Application, while initLiveWithConfig also passes the keys, app id, version, host and phone
 * number explicitly.
 */
public interface ILiveService extends IProvider {

    /**
     * 初始化直播SDK
     *
     * @param appContext context
     */
    void initLive(Application appContext);

    /**
     * 初始化直播SDK配置
     *
     * @param appContext context
     * @param appKey         直播AppKey
     * @param accountKey     直播accountKey
     * @param appId          app业务应用标识ID
     * @param version        app版本号
     * @param hostUrl        环境配置
     * @param phoneNum       手机号
     */
    void initLiveWithConfig(Application appContext, String appKey, String accountKey, String appId,
                            int version, String hostUrl, String phoneNum);

    /**
     * start live
     *
     * @param context context
     */
    void startLiveSdk(Context context);

    /**
     * start live
     */
    void startLive(Context context, HashMap<String, String> params);

    /**
     * Returns a PlayerView2 rather than a configuration object.
     */
    PlayerView2 getLiveConfig();


    /**
     * 查找是否可用直播
     *
     * @return true 可用
     */
    boolean isLiveEnabled();

    /**
     * 设置直播参数
     *
     * @param params 直播参数
     */
    void setLiveParams(HashMap<String, String> params);

    /**
     * 保存直播用户信息
     *
     * @param uId   用户ID
     * @param uName 用户别名
     */
    void saveUserInfo(String uId, String uName);

    /**
     * 是否是debug模式
     *
     * @param debug 是否是debug模式
     */
    void setDebugMode(boolean debug);

    /**
     * @param appContext context
     */
    void setupLive(Application appContext);

    /**
     * 直播观看页界面
     *
     * @return 直播观看界面
     */
    Class getLiveActivityClass();


    /**
     * 直播观看页界面Fragment
     *
     * @return 直播观看界面
     */
    Class getLiveFragmentClass();


    /**
     * Takes the same Application as initLive and setupLive.
     */
    void releaseLive(Application appContext);

    /**
     * Takes the room parameters as a single String, while startLive and setLiveParams take a map.
     */
    void openLiveRoom(FragmentActivity activity, String params);

    /**
     * 创建用于跳转到直播间的bundle
     *
     * @param roomId  直播房间号
     * @param type    身份类型
     * @param token   用户token
     * @param name    用户名字
     * @param from    来自于哪里
     * @param level   用户等级
     * @param appUrl  课堂url
     * @param payType 支付类型
     * @param time    加入直播间时间
     */
    Bundle createLiveBundle(int roomId, String type, String token, String name, Integer from, String level, int appUrl, Integer payType, long time);

    /**
     * 创建用于跳转到直播间的bundle
     *
     * @param lessonId 课程id
     * @param type     身份类型
     * @param token    用户token
     * @param name     用户名字
     * @param avatar   用户头像
     */
    Bundle createLessonBundle(int lessonId, String type, String token, String name, String avatar);
}
