/*
 * Describes one purchased course. It holds the course, grade, subject, term and edition labels
 * with their ids, teacher and tutor details, payment and order ids, lesson counts and status
 * flags. It implements Serializable, and so does TutorInfo, so the entries of tutorInfoList can be
 * serialized with it. Most fields are only read through getters; courseMark, grindingScenario,
 * editionId, the payment ids, readyOfTheClass and showAfterSale can also be set. Two getters
 * replace null with 0, and two flags are derived from courseMark and grindingScenario.
 */
package com.norrotia.course.mycourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:获取我的购买课程
 */

public class MyCourseBean implements Serializable {
    /**
     * Primitive, so it reads false until a value is filled in, unlike the Integer fields beside
     * it, which stay null.
     */
    private boolean bought;
    private Integer classStatus;
    private Integer version;
    //课程类别
    private int classType;
    //课程标签
    private String courseMark;
    //课程等级
    private String courseLevel;
    private Integer courseLevelId;
    //年级
    private String grade;
    private Integer gradeId;
    private Integer id;
    //学科
    private String subject;
    private Integer subjectId;
    // 播放类型
    private int playType;
    /** 购买方式 */
    private Integer buyType;
    //付费Id
    private String paymentId;
    // 子订单Id
    private String subPaymentId;
    // 鱿币支付共享子订单转移类型
    private int originalProdIdState;
    //课程名称
    private String courseTitle;
    //课程描述
    private String courseIntro;
    /**教材版本*/
    private String edition;
    private String term;
    private Integer termId;
    /**讲义formatProdId，从接口里拿*/
    private String prodId;
    // 辅导老师二维码
    private String tutorQrCode;
    //辅导老师名称
    private String tutorName;
    // 辅导老师头像
    private String tutorAvatar;
    //辅导老师ID
    private Long tutorId;
    //上课时间段
    private String lessonTimeInterval;
    // 上课老师id
    private Long teacherId;
    // 老师姓名
    private String teacherName;
    // 老师头像
    private String teacherAvatar;
    //用户剩余课时
    private Integer remainLectures;
    //完成课程数
    private Integer finishLessonNum;
    //课次信息
    private CourseLesson courseLesson;
    // 班级开课时间
    private Long startTimeStamp;
    // 总课时
    private Integer totalLessonNum;
    private boolean readyOfTheClass;
    //辅导老师信息
    private List<TutorInfo> tutorInfoList;
    private String grindingScenario;
    /**
     * Primitive flag that defaults to false and has a getter but no setter.
     */
    private boolean refunding;
    /** 是否显示售后 */
    private boolean showAfterSale;
    public boolean isBought() {
        return bought;
    }
    /**
     * Maps a missing buyType to 0, so callers can unbox the result without a null check. Note that
     * a stored 0 and an absent value look the same here.
     */
    public Integer getBuyType() {
        return null==buyType?0:buyType;
    }
    /**
     * Returns the raw wrapper, which may be null, unlike getBuyType and getRemainLectures, which
     * substitute 0.
     */
    public Integer getClassStatus() {
        return classStatus;
    }
    public int getClassType() {
        return classType;
    }
    public String getCourseIntro() {
        return courseIntro;
    }
    public CourseLesson getCourseLesson() {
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
    /**
     * Primitive, so it reads 0 until setEditionId stores a value; it is set independently of the
     * edition label.
     */
    private int editionId;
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
        return grindingScenario;
    }
    public Integer getId() {
        return id;
    }
    public String getLessonTimeInterval() {
        return lessonTimeInterval;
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
    /**
     * Returns 0 when remainLectures was never filled, so null gives 0 and 3 gives 3. Arithmetic on
     * the result cannot fail on unboxing.
     */
    public Integer getRemainLectures() {
        return null == remainLectures ? 0 : remainLectures;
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
        return totalLessonNum;
    }
    public String getTutorAvatar() {
        return tutorAvatar;
    }
    public Long getTutorId() {
        return tutorId;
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
    public Integer getVersion() {
        return version;
    }
    public boolean isReadyOfTheClass() {
        return readyOfTheClass;
    }
    public boolean isRefunding() {
        return refunding;
    }
    /**
     * True only when courseMark is exactly "4" and grindingScenario is exactly "5". Calling equals
     * on the literals keeps null fields from throwing. Every course that passes this also passes
     * isTempCourse.
     */
    public boolean isSelfCourse() {
        return "4".equals(courseMark) && "5".equals(grindingScenario);
    }
    public boolean isShowAfterSale() {
        return showAfterSale;
    }
    /**
     * Checks courseMark alone, so it is the wider test. For example, courseMark "4" with
     * grindingScenario "3" is a temp course but not a self course.
     */
    public boolean isTempCourse() {
        return "4".equals(courseMark);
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
    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }
    public void setOriginalProdIdState(int originalProdIdState) {
        this.originalProdIdState = originalProdIdState;
    }
    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
    public void setReadyOfTheClass(boolean readyOfTheClass) {
        this.readyOfTheClass = readyOfTheClass;
    }
    public void setShowAfterSale(boolean showAfterSale) {
        this.showAfterSale = showAfterSale;
    }
    public void setSubPaymentId(String subPaymentId) {
        this.subPaymentId = subPaymentId;
    }

}
