package com.norrotia.course.usercenter.data;

import android.content.Context;

import com.norrotia.course.homepage.bean.GradeBean;

import io.reactivex.q0.c_2;

/**
 * 个人中心数据仓库接口
 *
 */
public interface UserCenterRepository {
    /**
     * 加载用户基本信息
     */
    c_2 loadMiniInfo(Context context, UserCenterCallback callback);
    
    /**
     * 加载用户消息列表
     */
    c_2 loadMessages(Context context, UserCenterCallback callback);
    
    /**
     * 加载用户虹宝数量
     */
    c_2 loadCoinNum(Context context, UserCenterCallback callback);
    
    /**
     * 加载快递信息
     */
    c_2 loadExpressInfo(Context context, String delivery, UserCenterCallback callback);
    
    /**
     * 加载优惠券信息
     */
    c_2 loadCoupons(Context context, UserCenterCallback callback);
    
    /**
     * 更新年级
     */
    c_2 updateGrade(Context context, GradeBean gradeItemBean, UserCenterCallback callback);
    
    /**
     * 保存年级
     */
    void saveGrade(Context context, GradeBean gradeItemBean);
    
    /**
     * 加载虹宝币列表
     */
    c_2 loadRainbowCoinList(Context context, int page, int limit, UserCenterCallback callback);
    
    /**
     * 加载虹宝币详细信息
     */
    c_2 loadRainbowCoinInfo(Context context, UserCenterCallback callback);
    
    /**
     * 加载优惠券
     */
    c_2 loadCouponList(Context context, int isUsable, UserCenterCallback callback);
    
    /**
     * 加载消息状态
     */
    c_2 loadMessageStatus(UserCenterCallback callback);
    
    /**
     * 加载运营信息
     */
    c_2 loadOperations(Context context, UserCenterCallback callback);
    
    /**
     * 加载天猫信息
     */
    c_2 loadTMallInfo(Context context, UserCenterCallback callback);
    
    /**
     * 加载课程种类
     */
    c_2 loadCategories(Context context, UserCenterCallback callback);
    
    /**
     * 加载用户的所有类型消息
     */
    c_2 loadUserAlerts(Context context, UserCenterCallback callback);
    
    /**
     * 清理资源
     */
    void clearCache(Context context, UserCenterCallback callback);
}
