/*
 * Models the paged homework list reply: PageData carries one page of items with its page number
 * and total, and each Data entry describes one lesson's homework. The presenter reads the page
 * through getData(), then passes getTotal() and the page's own getData() list to showHomeworkList.
 * Data mixes values read from the reply with fields that setters let other code change afterwards,
 * such as the time text, week day, status values, flags and adapter type.
 */
package com.norrotia.course.homework.center.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class HomeworkItemBean extends PelleMexBaseResponseBean<HomeworkItemBean.PageData> {

    /**
     * One page of results; total travels to showHomeworkList alongside the item list.
     */
    public static class PageData {

        /**
         * The entries on this page; may be null, since nothing here fills it in.
         */
        private List<Data> data;
        private int pageNum;
        private int pageSize;
        private int total;


        public List<Data> getData() {
            return data;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * One homework entry; scores and statuses only have getters, while names, flags, statuses and
     * display text can also be set.
     */
    public static class Data {
        private int eduLessonId;
        private String version;
        private int classId;
        private int lessonId;
        private int groupId;//老师组id
        private long teaUserId;//老师ID
        private String lessonTime;
        private String weekDay;
        private String subject;
        private int subjectId;

        private int lessonNum;// 节（课时）数
        private String lessonName;
        private boolean markUp;//是否补批
        private String startTime;
        private String endTime;
        private String lessonProxyTeaName;
        private boolean proxyLesson;//是否代上课 true/false
        private boolean hasOffLine;
        private int onLineScore;//在线巩固分值
        private int offWorkScore;//线下作业分数

        /**
         * Read back through hasNewLabel rather than a getter named after the field.
         */
        private boolean newWork;// 是否为新作业
        private int offWorkStatus;//线下作业状态
        private int onLineWorkStatus;//在线巩固作业状态

        /**
         * Has both a setter and a getter, so code outside this class can fill it after the reply
         * is read.
         */
        private String time;

        /**
         * Starts at 2; setRecyclerAdapterType replaces it and getRecyclerAdapterType returns it.
         */
        private int RecyclerAdapterType = 2;
        private String prodId;

        public int getClassId() {
            return classId;
        }

        public int getEduLessonId() {
            return eduLessonId;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public String getLessonProxyTeaName() {
            return lessonProxyTeaName;
        }

        public String getLessonTime() {
            return lessonTime;
        }

        public boolean getMarkUp() {
            return markUp;
        }

        public int getOffWorkScore() {
            return offWorkScore;
        }

        public int getOffWorkStatus() {
            return offWorkStatus;
        }

        public int getOnLineScore() {
            return onLineScore;
        }

        public int getOnLineWorkStatus() {
            return onLineWorkStatus;
        }

        public String getProdId() {
            return prodId;
        }

        public boolean getProxyLesson() {
            return proxyLesson;
        }

        public int getRecyclerAdapterType() {
            return RecyclerAdapterType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getSubject() {
            return subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public long getTeaUserId() {
            return teaUserId;
        }

        public String getTime() {
            return time;
        }

        public String getVersion() {
            return version;
        }

        public String getWeekDay() {
            return weekDay;
        }

        /**
         * Reports the newWork flag, which setNewWork can change.
         */
        public boolean hasNewLabel() {
            return newWork;
        }

        public boolean isHasOffLine() {
            return hasOffLine;
        }

        /**
         * The setters from here on let other code change an entry after it is read, so two readers
         * of the same object see each other's changes.
         */
        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLessonProxyTeaName(String lessonProxyTeaName) {
            this.lessonProxyTeaName = lessonProxyTeaName;
        }

        public void setMarkUp(boolean markUp) {
            this.markUp = markUp;
        }

        public void setNewWork(boolean newWork) {
            this.newWork = newWork;
        }

        public void setOffWorkStatus(int offWorkStatus) {
            this.offWorkStatus = offWorkStatus;
        }

        public void setOnLineWorkStatus(int onLineWorkStatus) {
            this.onLineWorkStatus = onLineWorkStatus;
        }

        public void setProxyLesson(boolean proxyLesson) {
            this.proxyLesson = proxyLesson;
        }

        public void setRecyclerAdapterType(int recyclerAdapterType) {
            RecyclerAdapterType = recyclerAdapterType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }

    }
}
