/*
 * Describes the response for one calendar day: the generic base response is typed with DataBean,
 * which holds a timestamp and a list of CourseLessonBean entries. CourseLessonBean mixes primitive
 * fields, which read 0 or false when unset, with wrapper fields that stay null unless set. Several
 * wrapper getters turn null into false or an empty string, while the rest return null as stored,
 * so callers must check those. Two derived checks, isTempCourse and isSelfCourse, classify an
 * entry from its courseMark and grindingScenario strings.
 */
package com.norrotia.course.calendar.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * Calendar day response whose payload type for PelleMexBaseResponseBean is DataBean.
 */
public class ResponseCalendarDayBean extends PelleMexBaseResponseBean<ResponseCalendarDayBean.DataBean> {

    /**
     * Payload of the day response; its two fields are plain holders with no logic linking them.
     */
    public static class DataBean {

        /**
         * A long that reads 0 if never set.
         */
        private long currTime;
        /**
         * May be null if never set. getCourseLesson returns this same list reference, so changes
         * made through it are visible in this bean.
         */
        private List<CourseLessonBean> courseLesson;

        public long getCurrTime() {
            return currTime;
        }

        public void setCurrTime(long currTime) {
            this.currTime = currTime;
        }

        public List<CourseLessonBean> getCourseLesson() {
            return courseLesson;
        }

        public void setCourseLesson(List<CourseLessonBean> courseLesson) {
            this.courseLesson = courseLesson;
        }

        /**
         * One lesson entry for the day. Whether a field is primitive or wrapper decides if an
         * unset value reads as a default or as null.
         */
        public static class CourseLessonBean {

            /**
             * Primitive boolean with an is-prefixed getter, while proxyLesson, hasMarkUp and
             * markUp below use get-prefixed getters for the same type.
             */
            private boolean existSelfStudyAttendance;
            private int examinationStatus;
            private boolean proxyLesson;
            private String proxyTeaName;
            /**
             * courseTitle and many fields after it have a getter but no setter in this class, so
             * no method here changes them.
             */
            private String courseTitle;
            private String courseMark;
            private String grindingScenario;
            /**
             * An Integer wrapper, unlike the int classId in ListLessonBean, so it may be null.
             * Unboxing the getter's result into an int throws NullPointerException in that case.
             */
            private Integer classId;
            private String groupName;
            private Integer groupId;
            /**
             * classType, examinationStatus, epId, liveRoomType, lessonType, eduCourseContentId and
             * playType are ints and read 0 when unset.
             */
            private int classType;
            private String courseLevel;
            private Integer courseLevelId;
            /**
             * endTime and startTime are Long wrappers and may be null. Their getters return them
             * unchanged, so arithmetic on them needs a null check first.
             */
            private Long endTime;
            /**
             * hasMarkUp and markUp are separate booleans with separate getters and setters, and
             * nothing here keeps them in step.
             */
            private boolean hasMarkUp;
            private Integer version;
            private Integer eduLessonId;
            private String prodId;
            private Integer lessonId;
            private String lessonName;
            private int lessonNum;
            private String lessonTitle;
            private Boolean replay;
            private int epId;
            private Boolean offlineHomework;
            private String ukeClassName;
            private int liveRoomType;
            private Boolean refunding;
            private Boolean homeworkStatus;
            private Boolean courseworkStatus;
            private Boolean finishLessonStatus;
            private Long startTime;
            private Long teaUserId;
            private Integer lessonClassStatus;
            private Boolean bought;
            private Integer offlineHomeworkStatus;
            /**
             * replayTotalTime and replayWatchTime are independent Longs that may each be null.
             * Nothing enforces that the watched time stays within the total.
             */
            private Long replayTotalTime;
            private Long replayWatchTime;
            private String playUrl;
            private String courseInvalidReason;
            private String courseReportURL;
            private String teacherName;
            private int lessonType;
            private int eduCourseContentId;
            private boolean markUp;
            private int playType;

            public boolean isExistSelfStudyAttendance() {
                return existSelfStudyAttendance;
            }

            public void setExistSelfStudyAttendance(boolean existSelfStudyAttendance) {
                this.existSelfStudyAttendance = existSelfStudyAttendance;
            }

            public int getExaminationStatus() {
                return examinationStatus;
            }

            public void setExaminationStatus(int examinationStatus) {
                this.examinationStatus = examinationStatus;
            }

            /**
             * Uses a get prefix on a primitive boolean and returns false when unset.
             */
            public boolean getProxyLesson() {
                return proxyLesson;
            }

            public void setProxyLesson(boolean proxyLesson) {
                this.proxyLesson = proxyLesson;
            }

            /**
             * Turns a null name into an empty string so callers can use the result without a null
             * check. A stored non-null value comes back unchanged.
             */
            public String getProxyTeaName() {
                return proxyTeaName==null?"":proxyTeaName;
            }

