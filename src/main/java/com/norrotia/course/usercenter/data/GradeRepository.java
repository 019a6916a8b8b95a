package com.norrotia.course.usercenter.data;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 年级修改数据仓库接口
 *
 */
public interface GradeRepository {

    /**
     * 加载用户基本信息
     */
    Disposable loadMiniInfo(Context context, GradeUpdateCallback callback);

    /**
     * 更新订单状态
     */
    Disposable updateOrder(Context context, boolean immediately, int chooseType, String soureCode, GradeUpdateCallback callback);

    /**
     * 更新年级
     */
    Disposable updateGrade(Context context, ArrayList<String> cart, GradeUpdateCallback callback);
}
