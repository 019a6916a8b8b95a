/*
 * Carries the data for one class as the payload type of PelleMexBaseResponseBean. DataBean holds
 * the course, teacher, tutor, payment, QR-code and status fields, and can hold a nested
 * CourseLessonData with substitute-teacher details. Several getters turn a null boxed value into a
 * fixed default (0, -1 or Integer.MIN_VALUE) so callers can compare it without a null check. The
 * remaining getters return the stored value as is, null included. Only some fields have setters;
 * the others are never assigned in this file and keep whatever value the object was filled with.
 */
package com.norrotia.course.mycourse.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * Declares DataBean as the generic payload type of PelleMexBaseResponseBean; this outer class adds
 * no fields or methods of its own beyond its two nested classes.
 */
public class UkeClassBean extends PelleMexBaseResponseBean<UkeClassBean.DataBean> {
    public static class DataBean {
        private static final long serialVersionUID = 1L;

        private Integer id;
        private Integer   classStatus;
        private String  courseTitle;
        private String  courseLevel;
        private String     courseIntro;
        private String     grade;
        private String  subject;
        /**
         * Read through getTotalLessonNum, a null here becomes 0, so a count computed from it never
         * needs a null check.
         */
        private Integer totalLessonNum;
        //不包含排课的未上课
        private Integer finishLessonNum;
        private String  teacherName;
        private String  teacherAvatar;
        private String  term;
        private Integer     courseLevelId;
        private Integer     gradeId;
        private Integer     subjectId;
        private Integer     termId;
        private Long teacherId;
        private Long tutorId;
        private String  tutorName;
        private String  tutorAvatar;
        private String  tutorQrCode;
        private String  wechatGroupQRCode;
        private String  wechatGroupQRCodeStatus;
        private String  paymentId;
        private Boolean bought;
        private String  lessonTimeInterval;
        private Long    startTimeStamp;
        //1-必购和选购均未满足；2-排课；3-正常上课(购买了必修或必修和选修)；4-仅购买选修（包括必修免费）
        private Integer version;
        private String  tutorWechatQRCode;
        private String  tutorWechatQRCodeStatus;
        private String  tutorAndClassWechatQRCodeKey;
        private Integer buyType;
        private Integer isGrinding;
        private String  subPaymentId;
        //排课前降级状态，用于判断是否可以调班，1:原商品不降级;2:原商品需要降级
        private int originalProdIdState;
        private String grindingScenario;
        private boolean gridingShow;
        private boolean aiExam;
        private String examAnawerUrl;
        /**
         * getTutorInfoList hands back this same list object, so changes a caller makes to it are
         * visible through this bean; it can also be null.
         */
        private  List<TutorInfo> tutorInfoList;
        private String          prodId;
        /**
         * 0：大班课，1：小班课
         */
        private Integer classType;
        //是否退费中
        private boolean refunding;
        //0 未生成 1生成中 2 已生成
        private int hadGeneratedReport;
        //用户是否拥有售后状态
        private boolean showAfterSale;
        //用户是否拥有我的试卷状态
        private boolean showPaper = false;
        //用户是否拥有上课前审核状态
        private boolean showReadyOfTheClass;
        //用户是否拥有上课前审核状态
        private boolean readyOfTheClass;
        //能否购买标杆课
        private String benchmarkLessonId;
        /**
         * Stays null when absent; getCourseLesson does not substitute an empty CourseLessonData,
         * so callers must check before calling getProxyTeaName.
         */
        private CourseLessonData courseLesson;
        private String courseMark; //secondary旧版三门 高中版精品高效 北京朝阳
        //能否调换版本 1：能调，0不能调
        private int limit;
        /**
         * Also 0 until setPlayType is called, the first value in the trailing note.
         */
        private int    playType; //productType 0线上 1线下大班课，2线上精益
        private PublicAccountInfo weChatYukeAccount;
        //教材版本
        private String edition;
        private int editionId;

