/*
 * Holds one page of course-group results: paging counters plus a list of groups, each carrying its
 * own list of CourseBean entries. The class only stores what its setters are given. It validates
 * nothing and derives nothing from pageNum, pageSize or total. Its getters return the same list
 * instances that were set, so a caller that changes a returned list changes this bean.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

public class SelectCourseBean {

    private int pageNum;
    private int pageSize;
    private int total;
    /**
     * Stays null until setData is called. getData then returns null, not an empty list, unlike the
     * lazy getters in WholeCourseBean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One group within the page. isFull and remainingNum are plain ints stored as given, with no
     * check that they agree. startTime is kept as an unparsed string.
     */
    public static class DataBean {

        private int courseRuleTag;
        private int groupId;
        private int isFull;
        private int remainingNum;
        private int showCourseRuleTag;
        private String startTime;
        /**
         * Null until setCourses is called. The setter keeps the caller's list instance rather than
         * a copy.
         */
        private List<CourseBean> courses;

        public int getCourseRuleTag() {
            return courseRuleTag;
        }

        public List<CourseBean> getCourses() {
            return courses;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getIsFull() {
            return isFull;
        }

        public int getRemainingNum() {
            return remainingNum;
        }

        public int getShowCourseRuleTag() {
            return showCourseRuleTag;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setCourseRuleTag(int courseRuleTag) {
            this.courseRuleTag = courseRuleTag;
        }

        public void setCourses(List<CourseBean> courses) {
            this.courses = courses;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setIsFull(int isFull) {
            this.isFull = isFull;
        }

        public void setRemainingNum(int remainingNum) {
            this.remainingNum = remainingNum;
        }

        public void setShowCourseRuleTag(int showCourseRuleTag) {
            this.showCourseRuleTag = showCourseRuleTag;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

    }
}
