/*
 * Plain data holders for a teacher entry and the courses listed under it, with no logic beyond
 * field access. The outer class has no members of its own and only scopes the nested types.
 * DataBean carries teacher fields plus a list of SimpleCourseDtoListBean rows, and each row
 * carries one course's fields. Every getter returns its field as stored and every setter
 * overwrites it. Values are filled in one by one, by a serializer or by calling code, and read
 * back later with no check, conversion or required call order.
 */
package com.norrotia.course.homepage.bean.response;

import java.util.List;

/**
 * @Package: com.norrotia.course.homepage.bean.response
 * @ClassName: Test
 */
public class Test {

    /**
     * Nests the course rows as a static inner type, so a row can be created without a DataBean
     * instance. The lists stay null until their setters run, and reading code has to handle that.
     */
    public static class DataBean {

        /**
         * Typed as Object, so any value can be stored here and readers must check its runtime type
         * before use; it is null until set.
         */
        private Object simpleIntro;
        /**
         * Primitive int, so an unset id reads as 0 rather than null and cannot be told apart from
         * a real id of 0.
         */
        private int teacherId;
        private String teacherIntroImg;
        private String teacherName;
        /**
         * Holds whatever list reference the setter received. The getter hands back that same
         * reference, so any change a caller makes through it shows up in this bean too.
         */
        private List<SimpleCourseDtoListBean> simpleCourseDtoList;
        private List<String> teachingStyle;

        public Object getSimpleIntro() {
            return simpleIntro;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherIntroImg() {
            return teacherIntroImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public List<SimpleCourseDtoListBean> getSimpleCourseDtoList() {
            return simpleCourseDtoList;
        }

        public List<String> getTeachingStyle() {
            return teachingStyle;
        }

        public void setSimpleIntro(Object simpleIntro) {
            this.simpleIntro = simpleIntro;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherIntroImg(String teacherIntroImg) {
            this.teacherIntroImg = teacherIntroImg;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Stores the reference without copying; passing null clears the list, and later calls to
         * getSimpleCourseDtoList return null.
         */
        public void setSimpleCourseDtoList(List<SimpleCourseDtoListBean> simpleCourseDtoList) {
            this.simpleCourseDtoList = simpleCourseDtoList;
        }

        public void setTeachingStyle(List<String> teachingStyle) {
            this.teachingStyle = teachingStyle;
        }

        /**
         * One course row. Primitive fields read as 0 or false until set, while String and Object
         * fields read as null.
         */
        public static class SimpleCourseDtoListBean {

            /**
             * Held as a plain long with no unit conversion anywhere here; endTime, startTime and
             * timeStamp are likewise carried through unchanged.
             */
            private long applyEndTime;
            private int applyNum;
            private boolean bought;
            private int courseCount;
            private String courseIntro;
            private String courseLevel;
            private int courseLevelId;
            private String courseTitle;
            private int courseTypeId;
            /**
             * Prices are double, so decimal amounts such as 0.1 are held only approximately; sums
             * or equality checks on them need rounding.
             */
            private double currentPrice;
            private long endTime;
            private int gradeId;
            /**
             * Object-typed like simpleIntro in DataBean, so its runtime type depends on whatever
             * was stored.
             */
            private Object groupNo;
            private int id;
            private double originalPrice;
            private String prodId;
            private int prodVerson;
            private boolean refunding;
            /**
             * Kept beside remainingText with nothing tying the two together, so setting one never
             * updates the other.
             */
            private int remaining;
            private String remainingText;
            private long startTime;
            private String teacherAvatar;
            /**
             * Separate from DataBean.teacherName; the two fields are independent and are not kept
             * in step.
             */
            private String teacherName;
            private String term;
            private int termId;
            private long timeStamp;
            private String tutorAvatar;
            private String tutorName;

            public long getApplyEndTime() {
                return applyEndTime;
            }

            public int getApplyNum() {
                return applyNum;
            }

            /**
             * Boolean getters use the is prefix, so bean-style tools expose these properties as
             * bought and refunding.
             */
            public boolean isBought() {
                return bought;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public String getCourseIntro() {
                return courseIntro;
            }

            public String getCourseLevel() {
                return courseLevel;
            }

            public int getCourseLevelId() {
                return courseLevelId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public int getCourseTypeId() {
                return courseTypeId;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getGradeId() {
                return gradeId;
            }

            public Object getGroupNo() {
                return groupNo;
            }

            public int getId() {
                return id;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getProdId() {
                return prodId;
            }

            public int getProdVerson() {
                return prodVerson;
            }

            public boolean isRefunding() {
                return refunding;
            }

            public int getRemaining() {
                return remaining;
            }

            public String getRemainingText() {
                return remainingText;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getTeacherAvatar() {
                return teacherAvatar;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTerm() {
                return term;
            }

            public int getTermId() {
                return termId;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            public String getTutorAvatar() {
                return tutorAvatar;
            }

            public String getTutorName() {
                return tutorName;
            }

            public void setApplyEndTime(long applyEndTime) {
                this.applyEndTime = applyEndTime;
            }

            public void setApplyNum(int applyNum) {
                this.applyNum = applyNum;
            }

            public void setBought(boolean bought) {
                this.bought = bought;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            public void setCourseIntro(String courseIntro) {
                this.courseIntro = courseIntro;
            }

            public void setCourseLevel(String courseLevel) {
                this.courseLevel = courseLevel;
            }

            public void setCourseLevelId(int courseLevelId) {
                this.courseLevelId = courseLevelId;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public void setCourseTypeId(int courseTypeId) {
                this.courseTypeId = courseTypeId;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public void setGroupNo(Object groupNo) {
                this.groupNo = groupNo;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            public void setProdVerson(int prodVerson) {
                this.prodVerson = prodVerson;
            }

            public void setRefunding(boolean refunding) {
                this.refunding = refunding;
            }

            public void setRemaining(int remaining) {
                this.remaining = remaining;
            }

            public void setRemainingText(String remainingText) {
                this.remainingText = remainingText;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setTeacherAvatar(String teacherAvatar) {
                this.teacherAvatar = teacherAvatar;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public void setTermId(int termId) {
                this.termId = termId;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }

            public void setTutorAvatar(String tutorAvatar) {
                this.tutorAvatar = tutorAvatar;
            }

            /**
             * Like every setter in both classes, it accepts null or any value without validation.
             */
            public void setTutorName(String tutorName) {
                this.tutorName = tutorName;
            }
        }
    }
}
