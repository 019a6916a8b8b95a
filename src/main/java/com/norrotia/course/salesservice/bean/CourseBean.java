/*
 * Holds one course record as plain mutable state: course, pricing, teacher, schedule and location
 * fields, plus a list of per-lesson entries in the nested LessonsBean. Nothing is computed or
 * validated here. Each getter returns its field as last set, and unset fields keep Java defaults
 * (0, false, null). Many attributes come as a numeric code paired with a display text field, and
 * the two halves are set separately. Both classes implement Serializable, so a whole course with
 * its lessons can pass through Java serialization.
 */
package com.norrotia.course.salesservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields follow the keys of the sample record in the comment below. The class adds fields beyond
 * that sample, such as teacher and tutor ids and names, remainNum, grade, price and the state
 * flags at the end.
 */
public class CourseBean implements Serializable {

    /**
     * actualFinishLessonNum : 0
     * actualTotalLessonNum : 0
     * city : 北京市
     * classType : 3
     * classify : 1
     * classifyVal : 英语
     * courseIntro : XXXXX
     * courseLevel : 二年级
     * courseLevelId : 1
     * courseMark : 3
     * courseMarkVal : 学科知识技巧类
     * courseOutline : XXXXX
     * coursePeriod : 1
     * coursePeriodVal : abcd
     * courseRuleTag : 2
     * courseTitle : 人教版英语第二学期二年级语文下册第1轮拔高：小荷才露尖尖角
     * courseTypeId : 3
     * courseTypeVal : 拔高重点班
     * currentPrice : 1.0
     * district : 宣武区
     * edition : 人教版
     * editionId : 1
     * gradeId : 1
     * grindingScenario : XXX
     * id : 0
     * isGoods : false
     * isMinorSubject : 0
     * lessonTotal : 12
     * lessons : [{"attendance":"出勤","completion":"-1","lessonName":"第三课  鸟的天堂","lessonNum":1,"onLessonTime":1550650928000},{"attendance":"-1","completion":"-1","lessonName":"第22课 雷雨","lessonNum":2,"onLessonTime":1550650928000}]
     * originalPaymentId : 1909
     * originalPrice : 1.0
     * paymentId : 1909
     * playType : 1
     * playTypeVal : 直播
     * prodId : AsdfVGHS122345dVBN
     * prodVerson : 0
     * province : 北京
     * saleType : 1
     * saleTypeVal : xxx
     * startTime : 1550650928000
     * subject : 语文
     * subjectId : 4
     * teacherAvatar : XXX
     * term : 上
     * termId : 1
     * tutorAvatar : XXX
     */

    private static final long serialVersionUID = -8672631948665558419L;
    /**
     * actualFinishLessonNum and actualTotalLessonNum are stored as given. No code here derives
     * them from the lessons list, so they can differ from its size.
     */
    private int actualFinishLessonNum;
    private int actualTotalLessonNum;
    private String city;
    private int classType;
    /**
     * classify holds a code and classifyVal its text. The same pairing recurs for courseMark,
     * coursePeriod, courseTypeId, playType, saleType, expressStatus, courseStandardType and
     * courseModel, and ids such as courseLevelId, editionId, gradeId, subjectId and termId pair
     * with their text fields the same way. Setting one half never updates the other, so set both
     * together.
     */
    private int classify;
    private String classifyVal;
    private String courseIntro;
    private String courseLevel;
    private int courseLevelId;
    private int courseMark;
    private String courseMarkVal;
    private String courseOutline;
    private int coursePeriod;
    private String coursePeriodVal;
    private int courseRuleTag;
    private String courseTitle;
    private int courseTypeId;
    private String courseTypeVal;
    /**
     * currentPrice, originalPrice and the later price field are three separate doubles, and none
     * is computed from another here.
     */
    private double currentPrice;
    private String district;
    private String edition;
    private int editionId;
    private int gradeId;
    private String grindingScenario;
    private int id;
    /**
     * The accessors are isGoods() and setGoods(), so bean-style tools name this property goods,
     * while tools that read fields directly see isGoods.
     */
    private boolean isGoods;
    /**
     * An int flag rather than a boolean, so callers compare it with a number. An unset bean reads
     * 0.
     */
    private int isMinorSubject;
    private int lessonTotal;
    /**
     * Both payment ids are Strings, so compare them with equals rather than ==.
     */
    private String originalPaymentId;
    private double originalPrice;
    private String paymentId;
    private int playType;
    private String playTypeVal;
    private String prodId;
    /**
     * Spelled prodVerson in the field and its accessors, while SelectCourse uses prodVersion.
     * Values have to be moved between the two by hand.
     */
    private int prodVerson;
    private String province;
    private int remainNum;
    private int saleType;
    private String saleTypeVal;
    /**
     * startTime is a String, while each lesson's onLessonTime is a long, so comparing a course
     * start with lesson times needs a conversion first.
     */
    private String startTime;
    private String subject;
    private int subjectId;
    private String teacherAvatar;
    private int teacherId;
    private String teacherName;
    private String term;
    private int termId;
    private String tutorAvatar;
    private int tutorId;
    private String tutorName;
    /**
     * The reference is stored and returned as is. It stays null until setLessons is called, and
     * changes made through the list from getLessons() reach this bean. For Java serialization the
     * elements are LessonsBean, which is Serializable, and the List implementation placed here
     * must be serializable too.
     */
    private List<LessonsBean> lessons;
    private String grade;
    private double price;
    /**
     * lessonDone and totalLessonNum are another pair of lesson counts beside
     * actualFinishLessonNum, actualTotalLessonNum and lessonTotal. Each is set on its own.
     */
    private int lessonDone;
    private int totalLessonNum;
    /**
     * Defaults to false until set.
     */
    private boolean currentCourseFlag;  // 是否为当前上课列表课程：true：为当前上课列表课程，false：不为为当前上课列表课程，
    /**
     * A bean that never had setCourseState called reads 0, the first listed state, so an unset
     * value can't be told apart from a real 0.
     */
    private int courseState;    // 课程状态（0：待开课，1：未上课，2：已上课，-1已下课）
    /**
     * Only 1 is named as local, and an unset bean reads 0.
     */
    private int local;  // 是否为当地课程 1 为当地课程
    /**
     * The default 0 is none of the four listed codes, so code switching on this field needs a
     * branch for it.
     */
    private int courseExchangeOrRefundFlag; //（1-允许直接换课/退款,2-退款不退课,3-禁止退费退课,4-允许申请退费）
    /**
     * The default 0 matches the disabled value. expressStatusVal holds the matching text and is
     * set separately.
     */
    private int expressStatus;     //邮寄状态, 0为禁用, 1为允许
    private int acYear;//学年
    private String expressStatusVal;

