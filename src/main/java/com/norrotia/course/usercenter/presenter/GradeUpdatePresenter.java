/*
 * Declares grade-list, grade-status and summary-info requests plus a teardown step.
 */
package com.norrotia.course.usercenter.presenter;

import java.util.ArrayList;

public interface GradeUpdatePresenter {


    // 更新年级
    void updateGrades(ArrayList<String> list);

    // 更新状态
    void updateGradeStatus(boolean isActive, int gradeId, String schoolErpId);

    // 获取简要信息
    void loadMiniInfo();

    // 销毁
    void onDestroy();
}
