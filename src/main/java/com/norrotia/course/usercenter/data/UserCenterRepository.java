package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.course.homepage.bean.GradeBean;

import io.reactivex.disposables.Disposable;

/**
 * 个人中心数据仓库接口
 *
 */
public interface UserCenterRepository {
    /**
     * 加载用户基本信息
     */
    Disposable loadMiniInfo(Context context, UserCenterCallback callback);
    
    /**
     * 加载用户消息列表
     */
    Disposable loadMessages(Context context, UserCenterCallback callback);
    
    /**
     * 加载用户虹宝数量
     */
    Disposable loadCoinNum(Context context, UserCenterCallback callback);
    
    /**
     * 加载快递信息
     */
    Disposable loadExpressInfo(Context context, String delivery, UserCenterCallback callback);
    
    /**
     * 加载优惠券信息
     */
    Disposable loadCoupons(Context context, UserCenterCallback callback);
    
    /**
     * 更新年级
     */
    Disposable updateGrade(Context context, GradeBean gradeItemBean, UserCenterCallback callback);
    
    /**
     * 保存年级
     */
    void saveGrade(Context context, GradeBean gradeItemBean);
    
    /**
     * 加载虹宝币列表
     */
    Disposable loadRainbowCoinList(Context context, int page, int limit, UserCenterCallback callback);
    
    /**
     * 加载虹宝币详细信息
     */
    Disposable loadRainbowCoinInfo(Context context, UserCenterCallback callback);
    
    /**
     * 加载优惠券
     */
    Disposable loadCouponList(Context context, int isUsable, UserCenterCallback callback);
    
    /**
     * 加载消息状态
     */
    Disposable loadMessageStatus(UserCenterCallback callback);
    
    /**
     * 加载运营信息
     */
    Disposable loadOperations(Context context, UserCenterCallback callback);
    
    /**
     * 加载天猫信息
     */
    Disposable loadTMallInfo(Context context, UserCenterCallback callback);
    
    /**
     * 加载课程种类
     */
    Disposable loadCategories(Context context, UserCenterCallback callback);
    
    /**
     * 加载用户的所有类型消息
     */
    Disposable loadUserAlerts(Context context, UserCenterCallback callback);
    
    /**
     * 清理资源
     */
    void clearCache(Context context, UserCenterCallback callback);
}
