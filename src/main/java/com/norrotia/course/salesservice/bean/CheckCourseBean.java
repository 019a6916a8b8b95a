/*
 * Holds the data for a course-exchange check: the outer object carries flags and identifiers plus
 * two nested product records, and the nested ProdBean is a flat record of course, price, schedule,
 * teacher and tutor fields. Each member is a plain field reached through a getter and setter pair
 * that stores or returns the reference as given, with no validation, copying or derived values.
 * Both types implement Serializable and share one serialVersionUID literal, so a whole instance,
 * nested products included, can pass through Java serialization as long as every value it holds is
 * serializable. No order of calls is required, and unset fields keep Java defaults.
 */
package com.norrotia.course.salesservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The two ProdBean fields are independent references: one ProdBean instance may be set on both, on
 * one, or on neither.
 */
public class CheckCourseBean implements Serializable {
	/**
	 * Java serialization compares this number between writer and reader, so a stream reads back
	 * only into a class carrying the same value; ProdBean and CheckValidBean use the identical
	 * literal.
	 */
	private static final long serialVersionUID = -8672631948665558419L;
	/**
	 * Null until setCurrentProd is called; no code here links this product to currentProdId or
	 * currentProdVersion, so they can disagree.
	 */
	private ProdBean currentProd;
	private String currentProdId;
	/**
	 * Primitive int, so an unset version reads as 0 rather than null, and a caller cannot tell
	 * "never set" from a real version 0.
	 */
	private int currentProdVersion;
	/**
	 * Defaults to false; because its reader is isExchangeable, bean introspection exposes it as
	 * the property "exchangeable".
	 */
	private boolean exchangeable;
	private ProdBean newProd;
	/**
	 * Free text, null when never set; nothing here ties it to the value of exchangeable.
	 */
	private String reason;

	/**
	 * Returns the stored reference itself, so changes made through the returned ProdBean's setters
	 * also change the object held here.
	 */
	public ProdBean getCurrentProd() {
		return this.currentProd;
	}

	public String getCurrentProdId() {
		return this.currentProdId;
	}

	public int getCurrentProdVersion() {
		return this.currentProdVersion;
	}

	public ProdBean getNewProd() {
		return this.newProd;
	}

	public String getReason() {
		return this.reason;
	}

	public boolean isExchangeable() {
		return this.exchangeable;
	}

	/**
	 * Stores the argument as given, accepting null and replacing any earlier product without
	 * altering that product.
	 */
	public void setCurrentProd(ProdBean currentProd) {
		this.currentProd = currentProd;
	}

	public void setCurrentProdId(String currentProdId) {
		this.currentProdId = currentProdId;
	}

	public void setCurrentProdVersion(int currentProdVersion) {
		this.currentProdVersion = currentProdVersion;
	}

	public void setExchangeable(boolean exchangeable) {
		this.exchangeable = exchangeable;
	}

