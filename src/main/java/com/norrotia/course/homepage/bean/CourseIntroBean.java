/*
 * Holds the details shown for one course offering and carries them between Android components as a
 * Parcelable: product and pricing, sign-up and discount date windows, subject and grade metadata,
 * teacher and tutor info, enrollment counts, purchase flags and evaluation counters. The protected
 * constructor and writeToParcel mirror each other field by field, so every value is read back in
 * exactly the order it was written, and CREATOR is how the framework reaches that constructor.
 * Boxed numbers travel as a presence byte plus a value, so null survives the trip. A few getters
 * replace null with a default, and only a handful of fields have setters.
 */
package com.norrotia.course.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.course.payment.bean.ActivityInfo;

import java.util.List;

public class CourseIntroBean implements Parcelable{
    private Integer id;
    private String prodId;
    private Integer prodVerson; //产品版本
    private String courseTitle;
    private String courseIntro;//课程简介
    private String courseIntroImg;
    private Integer courseLevelId;//课程级别
    private String courseLevel;//级别
    private String courseVideo;
    private String courseVideoSnap;
    /**
     * Primitive doubles default to 0.0 and are written unconditionally, with no presence byte, so
     * a price can never come back null.
     */
    private double originalPrice;
    private double currentPrice; //现价
    private double discountPrice; //优惠价格
    private String discountDesc; //优惠描述
    private String refundDesc; //退款描述
    private Integer maxMember;//班级最大容纳人数
    /**
     * Plain longs, so an unset time travels as 0 rather than null; compare now, which is a boxed
     * Long.
     */
    private long startTime, endTime; //报名上课日期
    private long discountStartDate, discountEndDate; //现价生效日期
    private long displayStartDate, displayEndDate;
    private Integer frequency; //上课频率（天/周）
    private long applyEndTime; //报名截止时间
    private Integer courserContentId;
    private Integer termId;
    private String term; //季节
    private Integer subjectId;
    private String subject;
    private Integer gradeId;
    private String grade; //年级
    private Integer editionId;
    private String edition; //版本
    private Integer duration; //课程时长（每节）
    private Integer courseCount;
    private Integer difficulty;
    private String courseOutline;
    //讲师信息
    private Long teacherId;
    private String teacherIntro;
    private String teacherIntroImg;
    private String teacherName;
    private String teacherAvatar;
    private String teacherVideo;
    private Integer classMaxMember;// 课程最大容纳人数
    //辅导员信息
    private Long tutorId;
    private String tutorName;
    private String tutorIntro;
    private String tutorAvatar;
    private String tutorQRCode;
    //班级信息：已报名人数、剩余名额
    private Integer curMaxMember; //班级最大容纳人数
    private Integer applyNum; //已报名人数
    private Integer remaining;//剩余名额
    private String remainingText;
    private Integer courseTypeId;
    /**
     * Boxed and nullable, unlike the other time fields; getNow returns it as is, so callers must
     * handle null.
     */
    private Long now;
    private boolean bought; //该课是否已报名
    private boolean addShopCart; //是否已添加进购物车
    // 班级类型： 系统班级 classType = 1， 其他班级 classType=0
    private Integer classType;
    private Double summerDiscountAmount;    //暑期优惠金额
    /**
     * Has three states (null, true, false), which the parcel keeps apart with a three-valued byte.
     */
    private Boolean matchSummerContinuousCourse;    //是否命中暑期连续优惠活动
    private List<ActivityInfo> activities;  // 订单活动信息
    private List<String> teachingStyle;     //课程教学风格
    private String courseShareUrl;   //课件详情分享URL
    private boolean evaluation; //是否可评测，默认false
    private int remainingEvaluationCount; //剩余评测数，默认0
    private int usedEvaluationCount; //可评测使用数，默认0
    private int totalAvailableEvaluationCount; //总共可评测数，默认0
    private boolean evaluationResult; //评测结果，默认false
    private boolean isSpecialUser;//是否是游客账号，默认false
    private boolean isSpecialCourse;//是否是游客账号试听课，默认false
    /**
     * This initializer only matters before the parcel is read; the constructor always overwrites
     * it with the parceled byte.
     */
    private boolean notAllowBuy = false; //是否允许购买
    private String notAllowReason; //是否允许购买的提示
    private int playType;
    private String courseMark;
    //补刷课老师安排的刷课课程场景
    private String grindingScenario;

    public String getGrindingScenario() {
        return grindingScenario;
    }

