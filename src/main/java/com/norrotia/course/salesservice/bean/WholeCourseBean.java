/*
 * Groups SelectCourse entries into two lists, each created lazily on first get, alongside a stored
 * int count. Because the getters never return null, callers can append to the returned lists
 * directly.
 */
package com.norrotia.course.salesservice.bean;

import java.util.ArrayList;

public class WholeCourseBean {
    private ArrayList<SelectCourse> hideSelectCourseList;
    private ArrayList<SelectCourse> showSelectCourseList;
    private int minRemainNum;
    private int totalSize;// total


    /**
     * Creates and stores an empty list on the first call, so the list returned is the one held
     * here and additions persist. After setHideSelectCourseList(null), the next get creates a
     * fresh empty list.
     */
    public ArrayList<SelectCourse> getHideSelectCourseList() {
        if (hideSelectCourseList == null)
            hideSelectCourseList = new ArrayList<>();
        return hideSelectCourseList;
    }

    public int getMinRemainNum() {
        return minRemainNum;
    }

    public ArrayList<SelectCourse> getShowSelectCourseList() {
        if (showSelectCourseList == null)
            showSelectCourseList = new ArrayList<>();
        return showSelectCourseList;
    }

    /**
     * Replaces the held list outright. Passing null defers to a new empty list on the next get.
     */
    public void setHideSelectCourseList(ArrayList<SelectCourse> hideSelectCourseList) {
        this.hideSelectCourseList = hideSelectCourseList;
    }

    public void setMinRemainNum(int minRemainNum) {
        this.minRemainNum = minRemainNum;
    }

    public void setShowSelectCourseList(ArrayList<SelectCourse> showSelectCourseList) {
        this.showSelectCourseList = showSelectCourseList;
    }
}