	public void setNewProd(ProdBean newProd) {
		this.newProd = newProd;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Being static, a ProdBean carries no hidden reference to an enclosing CheckCourseBean, so it
	 * can be created and serialized on its own.
	 */
	public static class ProdBean implements Serializable {
		private static final long serialVersionUID = -8672631948665558419L;
		/**
		 * Object-typed fields accept any value; if one holds an instance that does not implement
		 * Serializable, serializing the enclosing bean throws NotSerializableException.
		 */
		private Object activities;
		private boolean addShopCart;
		/**
		 * The long fields applyEndTime, endTime, now and startTime are stored as raw numbers with
		 * no unit or ordering check, and read as 0 until set.
		 */
		private long applyEndTime;
		private int applyNum;
		private boolean bought;
		private int classMaxMember;
		private int classType;
		private int courseCount;
		private String courseIntro;
		private String courseIntroImg;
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
		private Object courseVideoSnap;
		private int courserContentId;
		private int curMaxMember;
		/**
		 * currentPrice and originalPrice are doubles, so a value such as 0.1 is held only
		 * approximately; nothing here relates them to each other or to discountPrice, which is an
		 * Object.
		 */
		private double currentPrice;
		private int difficulty;
		private Object discountDesc;
		private Object discountEndDate;
		private Object discountPrice;
		private Object discountStartDate;
		private Object displayEndDate;
		private Object displayStartDate;
		private int duration;
		private String edition;
		private int editionId;
		private long endTime;
		private boolean evaluation;
		private boolean evaluationResult;
		private Object frequency;
		private String grade;
		private int gradeId;
		private String grindingScenario;
		private int id;
		private Object isSpecialCourse;
		private Object isSpecialUser;
		private boolean matchSummerContinuousCourse;
		/**
		 * maxMember, classMaxMember, curMaxMember, applyNum and remaining are independent ints
		 * defaulting to 0; no code here keeps any of them within another.
		 */
		private int maxMember;
		private Object notAllowBuy;
		private Object notAllowReason;
		private long now;
		private double originalPrice;
		private int playType;
		/**
		 * prodId and prodVerson identify the product inside this record and are kept apart from
		 * the outer currentProdId and currentProdVersion.
		 */
		private String prodId;
		private int prodVerson;
		private Object refundDesc;
		private boolean refunding;
		private int remaining;
		private int remainingEvaluationCount;
		private String remainingText;
		private long startTime;
		private String subject;
		private int subjectId;
		private Object summerDiscountAmount;
		private String teacherAvatar;
		private int teacherId;
		private String teacherIntro;
		private String teacherIntroImg;
		private String teacherName;
		private Object teacherVideo;
		/**
		 * Holds whatever List the setter received, possibly null; serializing succeeds only if
		 * that List implementation is itself serializable.
		 */
		private List<String> teachingStyle;
		private String term;
		private int termId;
		private String tutorAvatar;
		private int tutorId;
		private String tutorIntro;
		private String tutorName;
		private Object tutorQrCode;

		public Object getActivities() {
			return this.activities;
		}

		public long getApplyEndTime() {
			return this.applyEndTime;
		}

		public int getApplyNum() {
			return this.applyNum;
		}

		public int getClassMaxMember() {
			return this.classMaxMember;
		}

		public int getClassType() {
			return this.classType;
		}

		public int getCourseCount() {
			return this.courseCount;
		}

		public String getCourseIntro() {
			return this.courseIntro;
		}

		public String getCourseIntroImg() {
			return this.courseIntroImg;
		}

		public String getCourseLevel() {
			return this.courseLevel;
		}

		public int getCourseLevelId() {
			return this.courseLevelId;
		}

		public int getCourseMark() {
			return this.courseMark;
		}

		public String getCourseMarkValue() {
			return this.courseMarkValue;
		}

		public String getCourseOutline() {
			return this.courseOutline;
		}

		public Object getCourseShareUrl() {
			return this.courseShareUrl;
		}

		public String getCourseTitle() {
			return this.courseTitle;
		}

		public String getCourseType() {
			return this.courseType;
		}

		public int getCourseTypeId() {
			return this.courseTypeId;
		}

		public String getCourseVideo() {
			return this.courseVideo;
		}

		public Object getCourseVideoSnap() {
			return this.courseVideoSnap;
		}

		public int getCourserContentId() {
			return this.courserContentId;
		}

		public int getCurMaxMember() {
			return this.curMaxMember;
		}

		public double getCurrentPrice() {
			return this.currentPrice;
		}

		public int getDifficulty() {
			return this.difficulty;
		}

		public Object getDiscountDesc() {
			return this.discountDesc;
		}

		public Object getDiscountEndDate() {
			return this.discountEndDate;
		}

		public Object getDiscountPrice() {
			return this.discountPrice;
		}

		public Object getDiscountStartDate() {
			return this.discountStartDate;
		}

		public Object getDisplayEndDate() {
			return this.displayEndDate;
		}

		public Object getDisplayStartDate() {
			return this.displayStartDate;
		}

		public int getDuration() {
			return this.duration;
		}

		public String getEdition() {
			return this.edition;
		}

		public int getEditionId() {
			return this.editionId;
		}

		public long getEndTime() {
			return this.endTime;
		}

		public Object getFrequency() {
			return this.frequency;
		}

		public String getGrade() {
			return this.grade;
		}

		public int getGradeId() {
			return this.gradeId;
		}

		public String getGrindingScenario() {
			return this.grindingScenario;
		}

		public int getId() {
			return this.id;
		}

		/**
		 * The "get" prefix makes the bean property name isSpecialCourse, and its value is an
		 * Object rather than a boolean.
		 */
		public Object getIsSpecialCourse() {
			return this.isSpecialCourse;
		}

		public Object getIsSpecialUser() {
			return this.isSpecialUser;
		}

		public int getMaxMember() {
			return this.maxMember;
		}

		public Object getNotAllowBuy() {
			return this.notAllowBuy;
		}

		public Object getNotAllowReason() {
			return this.notAllowReason;
		}

		public long getNow() {
			return this.now;
		}

		public double getOriginalPrice() {
			return this.originalPrice;
		}

		public int getPlayType() {
			return this.playType;
		}

		public String getProdId() {
			return this.prodId;
		}

		public int getProdVerson() {
			return this.prodVerson;
		}

		public Object getRefundDesc() {
			return this.refundDesc;
		}

		public int getRemaining() {
			return this.remaining;
		}

		public int getRemainingEvaluationCount() {
			return this.remainingEvaluationCount;
		}

		public String getRemainingText() {
			return this.remainingText;
		}

		public long getStartTime() {
			return this.startTime;
		}

		public String getSubject() {
			return this.subject;
		}

		public int getSubjectId() {
			return this.subjectId;
		}

		public Object getSummerDiscountAmount() {
			return this.summerDiscountAmount;
		}

		public String getTeacherAvatar() {
			return this.teacherAvatar;
		}

		public int getTeacherId() {
			return this.teacherId;
		}

		/**
		 * Declared to return Object although teacherIntro is a String field set through a String
		 * parameter, so callers needing text must cast the result.
		 */
		public Object getTeacherIntro() {
			return this.teacherIntro;
		}

		public String getTeacherIntroImg() {
			return this.teacherIntroImg;
		}

		public String getTeacherName() {
			return this.teacherName;
		}

		public Object getTeacherVideo() {
			return this.teacherVideo;
		}

		/**
		 * Returns the live list, so adding to or removing from it changes this bean's contents.
		 */
		public List<String> getTeachingStyle() {
			return this.teachingStyle;
		}

		public String getTerm() {
			return this.term;
		}

		public int getTermId() {
			return this.termId;
		}

		public String getTutorAvatar() {
			return this.tutorAvatar;
		}

		public int getTutorId() {
			return this.tutorId;
		}

		/**
		 * Like getTeacherIntro, returns a String field typed as Object.
		 */
		public Object getTutorIntro() {
			return this.tutorIntro;
		}

		public String getTutorName() {
			return this.tutorName;
		}

		public Object getTutorQrCode() {
			return this.tutorQrCode;
		}

		/**
		 * The boolean fields use is-prefixed readers, so introspection names them addShopCart,
		 * bought, evaluation, evaluationResult, matchSummerContinuousCourse and refunding.
		 */
		public boolean isAddShopCart() {
			return this.addShopCart;
		}

		public boolean isBought() {
			return this.bought;
		}

		public boolean isEvaluation() {
			return this.evaluation;
		}

		public boolean isEvaluationResult() {
			return this.evaluationResult;
		}

		public boolean isMatchSummerContinuousCourse() {
			return this.matchSummerContinuousCourse;
		}

		public boolean isRefunding() {
			return this.refunding;
		}

		/**
		 * Each setter below assigns one field directly, with no null check, range check or copy.
		 */
		public void setActivities(Object activities) {
			this.activities = activities;
		}

		public void setAddShopCart(boolean addShopCart) {
			this.addShopCart = addShopCart;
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

		public void setClassMaxMember(int classMaxMember) {
			this.classMaxMember = classMaxMember;
		}

		public void setClassType(int classType) {
			this.classType = classType;
		}

		public void setCourseCount(int courseCount) {
			this.courseCount = courseCount;
		}

		public void setCourseIntro(String courseIntro) {
			this.courseIntro = courseIntro;
		}

		public void setCourseIntroImg(String courseIntroImg) {
			this.courseIntroImg = courseIntroImg;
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

		public void setCourseMarkValue(String courseMarkValue) {
			this.courseMarkValue = courseMarkValue;
		}

		public void setCourseOutline(String courseOutline) {
			this.courseOutline = courseOutline;
		}

		public void setCourseShareUrl(Object courseShareUrl) {
			this.courseShareUrl = courseShareUrl;
		}

		public void setCourseTitle(String courseTitle) {
			this.courseTitle = courseTitle;
		}

		public void setCourseType(String courseType) {
			this.courseType = courseType;
		}

		public void setCourseTypeId(int courseTypeId) {
			this.courseTypeId = courseTypeId;
		}

		public void setCourseVideo(String courseVideo) {
			this.courseVideo = courseVideo;
		}

		public void setCourseVideoSnap(Object courseVideoSnap) {
			this.courseVideoSnap = courseVideoSnap;
		}

		public void setCourserContentId(int courserContentId) {
			this.courserContentId = courserContentId;
		}

		public void setCurMaxMember(int curMaxMember) {
			this.curMaxMember = curMaxMember;
		}

		public void setCurrentPrice(double currentPrice) {
			this.currentPrice = currentPrice;
		}

		public void setDifficulty(int difficulty) {
			this.difficulty = difficulty;
		}

		public void setDiscountDesc(Object discountDesc) {
			this.discountDesc = discountDesc;
		}

		public void setDiscountEndDate(Object discountEndDate) {
			this.discountEndDate = discountEndDate;
		}

		public void setDiscountPrice(Object discountPrice) {
			this.discountPrice = discountPrice;
		}

		public void setDiscountStartDate(Object discountStartDate) {
			this.discountStartDate = discountStartDate;
		}

		public void setDisplayEndDate(Object displayEndDate) {
			this.displayEndDate = displayEndDate;
		}

		public void setDisplayStartDate(Object displayStartDate) {
			this.displayStartDate = displayStartDate;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setEdition(String edition) {
			this.edition = edition;
		}

		public void setEditionId(int editionId) {
			this.editionId = editionId;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setEvaluation(boolean evaluation) {
			this.evaluation = evaluation;
		}

		public void setEvaluationResult(boolean evaluationResult) {
			this.evaluationResult = evaluationResult;
		}

		public void setFrequency(Object frequency) {
			this.frequency = frequency;
		}

		public void setGrade(String grade) {
			this.grade = grade;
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

		public void setIsSpecialCourse(Object isSpecialCourse) {
			this.isSpecialCourse = isSpecialCourse;
		}

		public void setIsSpecialUser(Object isSpecialUser) {
			this.isSpecialUser = isSpecialUser;
		}

		public void setMatchSummerContinuousCourse(boolean matchSummerContinuousCourse) {
			this.matchSummerContinuousCourse = matchSummerContinuousCourse;
		}

		public void setMaxMember(int maxMember) {
			this.maxMember = maxMember;
		}

		public void setNotAllowBuy(Object notAllowBuy) {
			this.notAllowBuy = notAllowBuy;
		}

		public void setNotAllowReason(Object notAllowReason) {
			this.notAllowReason = notAllowReason;
		}

		/**
		 * Accepts any long, negative included; no code here compares now with startTime or
		 * endTime.
		 */
		public void setNow(long now) {
			this.now = now;
		}

		public void setOriginalPrice(double originalPrice) {
			this.originalPrice = originalPrice;
		}

		public void setPlayType(int playType) {
			this.playType = playType;
		}

		public void setProdId(String prodId) {
			this.prodId = prodId;
		}

		public void setProdVerson(int prodVerson) {
			this.prodVerson = prodVerson;
		}

		public void setRefundDesc(Object refundDesc) {
			this.refundDesc = refundDesc;
		}

		public void setRefunding(boolean refunding) {
			this.refunding = refunding;
		}

		public void setRemaining(int remaining) {
			this.remaining = remaining;
		}

		public void setRemainingEvaluationCount(int remainingEvaluationCount) {
			this.remainingEvaluationCount = remainingEvaluationCount;
		}

		/**
		 * remainingText and remaining are stored separately, so setting one never updates the
		 * other.
		 */
		public void setRemainingText(String remainingText) {
			this.remainingText = remainingText;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setSubjectId(int subjectId) {
			this.subjectId = subjectId;
		}

		public void setSummerDiscountAmount(Object summerDiscountAmount) {
			this.summerDiscountAmount = summerDiscountAmount;
		}

		public void setTeacherAvatar(String teacherAvatar) {
			this.teacherAvatar = teacherAvatar;
		}

		public void setTeacherId(int teacherId) {
			this.teacherId = teacherId;
		}

		public void setTeacherIntro(String teacherIntro) {
			this.teacherIntro = teacherIntro;
		}

		public void setTeacherIntroImg(String teacherIntroImg) {
			this.teacherIntroImg = teacherIntroImg;
		}

		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}

		public void setTeacherVideo(Object teacherVideo) {
			this.teacherVideo = teacherVideo;
		}

		/**
		 * Keeps the caller's list reference rather than a copy, so later changes the caller makes
		 * to that list show up through getTeachingStyle.
		 */
		public void setTeachingStyle(List<String> teachingStyle) {
			this.teachingStyle = teachingStyle;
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

		public void setTutorIntro(String tutorIntro) {
			this.tutorIntro = tutorIntro;
		}

		public void setTutorName(String tutorName) {
			this.tutorName = tutorName;
		}

		/**
		 * ProdBean defines no constructor, equals, hashCode or toString, so two instances with
		 * equal field values are still unequal under equals, which compares identity.
		 */
		public void setTutorQrCode(Object tutorQrCode) {
			this.tutorQrCode = tutorQrCode;
		}
	}
}