    public void setGrindingScenario(String grindingScenario) {
        this.grindingScenario = grindingScenario;
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. A Parcel carries no field names,
     * so one read that is missing, extra or of the wrong width shifts every value after it and
     * corrupts the rest of the object.
     */
    protected CourseIntroBean(Parcel in) {
        // Presence byte: 0 means the Integer was null and no int follows; any other value means an
        // int follows. Every boxed field below uses the same pattern.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        prodId = in.readString();
        if (in.readByte() == 0) {
            prodVerson = null;
        } else {
            prodVerson = in.readInt();
        }
        courseTitle = in.readString();
        courseIntro = in.readString();
        courseIntroImg = in.readString();
        if (in.readByte() == 0) {
            courseLevelId = null;
        } else {
            courseLevelId = in.readInt();
        }
        courseLevel = in.readString();
        courseVideo = in.readString();
        courseVideoSnap = in.readString();
        // The three prices are read raw in the same order they were written; swapping two of these
        // reads would silently exchange the values.
        originalPrice = in.readDouble();
        currentPrice = in.readDouble();
        discountPrice = in.readDouble();
        discountDesc = in.readString();
        refundDesc = in.readString();
        if (in.readByte() == 0) {
            maxMember = null;
        } else {
            maxMember = in.readInt();
        }
        startTime = in.readLong();
        endTime = in.readLong();
        discountStartDate = in.readLong();
        discountEndDate = in.readLong();
        displayStartDate = in.readLong();
        displayEndDate = in.readLong();
        if (in.readByte() == 0) {
            frequency = null;
        } else {
            frequency = in.readInt();
        }
        applyEndTime = in.readLong();
        if (in.readByte() == 0) {
            courserContentId = null;
        } else {
            courserContentId = in.readInt();
        }
        if (in.readByte() == 0) {
            termId = null;
        } else {
            termId = in.readInt();
        }
        term = in.readString();
        if (in.readByte() == 0) {
            subjectId = null;
        } else {
            subjectId = in.readInt();
        }
        subject = in.readString();
        if (in.readByte() == 0) {
            gradeId = null;
        } else {
            gradeId = in.readInt();
        }
        grade = in.readString();
        if (in.readByte() == 0) {
            editionId = null;
        } else {
            editionId = in.readInt();
        }
        edition = in.readString();
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readInt();
        }
        if (in.readByte() == 0) {
            courseCount = null;
        } else {
            courseCount = in.readInt();
        }
        if (in.readByte() == 0) {
            difficulty = null;
        } else {
            difficulty = in.readInt();
        }
        courseOutline = in.readString();
        if (in.readByte() == 0) {
            teacherId = null;
        } else {
            // teacherId is a Long, so it must be read with readLong to match the writer's
            // writeLong; readInt here would misalign everything after it.
            teacherId = in.readLong();
        }
        teacherIntro = in.readString();
        teacherIntroImg = in.readString();
        teacherName = in.readString();
        teacherAvatar = in.readString();
        teacherVideo = in.readString();
        if (in.readByte() == 0) {
            classMaxMember = null;
        } else {
            classMaxMember = in.readInt();
        }
        if (in.readByte() == 0) {
            tutorId = null;
        } else {
            tutorId = in.readLong();
        }
        tutorName = in.readString();
        tutorIntro = in.readString();
        tutorAvatar = in.readString();
        tutorQRCode = in.readString();
        if (in.readByte() == 0) {
            curMaxMember = null;
        } else {
            curMaxMember = in.readInt();
        }
        if (in.readByte() == 0) {
            applyNum = null;
        } else {
            applyNum = in.readInt();
        }
        if (in.readByte() == 0) {
            remaining = null;
        } else {
            remaining = in.readInt();
        }
        remainingText = in.readString();
        if (in.readByte() == 0) {
            courseTypeId = null;
        } else {
            courseTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            now = null;
        } else {
            now = in.readLong();
        }
        // Booleans travel as one byte each, and any non-zero byte reads as true.
        bought = in.readByte() != 0;
        addShopCart = in.readByte() != 0;
        if (in.readByte() == 0) {
            classType = null;
        } else {
            classType = in.readInt();
        }
        if (in.readByte() == 0) {
            summerDiscountAmount = null;
        } else {
            summerDiscountAmount = in.readDouble();
        }

        byte tmpMatchSummerContinuousCourse = in.readByte();
        // Decodes the three-valued byte: 0 gives null, 1 gives true, and 2 (the writer's code for
        // false) gives false because only 1 is tested.
        matchSummerContinuousCourse = tmpMatchSummerContinuousCourse == 0 ? null : tmpMatchSummerContinuousCourse == 1;
        // Builds each element through ActivityInfo.CREATOR; a null list, which Parcel writes as
        // length -1, comes back null rather than empty.
        activities = in.createTypedArrayList(ActivityInfo.CREATOR);
        teachingStyle = in.createStringArrayList();
        courseShareUrl = in.readString();
        evaluation = in.readByte() != 0;
        // The evaluation counters are primitive ints with no presence byte, so they are always
        // present in the stream.
        remainingEvaluationCount = in.readInt();
        usedEvaluationCount = in.readInt();
        totalAvailableEvaluationCount = in.readInt();
        evaluationResult = in.readByte() != 0;
        isSpecialUser = in.readByte() != 0;
        isSpecialCourse = in.readByte() != 0;
        notAllowBuy = in.readByte() != 0;
        notAllowReason = in.readString();
        playType = in.readInt();
        // Anything written after courseMark must be read here, after it, in the same order.
        courseMark = in.readString();
        grindingScenario = in.readString();
    }

