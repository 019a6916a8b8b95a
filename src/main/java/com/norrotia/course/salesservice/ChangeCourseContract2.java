/*
 * Declares the view and presenter contract for the course-change screen. Each presenter method
 * starts one asynchronous request and returns its Disposable. The view receives either the parsed
 * result or an error message for that request. Success and failure are split per kind of data
 * (whole courses, course conflicts, exchangeable courses, grade and subject choices, course
 * introductions, change rules), so a view implements a display method and an error method for each
 * request it cares about.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.google.gson.JsonArray;
import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailV2Bean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckConflictBean;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.ExchangeCourseBean;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.salesservice.bean.WholeCourseBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public interface ChangeCourseContract2 {

    interface ChangeCourseContractView extends BaseView {
        void showWholeCourses(List<WholeCourseBean> wholeCourseResult, ChangeCourseDetailV2Bean detailData); //显示可更换的科目

        /**
         * Delivers the conflict result together with the course it was checked for and the int
         * index altaindex, so the view gets all three in one call.
         */
        void showCourseConflict(CheckConflictBean data, WholeCourseBean wholeCourseBean, int altaindex);

        void showCourseError(String message); //请求服务出错

        void showGradeSubjectError(String message);//年级科目校验出错

        void showCourseListError(String message);//课程列表请求失败

        void showCourseIntro(ResponseCourseIntroBean data); //显示课程介绍内容

        void showDetailError(String message);

        void showExchangeCourseError(String message);//请求可兑换课程出错

        void showGradeSubjects(List<SelectGradeSubjectBean> selectGradeSubjectBeans, CourseBean courseSelected, int nowClass);//  显示年级/科目选择

        void showChangeRule(ChangeCourseRule body);

        void showChangeCourseError(String message);

        void showExchangeCourses(List<ExchangeCourseBean> exchangeCourseBeans);//可兑换的课显示
    }

    interface ChangeCourseContractPresenter {
        /**
         * The caller keeps the returned Disposable so the request can be cancelled when the screen
         * goes away.
         */
        Disposable loadChangeCourseInfo();

        /**
         * Takes the candidate course along with both the original and the current course id and
         * the order id, so the check can compare the old choice against the new one for that
         * order.
         */
        Disposable checkCourseConflict(Context context, CourseBean wholeBean, int orignCourseId,
                                               int currentCourseId, int orderId, boolean isNeedCourseIntroduction);

        Disposable submitCourseChange(Context context, int orderSourceId, String outTradeNo, ArrayList<WholeCourseBean> startCourseBean);

        /**
         * The payload is a Gson JsonArray built by the caller and passed through as it stands.
         */
        Disposable exchangeCourse(WholeCourseBean bean, int orderSourceId, JsonArray payload);

        Disposable loadExchangeCourses(String paramOrderId, int orderSourceId);//加载可兑换的列表


        Disposable loadCourseDetailV2(Context context, String orderSourceId, String productId, int productType);
    }
}
