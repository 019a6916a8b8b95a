/*
 * Carries counts, flags and a list of live lessons for one response, with getters that replace
 * some missing values by fixed defaults. The two count getters return -1 and the show flag returns
 * false when unset. Coin, days, aiDays, the newWork flag and the lesson list come back as stored,
 * so any of them can be null. LiveLesson describes one lesson and classifies it by two string
 * codes through isTempCourse and isSelfCourse.
 */
package com.norrotia.course.homepage.bean.response;

import java.util.List;

public class LatestTaskWorkResponse {
    /**
     * Kept as a wrapper so an absent value stays null; getAiCount turns that null into -1, which
     * keeps it apart from a real count of 0.
     */
    private Integer aiCount;

    private Integer aiDays;
    /**
     * Primitive, so it defaults to false; no setter in this class writes it or newWork.
     */
    private boolean aiNew;
    private Integer coin;
    private Integer days;
    private Boolean hasShow;
    private List<LiveLesson> lessonShowList;
    private Boolean newWork;
    private Integer workCount;

    public Integer getAiCount() {
        return aiCount == null ? -1 : aiCount;
    }

    public Integer getAiDays() {
        return aiDays;
    }

    public Integer getCoin() {
        return coin;
    }

    public Integer getDays() {
        return days;
    }

    public Boolean getHasShow() {
        return  hasShow == null ? false : hasShow;
    }

    public List<LiveLesson> getLessonShowList() {
        return lessonShowList;
    }

    /**
     * Unlike getHasShow, this returns the stored Boolean with no default, so the result can be
     * null.
     */
    public Boolean getNewWork() {
        return newWork;
    }

    /**
     * Same -1 default as getAiCount: an unset workCount reads as -1, while a stored 0 reads as 0.
     */
    public Integer getWorkCount() {
        return workCount == null ? -1 : workCount;
    }

    public boolean isAiNew() {
        return aiNew;
    }

    public void setAiCount(Integer aiCount) {
        this.aiCount = aiCount;
    }

    public void setAiDays(Integer aiDays) {
        this.aiDays = aiDays;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setHasShow(Boolean hasShow) {
        this.hasShow = hasShow;
    }

    public void setLessonShowList(List<LiveLesson> lessonShowList) {
        this.lessonShowList = lessonShowList;
    }

    public void setWorkCount(Integer workCount) {
        this.workCount = workCount;
    }

    /**
     * One lesson entry; its int and boolean fields default to 0 and false, and its wrapper and
     * String fields default to null.
     */
    public static class LiveLesson {
        private Integer classId;
        private int classType;
        private String courseMark;
        private int eduCourseContentId;
        private Long endTime;
        private int epId;
        private int examinationStatus;
        private String grindingScenario;
        private Integer lessonId;
        private String lessonName;
        private int lessonType;
        private boolean markUp;
        private int playType;
        private String prodId;
        private boolean proxyLesson;
        private String proxyTeaName;
        private Long startTime;
        private Integer version;

        /**
         * Sets only the id and the name. No setter in this class writes classId, classType,
         * endTime, playType, prodId, startTime or version, so on an instance built here they keep
         * their defaults.
         */
        public LiveLesson(Integer lessonId, String lessonName) {
            this.lessonId = lessonId;
            this.lessonName = lessonName;
        }

        public Integer getClassId() {
            return classId;
        }

        public int getClassType() {
            return classType;
        }

        public String getCourseMark() {
            return courseMark;
        }

        public int getEduCourseContentId() {
            return eduCourseContentId;
        }

        public Long getEndTime() {
            return endTime;
        }

        public int getEpId() {
            return epId;
        }

        public int getExaminationStatus() {
            return examinationStatus;
        }

        public String getGrindingScenario() {
            return grindingScenario;
        }

        public Integer getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getLessonType() {
            return lessonType;
        }

        public boolean getMarkUp() {
            return markUp;
        }

        public int getPlayType() {
            return playType;
        }

        public String getProdId() {
            return prodId;
        }

        public boolean getProxyLesson() {
            return proxyLesson;
        }

        /**
         * Returns an empty string instead of null, so the name can be shown or concatenated
         * without a null check.
         */
        public String getProxyTeaName() {
            return proxyTeaName == null ? "" : proxyTeaName;
        }

        public Long getStartTime() {
            return startTime;
        }

        public Integer getVersion() {
            return version;
        }


        /**
         * courseMark 为 "4" 且 grindingScenario 为 "5" 时返回 true
         */
        public boolean isSelfCourse() {
            boolean ret = false;
            // Putting the literal first means neither check throws on null. Example: courseMark
            // "4" with grindingScenario "5" gives true; courseMark "4" with grindingScenario null
            // gives false.
            if ("4".equals(courseMark) && "5".equals(grindingScenario)) {
                ret = true;
            }
            return ret;
        }

        public boolean isTempCourse() {
            boolean ret = false;
            // Tests only courseMark, so every lesson for which isSelfCourse is true also returns
            // true here. Courseark "4" with any grindingScenario gives true, and a null courseMark
            // gives false.
            if ("4".equals(courseMark)) {
                ret = true;
            }
            return ret;
        }

        public void setCourseMark(String courseMark) {
            this.courseMark = courseMark;
        }

        public void setEduCourseContentId(int eduCourseContentId) {
            this.eduCourseContentId = eduCourseContentId;
        }

        public void setEpId(int epId) {
            this.epId = epId;
        }

        public void setExaminationStatus(int examinationStatus) {
            this.examinationStatus = examinationStatus;
        }

        public void setGrindingScenario(String grindingScenario) {
            this.grindingScenario = grindingScenario;
        }

        public void setLessonId(Integer lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public void setMarkUp(boolean markUp) {
            this.markUp = markUp;
        }

        public void setProxyLesson(boolean proxyLesson) {
            this.proxyLesson = proxyLesson;
        }

        public void setProxyTeaName(String proxyTeaName) {
            this.proxyTeaName = proxyTeaName;
        }
    }
}
