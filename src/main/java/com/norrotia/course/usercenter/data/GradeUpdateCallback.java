package com.norrotia.course.usercenter.data;

import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;

/**
 * 年级修改回调接口
 *
 */
public interface GradeUpdateCallback {
    /**
     * 获取用户信息成功
     */
    void onMiniInfoLoaded(ResponseMiniInfo response);

    /**
     * 获取用户信息失败
     */
    void onMiniInfoError(String errorMessage);

    /**
     * 更新订单状态成功
     */
    void onOrderUpdated(ResponseUpdateGradeBean response);

    /**
     * 更新订单状态失败
     */
    void onOrderError(String errorMessage);

    /**
     * 更新年级成功
     */
    void onGradeUpdated(ResponseUpdateGradeBean response);

    /**
     * 更新年级失败
     */
    void onGradeUpdateError(String errorMessage);
}
