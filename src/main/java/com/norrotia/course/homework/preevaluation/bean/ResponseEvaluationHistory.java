/*
 * Holds a list of exam records, each a flat bean with integer ids for course content, user and
 * exam-type fields, a course title, a product id string, and two long values for start and submit
 * times. The outer class only wraps the list; the nested ListBean exposes each field through a
 * plain getter and setter pair with no checks or conversion, so whatever a caller or mapper sets
 * is read back unchanged.
 */
package com.norrotia.course.homework.preevaluation.bean;

import java.util.List;

public class ResponseEvaluationHistory {

    /**
     * Null until setList runs; getList hands back this same list reference, so edits made through
     * it change this object's contents.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be built without an outer instance; every field reads 0 or
     * null until its setter is called.
     */
    public static class ListBean {
        private int courseContentId;
        private String courseTitle;
        private int eiId;
        private int epId;
        /**
         * Kept as long and passed through with no unit conversion or range check, so they are only
         * comparable with values from the same source.
         */
        private long epStartTime;
        private long epSubmitTime;
        private int examType;
        private String prodId;
        private int userId;

        public int getCourseContentId() {
            return courseContentId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public int getEiId() {
            return eiId;
        }

        public int getEpId() {
            return epId;
        }

        public long getEpStartTime() {
            return epStartTime;
        }

        public long getEpSubmitTime() {
            return epSubmitTime;
        }

        public int getExamType() {
            return examType;
        }

        public String getProdId() {
            return prodId;
        }

        public int getUserId() {
            return userId;
        }

        public void setCourseContentId(int courseContentId) {
            this.courseContentId = courseContentId;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setEiId(int eiId) {
            this.eiId = eiId;
        }

        public void setEpId(int epId) {
            this.epId = epId;
        }

        public void setEpStartTime(long epStartTime) {
            this.epStartTime = epStartTime;
        }

        public void setEpSubmitTime(long epSubmitTime) {
            this.epSubmitTime = epSubmitTime;
        }

        public void setExamType(int examType) {
            this.examType = examType;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