    /**
     * Flattens every field in the fixed order that the Parcel constructor reads them; the flags
     * argument is not consulted. Adding a field means adding a write here and a read there at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null writes only the byte 0; otherwise it writes 1 and then the value. For example,
        // id=42 writes byte 1 followed by int 42, while id=null writes a single byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(prodId);
        if (prodVerson == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(prodVerson);
        }
        dest.writeString(courseTitle);
        dest.writeString(courseIntro);
        dest.writeString(courseIntroImg);
        if (courseLevelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courseLevelId);
        }
        dest.writeString(courseLevel);
        dest.writeString(courseVideo);
        dest.writeString(courseVideoSnap);
        dest.writeDouble(originalPrice);
        dest.writeDouble(currentPrice);
        dest.writeDouble(discountPrice);
        dest.writeString(discountDesc);
        dest.writeString(refundDesc);
        if (maxMember == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxMember);
        }
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(discountStartDate);
        dest.writeLong(discountEndDate);
        dest.writeLong(displayStartDate);
        dest.writeLong(displayEndDate);
        if (frequency == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(frequency);
        }
        dest.writeLong(applyEndTime);
        if (courserContentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courserContentId);
        }
        if (termId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(termId);
        }
        dest.writeString(term);
        if (subjectId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subjectId);
        }
        dest.writeString(subject);
        if (gradeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gradeId);
        }
        dest.writeString(grade);
        if (editionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(editionId);
        }
        dest.writeString(edition);
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(duration);
        }
        if (courseCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courseCount);
        }
        if (difficulty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(difficulty);
        }
        dest.writeString(courseOutline);
        if (teacherId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Written as a long to match the Long field, paired with readLong in the constructor.
            dest.writeLong(teacherId);
        }
        dest.writeString(teacherIntro);
        dest.writeString(teacherIntroImg);
        dest.writeString(teacherName);
        dest.writeString(teacherAvatar);
        dest.writeString(teacherVideo);
        if (classMaxMember == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classMaxMember);
        }
        if (tutorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(tutorId);
        }
        dest.writeString(tutorName);
        dest.writeString(tutorIntro);
        dest.writeString(tutorAvatar);
        dest.writeString(tutorQRCode);
        if (curMaxMember == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(curMaxMember);
        }
        if (applyNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(applyNum);
        }
        if (remaining == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(remaining);
        }
        dest.writeString(remainingText);
        if (courseTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courseTypeId);
        }
        if (now == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(now);
        }
        // Booleans become 1 or 0, and the reader maps any non-zero byte back to true.
        dest.writeByte((byte) (bought ? 1 : 0));
        dest.writeByte((byte) (addShopCart ? 1 : 0));
        if (classType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classType);
        }
        if (summerDiscountAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(summerDiscountAmount);
        }
        // Maps null to 0, TRUE to 1 and FALSE to 2, so the reader can tell "unknown" from "false".
        dest.writeByte((byte) (matchSummerContinuousCourse == null ? 0 : matchSummerContinuousCourse ? 1 : 2));
        // Each ActivityInfo is written through its own writeToParcel after the list length; a null
        // list is written as -1.
        dest.writeTypedList(activities);
        dest.writeStringList(teachingStyle);
        dest.writeString(courseShareUrl);
        dest.writeByte((byte) (evaluation ? 1 : 0));
        dest.writeInt(remainingEvaluationCount);
        dest.writeInt(usedEvaluationCount);
        dest.writeInt(totalAvailableEvaluationCount);
        dest.writeByte((byte) (evaluationResult ? 1 : 0));
        dest.writeByte((byte) (isSpecialUser ? 1 : 0));
        dest.writeByte((byte) (isSpecialCourse ? 1 : 0));
        dest.writeByte((byte) (notAllowBuy ? 1 : 0));
        dest.writeString(notAllowReason);
        dest.writeInt(playType);
        dest.writeString(courseMark);
        // This must stay the last write, mirroring its position as the last read in the
        // constructor.
        dest.writeString(grindingScenario);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static field to create instances; createFromParcel
     * delegates to the protected constructor and newArray only allocates an empty typed array.
     */
    public static final Creator<CourseIntroBean> CREATOR = new Creator<CourseIntroBean>() {
        @Override
        public CourseIntroBean createFromParcel(Parcel in) {
            return new CourseIntroBean(in);
        }

        @Override
        public CourseIntroBean[] newArray(int size) {
            return new CourseIntroBean[size];
        }
    };

