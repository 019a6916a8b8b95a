package com.norrotia.course.usercenter.data;

import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;
import com.norrotia.course.usercenter.bean.UserRainbowCoinInfo;
import com.norrotia.course.usercoupon.bean.CouponItemBean;

/**
 * 个人中心模块回调接口
 *
 */
public interface UserCenterCallback {
    /**
     * 加载用户基本信息
     */
    void onMiniInfoLoaded(ResponseMiniInfo data);

    /**
     * 加载用户基本信息失败
     */
    void onMiniInfoError(String errorMessage);
    
    /**
     * 加载状态更改
     */
    void onSwitchChanged(boolean isLoading);
    
    /**
     * 加载完成
     */
    void onLoadingFinished();

    /**
     * 空数据
     */
    void onEmpty();

    /**
     * 带错误码的错误
     */
    void onErrorWithCode(String errorMessage, int code);
    
    /**
     * 加载消息列表失败
     */
    void onMessageError(String errorMessage);
    
    /**
     * 加载用户虹宝数量
     */
    void onCoinNumLoaded(ResponseCoinNum data);
    
    /**
     * 加载用户虹宝数量失败
     */
    void onCoinNumError(String errorMessage);
    
    /**
     * 加载快递信息
     */
    void onExpressInfoLoaded(ResponseExpressInfo data);

    /**
     * 加载快递信息失败
     */
    void onExpressError(String errorMessage);
    
    /**
     * 加载优惠券信息
     */
    void onCouponLoaded(CouponItemBean data);
    
    /**
     * 加载优惠券信息失败
     */
    void onCouponError(String errorMessage);
    
    /**
     * 更新年级成功
     */
    void onGradeChanged(ResponseUpdateGradeBean result, GradeBean gradeItemBean);
    
    /**
     * 加载虹宝币详细信息
     */
    void onRainbowCoinLoaded(UserRainbowCoinInfo data);
    
    /**
     * 加载虹宝币详细信息失败
     */
    void onRainbowCoinError(String errorMessage);
    
    /**
     * 加载消息状态
     */
    void onMessageStatusLoaded(MessageStatusBean data);
    
    /**
     * 加载消息状态失败
     */
    void onMessageLoadError(String errorMessage);
    
    /**
     * 加载运营信息
     */
    void onOperationLoaded(OperationBean data);
    
    /**
     * 加载运营信息失败
     */
    void onOperationError(String errorMessage);
    
    /**
     * 加载天猫信息
     */
    void onTMallInfoLoaded(TMallInfoBean data);
    
    /**
     * 加载天猫信息失败
     */
    void onTMallError(String errorMessage);
    
    /**
     * 年级更新失败
     */
    void onGradeError(String errorMessage);
    
    /**
     * 加载课程种类成功
     */
    void onCategoryLoaded(ResponseCategoryBean data);
    
    /**
     * 加载课程种类失败
     */
    void onCategoryError(String errorMessage);
}