        public String getBenchmarkLessonId() {
            return benchmarkLessonId;
        }

        /**
         * Returned as the boxed Boolean, so unboxing the result into a boolean throws
         * NullPointerException when the value is absent.
         */
        public Boolean getBought() {
            return bought;
        }

        public Integer getBuyType() {
            // buyType is unboxed only on the non-null branch of the ternary, so a missing value
            // yields 0 instead of a NullPointerException.
            return buyType == null ? 0 : buyType;
        }

        public Integer getClassStatus() {
            // A missing status is mapped to Integer.MIN_VALUE rather than 0, so it never equals a
            // status code of 0 or any other small value a caller tests for.
            return classStatus == null ? Integer.MIN_VALUE : classStatus;
        }

        public int getClassType() {
            // Unboxes to int and maps null to -1, so a missing class type is distinct from both 0
            // (large class) and 1 (small class).
            return classType == null ? -1 : classType;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public CourseLessonData getCourseLesson() {
            return courseLesson;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public Integer getCourseLevelId() {
            return courseLevelId;
        }

        public String getCourseMark() {
            return courseMark;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getEdition() {
            return edition;
        }

        public int getEditionId() {
            return editionId;
        }

        public String getExamAnawerUrl() {
            return examAnawerUrl;
        }

        /**
         * Unlike getTotalLessonNum, this has no default and returns null when the count is absent.
         */
        public Integer getFinishLessonNum() {
            return finishLessonNum;
        }

        public String getGrade() {
            return grade;
        }

        public Integer getGradeId() {
            return gradeId;
        }

        public String getGrindingScenario() {
            return  grindingScenario;
        }

        public int getHadGeneratedReport() {
            return hadGeneratedReport;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIsGrinding() {
            // Null becomes 0, so a missing grinding flag reads the same as an explicit 0.
            return isGrinding == null ? 0 : isGrinding;
        }

        public String getLessonTimeInterval() {
            return lessonTimeInterval;
        }

        public int getLimit() {
            return limit;
        }

        public int getOriginalProdIdState() {
            return originalProdIdState;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public int getPlayType() {
            return playType;
        }

        public String getProdId() {
            return prodId;
        }

        public boolean getShowPaper() {
            return showPaper;
        }

        public Long getStartTimeStamp() {
            return startTimeStamp;
        }

        public String getSubPaymentId() {
            return subPaymentId;
        }

        public String getSubject() {
            return subject;
        }

        public Integer getSubjectId() {
            return subjectId;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public Long getTeacherId() {
            // Returns null when absent, unlike getTutorId, which defaults to 0.
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTerm() {
            return term;
        }

        public Integer getTermId() {
            return termId;
        }

        public Integer getTotalLessonNum() {
            return totalLessonNum == null ? 0:totalLessonNum;
        }

        public String getTutorAndClassWechatQRCodeKey() {
            return tutorAndClassWechatQRCodeKey;
        }

        public String getTutorAvatar() {
            return tutorAvatar;
        }

        public Long    getTutorId() {
            // The literal 0 next to a Long makes the conditional a long expression: a null tutorId
            // yields 0L, and a non-null one is unboxed and boxed again into a Long.
            return tutorId == null ? 0:tutorId;
        }

        public List<TutorInfo> getTutorInfoList() {
            return tutorInfoList;
        }

        public String getTutorName() {
            return tutorName;
        }

        public String getTutorQrCode() {
            return tutorQrCode;
        }

        public String getTutorWechatQRCode() {
            return tutorWechatQRCode;
        }

        public String getTutorWechatQRCodeStatus() {
            return tutorWechatQRCodeStatus;
        }

        /**
         * No default is applied, so the caller sees null when the state is absent.
         */
        public Integer getVersion() {
            return version;
        }

        public PublicAccountInfo getWeChatYukeAccount() {
            return weChatYukeAccount;
        }

        public String getWechatGroupQRCode() {
            return wechatGroupQRCode;
        }

        public String getWechatGroupQRCodeStatus() {
            return wechatGroupQRCodeStatus;
        }

        public boolean isAiExam() {
            return aiExam;
        }

        public boolean isGridingShow() {
            return  gridingShow;
        }

        public boolean isReadyOfTheClass() {
            return readyOfTheClass;
        }

        public boolean isRefunding() {
            return refunding;
        }
        public boolean isShowAfterSale() {
            return showAfterSale;
        }

        public boolean isShowReadyOfTheClass() {
            return showReadyOfTheClass;
        }

        /**
         * Setters cover only some fields; id, courseTitle, teacherName, bought, refunding,
         * showPaper and the other fields without one cannot be changed through this class.
         */
        public void setBenchmarkLessonId(String benchmarkLessonId) {
            this.benchmarkLessonId = benchmarkLessonId;
        }

        public void setCourseLesson(CourseLessonData courseLesson) {
            this.courseLesson = courseLesson;
        }

        public void setCourseMark(String courseMark) {
            this.courseMark = courseMark;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public void setEditionId(int editionId) {
            this.editionId = editionId;
        }

        public void setGridingShow(boolean gridingShow) {
            this.gridingShow = gridingShow;
        }

        public void setGrindingScenario(String grindingScenario) {
            this.grindingScenario = grindingScenario;
        }

        public void setHadGeneratedReport(int hadGeneratedReport) {
            this.hadGeneratedReport = hadGeneratedReport;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOriginalProdIdState(int originalProdIdState) {
            this.originalProdIdState = originalProdIdState;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setReadyOfTheClass(boolean readyOfTheClass) {
            this.readyOfTheClass = readyOfTheClass;
        }

        public void setShowAfterSale(boolean showAfterSale) {
            this.showAfterSale = showAfterSale;
        }

        public void setShowReadyOfTheClass(boolean showReadyOfTheClass) {
            this.showReadyOfTheClass = showReadyOfTheClass;
        }

        public void setSubPaymentId(String subPaymentId) {
            this.subPaymentId = subPaymentId;
        }

        public void setTutorAndClassWechatQRCodeKey(String tutorAndClassWechatQRCodeKey) {
            this.tutorAndClassWechatQRCodeKey = tutorAndClassWechatQRCodeKey;
        }

        public void setTutorWechatQRCode(String tutorWechatQRCode) {
            this.tutorWechatQRCode = tutorWechatQRCode;
        }

        public void setTutorWechatQRCodeStatus(String tutorWechatQRCodeStatus) {
            this.tutorWechatQRCodeStatus = tutorWechatQRCodeStatus;
        }

        public void setWeChatYukeAccount(PublicAccountInfo weChatYukeAccount) {
            this.weChatYukeAccount = weChatYukeAccount;
        }

        public void setWechatGroupQRCode(String wechatGroupQRCode) {
            this.wechatGroupQRCode = wechatGroupQRCode;
        }

        public void setWechatGroupQRCodeStatus(String wechatGroupQRCodeStatus) {
            this.wechatGroupQRCodeStatus = wechatGroupQRCodeStatus;
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }

    /**
     * 标杆课相关
     */
    public static class CourseLessonData {
        /**
         * Primitive, so it is false unless setProxyLesson has been called with true.
         */
        private boolean proxyLesson;//是否代课
        private String proxyTeaName;//代课老师姓名

        public boolean getProxyLesson() {
            return proxyLesson;
        }

        public String getProxyTeaName() {
            // A missing substitute-teacher name comes back as an empty string instead of null, so
            // callers can display or concatenate it without a null check.
            if(proxyTeaName == null){
                return "";
            }
            return proxyTeaName;
        }

        public void setProxyLesson(boolean proxyLesson) {
            this.proxyLesson = proxyLesson;
        }

        public void setProxyTeaName(String proxyTeaName) {
            this.proxyTeaName = proxyTeaName;
        }
    }

}