    public Long getNow() {
        return now;
    }

    public Long getTutorId() {
        return tutorId;
    }

    public Integer getCourserContentId() {
        return courserContentId;
    }

    public String getCourseShareUrl(){ return courseShareUrl;}

    public int getPlayType() {
        return playType;
    }

    public Integer getId() {
        return id;
    }

    public String getProdId() {
        return prodId;
    }

    public Integer getProdVerson() {
        return prodVerson;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public String getCourseIntroImg() {
        return courseIntroImg;
    }

    public Integer getCourseLevelId() {
        return courseLevelId;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public String getCourseVideo() {
        return courseVideo;
    }

    public String getCourseVideoSnap() {
        return courseVideoSnap;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public Integer getMaxMember() {
        return maxMember;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDiscountStartDate() {
        return discountStartDate;
    }

    public long getDiscountEndDate() {
        return discountEndDate;
    }

    public long getDisplayStartDate() {
        return displayStartDate;
    }

    public long getDisplayEndDate() {
        return displayEndDate;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public Integer getTermId() {
        return termId;
    }

    public String getTerm() {
        return term;
    }

    public Integer getSubjectId() {
        // A null subjectId is reported as 1, so callers never receive null even when the parcel's
        // presence byte was 0.
        return subjectId == null ? 1 : subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public String getGrade() {
        return grade;
    }

    public Integer getEditionId() {
        return editionId;
    }

    public String getEdition() {
        return edition;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public String getCourseOutline() {
        return courseOutline;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public String getTeacherIntroImg() {
        return teacherIntroImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getTutorName() {
        return tutorName;
    }

    public String getTutorIntro() {
        return tutorIntro;
    }

    public String getTutorAvatar() {
        return tutorAvatar;
    }

    public String getTutorQRCode() {
        return tutorQRCode;
    }

    public Integer getCurMaxMember() {
        return curMaxMember;
    }

    public Integer getApplyNum() {
        // A null count is reported as 0.
        return applyNum == null ? 0 : applyNum;
    }

    public Integer getRemaining() {
        // A null value is reported as 0, including after setRemaining(null).
        return remaining == null ? 0 : remaining;
    }

    public String getRemainingText() {
        return remainingText;
    }

    public Integer getCourseTypeId() {
        return courseTypeId;
    }

    public boolean isBought() {
        return bought;
    }

    public boolean isAddShopCart() {
        return addShopCart;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    /**
     * Accepts null, which getRemaining then turns into 0.
     */
    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    public int getClassType() {
        // Returns a primitive int, so null reads as 0, the same value the field comment gives for
        // a non-system class.
        return classType == null ? 0 : classType;
    }

    public Double getSummerDiscountAmount() {
        return summerDiscountAmount;
    }

    public Integer getClassMaxMember() {
        return classMaxMember;
    }

    public Boolean getMatchSummerContinuousCourse() {
        // A null field reads as false here, while the field itself stays null, so the parcel still
        // writes it as 0 rather than 2.
        return matchSummerContinuousCourse == null ? false : matchSummerContinuousCourse;
    }

    public List<ActivityInfo> getActivities() {
        return activities;
    }

    public String getTeacherVideo() {
        return teacherVideo;
    }

    public List<String> getTeachingStyle() {
        return teachingStyle;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public int getRemainingEvaluationCount() {
        return remainingEvaluationCount;
    }

    public void setRemainingEvaluationCount(int remainingEvaluationCount) {
        this.remainingEvaluationCount = remainingEvaluationCount;
    }

    public int getUsedEvaluationCount() {
        return usedEvaluationCount;
    }

    public void setUsedEvaluationCount(int usedEvaluationCount) {
        this.usedEvaluationCount = usedEvaluationCount;
    }

    public int getTotalAvailableEvaluationCount() {
        return totalAvailableEvaluationCount;
    }

    public void setTotalAvailableEvaluationCount(int totalAvailableEvaluationCount) {
        this.totalAvailableEvaluationCount = totalAvailableEvaluationCount;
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

    public boolean isSpecialUser() {
        return isSpecialUser;
    }

    public boolean isSpecialCourse() {
        return isSpecialCourse;
    }

    public boolean getNotAllowBuy() { return notAllowBuy; }

    public void setNotAllowBuy(boolean notAllowBuy) { this.notAllowBuy = notAllowBuy;  }

    public String getNotAllowReason() { return notAllowReason; }

    public void setNotAllowReason(String notAllowReason) { this.notAllowReason = notAllowReason; }

    public String getCourseMark() {
        return courseMark;
    }

    public void setCourseMark(String courseMark) {
        this.courseMark = courseMark;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
