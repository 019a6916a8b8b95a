/*
 * The contract for the course list page: paged loading, the operation shown on an empty page, and
 * validation before switching course. onDestroy cancels pending work.
 */
package com.norrotia.course.mycourse.presenter;

/**
 * 我的课程：分页加载课程、空页面运营位、切换课程校验
 */
public interface CoursePresenter {

    void loadPage(int pageNum, boolean refresh);

    void setEmptyType(int emptyType);

    void checkValidCourse(String paymentId, String prodId, int originalProdIdState, int version);

    void onDestroy();
}