    /**
     * Each getter and setter below reads or writes exactly one field, with no checks and no
     * copying.
     */
    public int getActualFinishLessonNum() {
        return actualFinishLessonNum;
    }

    public int getActualTotalLessonNum() {
        return actualTotalLessonNum;
    }

    public String getCity() {
        return city;
    }

    public int getClassType() {
        return classType;
    }

    public int getClassify() {
        return classify;
    }

    public String getClassifyVal() {
        return classifyVal;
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

    public int getCourseMark() {
        return courseMark;
    }

    public String getCourseMarkVal() {
        return courseMarkVal;
    }

    public String getCourseOutline() {
        return courseOutline;
    }

    public int getCoursePeriod() {
        return coursePeriod;
    }

    public String getCoursePeriodVal() {
        return coursePeriodVal;
    }

    public int getCourseRuleTag() {
        return courseRuleTag;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public String getCourseTypeVal() {
        return courseTypeVal;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public String getDistrict() {
        return district;
    }

    public String getEdition() {
        return edition;
    }

    public int getEditionId() {
        return editionId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGrindingScenario() {
        return grindingScenario;
    }

    public int getId() {
        return id;
    }

    public boolean isGoods() {
        return isGoods;
    }

    public int getIsMinorSubject() {
        return isMinorSubject;
    }

    public int getLessonTotal() {
        return lessonTotal;
    }

    public String getOriginalPaymentId() {
        return originalPaymentId;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public int getPlayType() {
        return playType;
    }

    public String getPlayTypeVal() {
        return playTypeVal;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdVerson() {
        return prodVerson;
    }

    public String getProvince() {
        return province;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getSaleTypeVal() {
        return saleTypeVal;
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

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public int getTeacherId() {
        return teacherId;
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

    public String getTutorAvatar() {
        return tutorAvatar;
    }

    public int getTutorId() {
        return tutorId;
    }

    public String getTutorName() {
        return tutorName;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setActualFinishLessonNum(int actualFinishLessonNum) {
        this.actualFinishLessonNum = actualFinishLessonNum;
    }

    public void setActualTotalLessonNum(int actualTotalLessonNum) {
        this.actualTotalLessonNum = actualTotalLessonNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setClassifyVal(String classifyVal) {
        this.classifyVal = classifyVal;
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

    public void setCourseMark(int courseMark) {
        this.courseMark = courseMark;
    }

    public void setCourseMarkVal(String courseMarkVal) {
        this.courseMarkVal = courseMarkVal;
    }

    public void setCourseOutline(String courseOutline) {
        this.courseOutline = courseOutline;
    }

    public void setCoursePeriod(int coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public void setCoursePeriodVal(String coursePeriodVal) {
        this.coursePeriodVal = coursePeriodVal;
    }

    public void setCourseRuleTag(int courseRuleTag) {
        this.courseRuleTag = courseRuleTag;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseTypeId(int courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setCourseTypeVal(String courseTypeVal) {
        this.courseTypeVal = courseTypeVal;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the isGoods field. The parameter drops the prefix to match the bean property name
     * goods.
     */
    public void setGoods(boolean goods) {
        isGoods = goods;
    }

    public void setIsMinorSubject(int isMinorSubject) {
        this.isMinorSubject = isMinorSubject;
    }

    public void setLessonTotal(int lessonTotal) {
        this.lessonTotal = lessonTotal;
    }

    public void setOriginalPaymentId(String originalPaymentId) {
        this.originalPaymentId = originalPaymentId;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayTypeVal(String playTypeVal) {
        this.playTypeVal = playTypeVal;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdVerson(int prodVerson) {
        this.prodVerson = prodVerson;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public void setSaleTypeVal(String saleTypeVal) {
        this.saleTypeVal = saleTypeVal;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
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

    public void setTutorAvatar(String tutorAvatar) {
        this.tutorAvatar = tutorAvatar;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through getLessons().
     */
    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public int getLessonDone() {
        return lessonDone;
    }

    public void setLessonDone(int lessonDone) {
        this.lessonDone = lessonDone;
    }

    public int getTotalLessonNum() {
        return totalLessonNum;
    }

    public void setTotalLessonNum(int totalLessonNum) {
        this.totalLessonNum = totalLessonNum;
    }

    public boolean isCurrentCourseFlag() {
        return currentCourseFlag;
    }

    public void setCurrentCourseFlag(boolean currentCourseFlag) {
        this.currentCourseFlag = currentCourseFlag;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public int getLocal() {
        return local;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public int getCourseExchangeOrRefundFlag() {
        return courseExchangeOrRefundFlag;
    }

    public void setCourseExchangeOrRefundFlag(int courseExchangeOrRefundFlag) {
        this.courseExchangeOrRefundFlag = courseExchangeOrRefundFlag;
    }

    public int getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
    }

    /**
     * Because serialVersionUID is fixed, data written before a field such as this was added still
     * reads back, with the new field left at its default.
     */
    private int courseStandardType;
    private String courseStandardTypeVal;


    public int getCourseStandardType() {
        return courseStandardType;
    }

    public void setCourseStandardType(int courseStandardType) {
        this.courseStandardType = courseStandardType;
    }

    public String getCourseStandardTypeVal() {
        return courseStandardTypeVal;
    }

    public void setCourseStandardTypeVal(String courseStandardTypeVal) {
        this.courseStandardTypeVal = courseStandardTypeVal;
    }

  private int courseModel;
  private String courseModelVal;

  public int getCourseModel() {
    return courseModel;
  }

  public void setCourseModel(int courseModel) {
    this.courseModel = courseModel;
  }

  public String getCourseModelVal() {
    return courseModelVal;
  }

  public void setCourseModelVal(String courseModelVal) {
    this.courseModelVal = courseModelVal;
  }

  public int getAcYear() {
        return acYear;
    }

    public void setAcYear(int acYear) {
        this.acYear = acYear;
    }

    public String getExpressStatusVal() {
        return expressStatusVal;
    }

    public void setExpressStatusVal(String expressStatusVal) {
        this.expressStatusVal = expressStatusVal;
    }

    /**
     * One lesson of the course. It must stay Serializable because CourseBean holds a list of
     * these, and Java serialization writes every object it reaches. It declares the same
     * serialVersionUID value as CourseBean, but that id is checked per class, so sharing the value
     * has no effect.
     */
    public static class LessonsBean implements Serializable {
        /**
         * attendance : 出勤
         * completion : -1
         * lessonName : 第三课  鸟的天堂
         * lessonNum : 1
         * onLessonTime : 1550650928000
         */

        private static final long serialVersionUID = -8672631948665558419L;
        /**
         * attendance and completion are plain Strings. The sample puts "-1" in both, so a
         * numeric-looking marker arrives as text and must be compared as a string.
         */
        private String attendance;
        private String completion;
        private String lessonName;
        private int lessonNum;
        /**
         * A long, because a 13-digit value like the sample's 1550650928000 exceeds int's maximum
         * of 2147483647.
         */
        private long onLessonTime;

        public String getAttendance() {
            return attendance;
        }

        public String getCompletion() {
            return completion;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public long getOnLessonTime() {
            return onLessonTime;
        }

        public void setAttendance(String attendance) {
            this.attendance = attendance;
        }

        public void setCompletion(String completion) {
            this.completion = completion;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLessonNum(int lessonNum) {
            this.lessonNum = lessonNum;
        }

        public void setOnLessonTime(long onLessonTime) {
            this.onLessonTime = onLessonTime;
        }
    }
}
