/*
 * Holds a remaining-lecture count, read as 0 when null.
 */
package com.norrotia.course.mycourse.bean;

public class UnPurchaseLessonNumBean {
    private Integer remainLectures;

    public Integer getRemainLectures() {
        return remainLectures == null ? 0:remainLectures;
    }
}