            public void setProxyTeaName(String proxyTeaName) {
                this.proxyTeaName = proxyTeaName;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public String getCourseMark() {
                return courseMark;
            }

            public void setCourseMark(String courseMark) {
                this.courseMark = courseMark;
            }

            public String getGrindingScenario() {
                return grindingScenario;
            }

            public void setGrindingScenario(String grindingScenario) {
                this.grindingScenario = grindingScenario;
            }

            public Integer getClassId() {
                return classId;
            }

            public String getGroupName() {
                return groupName;
            }

            public Integer getGroupId() {
                return groupId;
            }

            public int getClassType() {
                return classType;
            }

            public String getCourseLevel() {
                return courseLevel;
            }

            public Integer getCourseLevelId() {
                return courseLevelId;
            }

            public Long getEndTime() {
                return endTime;
            }

            public boolean getHasMarkUp() {
                return hasMarkUp;
            }

            public Integer getVersion() {
                return version;
            }

            public Integer getEduLessonId() {
                return eduLessonId;
            }

            public String getProdId() {
                return prodId;
            }

            public Integer getLessonId() {
                return lessonId;
            }

            public String getLessonName() {
                return lessonName;
            }

            public int getLessonNum() {
                return lessonNum;
            }

            public String getLessonTitle() {
                return lessonTitle;
            }

            /**
             * Maps null to false, so this never returns null: an unset or null replay reads false
             * and a stored TRUE reads true. Unboxing the result therefore cannot throw.
             */
            public Boolean getReplay() {
                return replay==null?false:replay;
            }

            public int getEpId() {
                return epId;
            }

            public void setEpId(int epId) {
                this.epId = epId;
            }

            /**
             * Unlike getReplay, this returns null as stored when offlineHomework is unset.
             */
            public Boolean getOfflineHomework() {
                return offlineHomework;
            }

            public String getUkeClassName() {
                return ukeClassName;
            }

            public int getLiveRoomType() {
                return liveRoomType;
            }

            /**
             * Uses the same null-to-false mapping as getReplay; getCourseworkStatus,
             * getFinishLessonStatus and getBought follow the same pattern.
             */
            public Boolean getRefunding() {
                return refunding==null?false:refunding;
            }

            /**
             * Unlike its neighbouring Boolean getters, this returns null when homeworkStatus is
             * unset. Unboxing it into a boolean would then throw NullPointerException.
             */
            public Boolean getHomeworkStatus() {
                return homeworkStatus;
            }

            public Boolean getCourseworkStatus() {
                return courseworkStatus==null?false:courseworkStatus;
            }

            public Boolean getFinishLessonStatus() {
                return finishLessonStatus==null?false:finishLessonStatus;
            }

            public Long getStartTime() {
                return startTime;
            }

            public Long getTeaUserId() {
                return teaUserId;
            }

            /**
             * The Integer wrappers lessonClassStatus and offlineHomeworkStatus are returned as
             * stored, null included.
             */
            public Integer getLessonClassStatus() {
                return lessonClassStatus;
            }

            public Boolean getBought() {
                return bought==null?false:bought;
            }

            public Integer getOfflineHomeworkStatus() {
                return offlineHomeworkStatus;
            }

            public Long getReplayTotalTime() {
                return replayTotalTime;
            }

            public Long getReplayWatchTime() {
                return replayWatchTime;
            }

            public String getPlayUrl() {
                return playUrl;
            }
            
            public String getCourseInvalidReason() {
                return courseInvalidReason;
            }

            public void setCourseInvalidReason(String courseInvalidReason) {
                this.courseInvalidReason = courseInvalidReason;
            }
            

            public String getCourseReportURL() {
                return courseReportURL;
            }
            
            
            public String getTeacherName() {
                return teacherName;
            }

            public int getLessonType() {
                return lessonType;
            }

            public void setLessonType(int lessonType) {
                this.lessonType = lessonType;
            }

            public int getEduCourseContentId() {
                return eduCourseContentId;
            }

            public void setEduCourseContentId(int eduCourseContentId) {
                this.eduCourseContentId = eduCourseContentId;
            }

            public void setHasMarkUp(boolean hasMarkUp) {
                this.hasMarkUp = hasMarkUp;
            }

            public boolean getMarkUp() {
                return markUp;
            }

            public void setMarkUp(boolean markUp) {
                this.markUp = markUp;
            }

            public int getPlayType() {
                return playType;
            }

            /**
             * Compares with the literal on the left, so a null courseMark gives false instead of
             * throwing. The result is true only when courseMark is exactly "4"; for example " 4"
             * gives false.
             */
            public boolean isTempCourse(){
                return "4".equals(courseMark);
            }


            /**
             * Needs both conditions, so every entry for which this is true also passes
             * isTempCourse. For example, courseMark "4" with grindingScenario "5" is true for
             * both. courseMark "4" with grindingScenario null passes isTempCourse but not this
             * check.
             */
            public boolean isSelfCourse(){
                return "4".equals(courseMark) && "5".equals(grindingScenario);
            }
        }
    }


}
