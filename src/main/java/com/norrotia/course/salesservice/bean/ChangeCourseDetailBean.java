/*
 * Holds the data for one course change: top-level exchange fields plus a nested ProdDetailBean
 * with the course's descriptive, price, schedule, teacher and tutor values. Both classes are plain
 * mutable holders with a get/set pair per field. No method checks, converts or derives anything,
 * so whatever is set is returned unchanged. Primitive fields start at 0 or false and reference
 * fields at null until they are set.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

public class ChangeCourseDetailBean {

    /**
     * A long whose unit is not fixed here; no method converts or validates it.
     */
    private long exchangeTime;
    private String paymentId;
    /**
     * Null until setProdDetail is called; getProdDetail returns this same instance, so edits made
     * through it change this bean's detail.
     */
    private ProdDetailBean prodDetail;
    /**
     * Stored next to productId with no link to ProdDetailBean's prodVerson, so the two values can
     * differ.
     */
    private int version;
    private String productId;
    /**
     * Exposed as property change through isChange/setChange under JavaBean naming, so there is no
     * getChange.
     */
    private boolean change;


    public long getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(long exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public ProdDetailBean getProdDetail() {
        return prodDetail;
    }

    /**
     * Replaces the reference as given; passing null clears it, and getProdDetail then returns
     * null.
     */
    public void setProdDetail(ProdDetailBean prodDetail) {
        this.prodDetail = prodDetail;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    /**
     * A static nested holder, so it can be created without an outer ChangeCourseDetailBean. Every
     * value is set and read through its own accessor pair, and nothing is computed from other
     * fields.
     */
    public static class ProdDetailBean {

        /**
         * Declared as Object, like several fields below, so any value type can be stored. Callers
         * must check and cast what they read back, and null is the default.
         */
        private Object activities;
        private boolean addShopCart;
        /**
         * Like endTime, startTime and now below, this is a long whose unit is not set by this
         * class; no ordering between these values is checked.
         */
        private long applyEndTime;
        /**
         * applyNum, maxMember, classMaxMember, curMaxMember and remaining are independent ints.
         * None is recomputed from another; for example, remaining is not maxMember minus applyNum
         * here.
         */
        private int applyNum;
        private boolean bought;
        private int classMaxMember;
        private String courseIntroImg;
        private int courseCount;
        private String courseIntro;
        /**
         * The text label and its numeric id are stored separately, as are courseType, edition,
         * grade, subject and term; changing one leaves its partner as it was.
         */
        private String courseLevel;
        private int courseLevelId;
        private int courseMark;
        private String courseMarkValue;
        private String courseOutline;
        private Object courseShareUrl;
        private String courseTitle;
        private String courseType;
        private int courseTypeId;
        private String courseVideo;
        /**
         * Object-typed, while courseVideo is a String, so the two can hold values of different
         * kinds.
         */
        private Object courseVideoSnap;
        private int curMaxMember;
        /**
         * Prices are doubles, so a value such as 0.1 is held as the nearest binary fraction.
         * Amounts read from here should be rounded before they are shown or compared.
         */
        private double currentPrice;
        private int difficulty;
        /**
         * The discount dates, description and price are Object-typed, while currentPrice and
         * originalPrice are doubles. A discount price comes back in whatever form it was stored
         * and is never combined with the other prices here.
         */
        private Object discountEndDate;
        private Object discountDesc;
        private Object discountPrice;
        private Object discountStartDate;
        private Object displayEndDate;
        private Object displayStartDate;
        /**
         * A plain int with no range check; any value, including a negative one, is stored as given
         * (the same holds for playType and difficulty).
         */
        private int classType;
        private int duration;
        private String edition;
        private int editionId;
        private long endTime;
        private Object frequency;
        private String grade;
        private int gradeId;
        /**
         * An int id kept apart from the String prodId and the outer productId; no method relates
         * them.
         */
        private int id;
        /**
         * Object despite the is-prefix, so getIsSpecialCourse returns whatever was stored,
         * possibly null, rather than a boolean.
         */
        private Object isSpecialCourse;
        private Object isSpecialUser;
        private int maxMember;
        private Object notAllowBuy;
        private Object notAllowReason;
        /**
         * A stored long. The class never reads the system clock, so this holds only what setNow
         * last put there.
         */
        private long now;
        private double originalPrice;
        private int playType;
        private String prodId;
        private int prodVerson;
        private Object refundDesc;
        private int remaining;
        private long startTime;
        private String subject;
        private int subjectId;
        private String teacherAvatar;
        /**
         * teacherId and tutorId are ints that default to 0, so an id that was never set reads as
         * 0.
         */
        private int teacherId;
        /**
         * Object-typed while teacherIntroImg is a String; the two are set independently.
         */
        private Object teacherIntro;
        private String teacherIntroImg;
        private String teacherName;
        private String tutorQrCode;
        private String tutorAvatar;
        private int tutorId;
        private Object tutorIntro;
        private String tutorName;
        private Object teacherVideo;
        /**
         * A primitive boolean, so an unset value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean refunding;
        private String term;
        private int termId;
        private int courserContentId;
        /**
         * Text held apart from the int remaining; setting one does not update the other.
         */
        private String remainingText;
        /**
         * An int that defaults to 0; no method ties it to the evaluation flags below.
         */
        private int remainingEvaluationCount;
        private boolean evaluation;
        private boolean evaluationResult;
        /**
         * A boolean flag next to the Object-typed summerDiscountAmount; no method reads one to
         * decide the other.
         */
        private boolean matchSummerContinuousCourse;
        private Object summerDiscountAmount;
        private String grindingScenario;
        /**
         * Null until set; getTeachingStyle hands back this same list reference, so changes a
         * caller makes are seen by every later reader.
         */
        private List<String> teachingStyle;

        /**
         * Returns the stored Object unchanged; callers must test its runtime type before casting.
         */
        public Object getActivities() {
            return activities;
        }

        public void setActivities(Object activities) {
            this.activities = activities;
        }

        /**
         * Primitive boolean getters use the is-prefix, giving JavaBean properties such as
         * addShopCart and bought.
         */
        public boolean isAddShopCart() {
            return addShopCart;
        }

        public void setAddShopCart(boolean addShopCart) {
            this.addShopCart = addShopCart;
        }

        public long getApplyEndTime() {
            return applyEndTime;
        }

        public void setApplyEndTime(long applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public boolean isBought() {
            return bought;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public int getClassMaxMember() {
            return classMaxMember;
        }

        public void setClassMaxMember(int classMaxMember) {
            this.classMaxMember = classMaxMember;
        }

        public String getCourseIntroImg() {
            return courseIntroImg;
        }

        public void setCourseIntroImg(String courseIntroImg) {
            this.courseIntroImg = courseIntroImg;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public void setCourseLevel(String courseLevel) {
            this.courseLevel = courseLevel;
        }

        public int getCourseLevelId() {
            return courseLevelId;
        }

        public void setCourseLevelId(int courseLevelId) {
            this.courseLevelId = courseLevelId;
        }

        public int getCourseMark() {
            return courseMark;
        }

        public void setCourseMark(int courseMark) {
            this.courseMark = courseMark;
        }

        public String getCourseMarkValue() {
            return courseMarkValue;
        }

        public void setCourseMarkValue(String courseMarkValue) {
            this.courseMarkValue = courseMarkValue;
        }

        public String getCourseOutline() {
            return courseOutline;
        }

        public void setCourseOutline(String courseOutline) {
            this.courseOutline = courseOutline;
        }

        public Object getCourseShareUrl() {
            return courseShareUrl;
        }

        public void setCourseShareUrl(Object courseShareUrl) {
            this.courseShareUrl = courseShareUrl;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public int getCourseTypeId() {
            return courseTypeId;
        }

        public void setCourseTypeId(int courseTypeId) {
            this.courseTypeId = courseTypeId;
        }

        public String getCourseVideo() {
            return courseVideo;
        }

        public void setCourseVideo(String courseVideo) {
            this.courseVideo = courseVideo;
        }

        public Object getCourseVideoSnap() {
            return courseVideoSnap;
        }

        public void setCourseVideoSnap(Object courseVideoSnap) {
            this.courseVideoSnap = courseVideoSnap;
        }

        public int getCurMaxMember() {
            return curMaxMember;
        }

        public void setCurMaxMember(int curMaxMember) {
            this.curMaxMember = curMaxMember;
        }

        /**
         * Returns the raw double as stored; no currency scaling or rounding happens here.
         */
        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public Object getDiscountEndDate() {
            return discountEndDate;
        }

        public void setDiscountEndDate(Object discountEndDate) {
            this.discountEndDate = discountEndDate;
        }

        public Object getDiscountDesc() {
            return discountDesc;
        }

        public void setDiscountDesc(Object discountDesc) {
            this.discountDesc = discountDesc;
        }

        public Object getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(Object discountPrice) {
            this.discountPrice = discountPrice;
        }

        public Object getDiscountStartDate() {
            return discountStartDate;
        }

        public void setDiscountStartDate(Object discountStartDate) {
            this.discountStartDate = discountStartDate;
        }

        public Object getDisplayEndDate() {
            return displayEndDate;
        }

        public void setDisplayEndDate(Object displayEndDate) {
            this.displayEndDate = displayEndDate;
        }

        public Object getDisplayStartDate() {
            return displayStartDate;
        }

        public void setDisplayStartDate(Object displayStartDate) {
            this.displayStartDate = displayStartDate;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public int getEditionId() {
            return editionId;
        }

        public void setEditionId(int editionId) {
            this.editionId = editionId;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public Object getFrequency() {
            return frequency;
        }

        public void setFrequency(Object frequency) {
            this.frequency = frequency;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The getter name is built from the whole field name, so the JavaBean property is
         * isSpecialCourse, read through getIsSpecialCourse.
         */
        public Object getIsSpecialCourse() {
            return isSpecialCourse;
        }

        public void setIsSpecialCourse(Object isSpecialCourse) {
            this.isSpecialCourse = isSpecialCourse;
        }

        public Object getIsSpecialUser() {
            return isSpecialUser;
        }

        public void setIsSpecialUser(Object isSpecialUser) {
            this.isSpecialUser = isSpecialUser;
        }

        public int getMaxMember() {
            return maxMember;
        }

        public void setMaxMember(int maxMember) {
            this.maxMember = maxMember;
        }

        public Object getNotAllowBuy() {
            return notAllowBuy;
        }

        public void setNotAllowBuy(Object notAllowBuy) {
            this.notAllowBuy = notAllowBuy;
        }

        public Object getNotAllowReason() {
            return notAllowReason;
        }

        public void setNotAllowReason(Object notAllowReason) {
            this.notAllowReason = notAllowReason;
        }

        public long getNow() {
            return now;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public int getProdVerson() {
            return prodVerson;
        }

        public void setProdVerson(int prodVerson) {
            this.prodVerson = prodVerson;
        }

        public Object getRefundDesc() {
            return refundDesc;
        }

        public void setRefundDesc(Object refundDesc) {
            this.refundDesc = refundDesc;
        }

        /**
         * Returns the stored count as set; it is not recalculated from applyNum or maxMember.
         */
        public int getRemaining() {
            return remaining;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public Object getTeacherIntro() {
            return teacherIntro;
        }

        public void setTeacherIntro(Object teacherIntro) {
            this.teacherIntro = teacherIntro;
        }

        public String getTeacherIntroImg() {
            return teacherIntroImg;
        }

        public void setTeacherIntroImg(String teacherIntroImg) {
            this.teacherIntroImg = teacherIntroImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTutorQrCode() {
            return tutorQrCode;
        }

        public void setTutorQrCode(String tutorQrCode) {
            this.tutorQrCode = tutorQrCode;
        }

        public String getTutorAvatar() {
            return tutorAvatar;
        }

        public void setTutorAvatar(String tutorAvatar) {
            this.tutorAvatar = tutorAvatar;
        }

        public int getTutorId() {
            return tutorId;
        }

        public void setTutorId(int tutorId) {
            this.tutorId = tutorId;
        }

        public Object getTutorIntro() {
            return tutorIntro;
        }

        public void setTutorIntro(Object tutorIntro) {
            this.tutorIntro = tutorIntro;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        public Object getTeacherVideo() {
            return teacherVideo;
        }

        public void setTeacherVideo(Object teacherVideo) {
            this.teacherVideo = teacherVideo;
        }

        public boolean isRefunding() {
            return refunding;
        }

        public void setRefunding(boolean refunding) {
            this.refunding = refunding;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public int getTermId() {
            return termId;
        }

        public void setTermId(int termId) {
            this.termId = termId;
        }

        public int getCourserContentId() {
            return courserContentId;
        }

        public void setCourserContentId(int courserContentId) {
            this.courserContentId = courserContentId;
        }

        public String getRemainingText() {
            return remainingText;
        }

        public void setRemainingText(String remainingText) {
            this.remainingText = remainingText;
        }

        public int getRemainingEvaluationCount() {
            return remainingEvaluationCount;
        }

        public void setRemainingEvaluationCount(int remainingEvaluationCount) {
            this.remainingEvaluationCount = remainingEvaluationCount;
        }

        public boolean isEvaluation() {
            return evaluation;
        }

        public void setEvaluation(boolean evaluation) {
            this.evaluation = evaluation;
        }

        public boolean isEvaluationResult() {
            return evaluationResult;
        }

        public void setEvaluationResult(boolean evaluationResult) {
            this.evaluationResult = evaluationResult;
        }

        public boolean isMatchSummerContinuousCourse() {
            return matchSummerContinuousCourse;
        }

        public void setMatchSummerContinuousCourse(boolean matchSummerContinuousCourse) {
            this.matchSummerContinuousCourse = matchSummerContinuousCourse;
        }

        public Object getSummerDiscountAmount() {
            return summerDiscountAmount;
        }

        public void setSummerDiscountAmount(Object summerDiscountAmount) {
            this.summerDiscountAmount = summerDiscountAmount;
        }

        public String getGrindingScenario() {
            return grindingScenario;
        }

        public void setGrindingScenario(String grindingScenario) {
            this.grindingScenario = grindingScenario;
        }

        public List<String> getTeachingStyle() {
            return teachingStyle;
        }

        /**
         * Stores the given reference without copying, so later changes to the caller's list show
         * through this bean.
         */
        public void setTeachingStyle(List<String> teachingStyle) {
            this.teachingStyle = teachingStyle;
        }
    }
}
