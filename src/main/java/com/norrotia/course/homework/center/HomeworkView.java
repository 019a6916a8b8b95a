package com.norrotia.course.homework.center;

import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.homework.center.bean.HomeworkItemBean;
import com.norrotia.course.homework.center.bean.HomeworkSubjectBean;

import java.util.List;

/**
 * 作业列表页面VIEW
 * */
public interface HomeworkView {
    /*显示课程科目*/
    void showSubjects(List<HomeworkSubjectBean.Data> subjects);
    /*显示作业列表*/
    void showHomeworkList(int refreshCount, int lastDays, List<HomeworkItemBean.Data> data);
    /*显示上课情况*/
    void showCourseState(int refreshCount, int lastDays, HomeworkCourseStateBean.Data data);
    /*显示错误信息*/
    void showError(int refreshCount, String msg);
    /*显示通知消息*/
    void showToast(String msg);
    /*显示通知Notice*/
    void showNotice(String url);
}
