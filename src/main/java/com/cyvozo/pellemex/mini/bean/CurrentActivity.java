/*
 * Holds the current state of the in-class activities as one object, with a nested static type per
 * activity kind and one field of each kind on the outer class. Any activity field that was never
 * assigned reads as null, so each getter's result needs a null check before use. Only the
 * question, PK and sign-on fields have setters on the outer class; the other activity fields are
 * only read. Most nested beans expose getters alone, so their values stay as first assigned unless
 * a setter is shown.
 */
package com.cyvozo.pellemex.mini.bean;

import com.cyvozo.pellemex.mini.socket.CurrentMultipleStartQuestion;
import com.norrotia.lib_agora.bean.CurrMedia;

import java.util.List;

public class CurrentActivity {

    /**
     * Study room state: a status string plus three optional parts (micro lesson, exam, self
     * study). Each part also carries its own exist flag, so a non-null part may still report that
     * it does not exist.
     */
    public static class CurrStudyRoomBean {

        private String status;
        private MicroVideoBean microLesson;
        private StudyRoomExamBean studyRoomExam;
        private SelfStudyBean selfStudy;
        /**
         * Starts at -1 rather than Java's default 0, so a bean whose id was never assigned reads
         * -1 and stays distinct from a real id of 0.
         */
        private int id = -1;

        public StudyRoomExamBean getStudyRoomExam() {
            return studyRoomExam;
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the microLesson field; the getter name differs from the field name, so search
         * for both when tracing it.
         */
        public MicroVideoBean getMicroVideo() {
            return microLesson;
        }

        public SelfStudyBean getSelfStudy() {
            return selfStudy;
        }
    }

    /**
     * Holds roomRealm, the hasAppliedToJoin and inDrillRoom flags, studentCapacity, ts and the
     * teacher mic and camera switches; all are read-only here and the booleans read false when
     * unassigned.
     */
    public static class CurrDrillRoomBean {
        private String roomRealm;
        private boolean hasAppliedToJoin;
        private boolean inDrillRoom;
        private int studentCapacity;
        /**
         * 老师是否开启麦克风
         */
        private boolean onTeacherMic;
        /**
         * 老师是否开启摄像头
         */
        private boolean onTeacherVideo;

        private long ts;


        public String getRoomRealm() {
            return roomRealm;
        }

        public boolean isHasAppliedToJoin() {
            return hasAppliedToJoin;
        }

        public boolean isInDrillRoom() {
            return inDrillRoom;
        }

        public int getStudentCapacity() {
            return studentCapacity;
        }

        public long getTs() {
            return ts;
        }

        public boolean isOnTeacherMic() {
            return onTeacherMic;
        }

        public boolean isOnTeacherVideo() {
            return onTeacherVideo;
        }
    }

    public static class SelfStudyBean {

        /**
         * Boxed, so an unassigned id reads null, unlike the int id of CurrStudyRoomBean, which
         * reads -1.
         */
        private Integer id;
        private boolean exist;

        public Integer getId() {
            return id;
        }

        public boolean isExist() {
            return exist;
        }

    }

    public static class MicroVideoBean {
        private Integer id;
        private boolean exist;
        /**
         * Neither count is range-checked here; an int ratio such as finishNum / totalNum throws
         * ArithmeticException when totalNum is 0, e.g. 3 / 0.
         */
        private int finishNum;
        private int totalNum;

        public int getFinishNum() {
            return finishNum;
        }

        public Integer getId() {
            return id;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public boolean isExist() {
            return exist;
        }
    }

    public static class StudyRoomExamBean {
        private Integer id;
        private boolean exist;
        /**
         * examStatus, examUIStatus and studentStatus are independent strings; nothing here keeps
         * them consistent, so each is read on its own.
         */
        private String examStatus;
        private String examUIStatus;
        private String studentStatus;

        public String getExamStatus() {
            return examStatus;
        }

        public String getExamUIStatus() {
            return examUIStatus;
        }

        public Integer getId() {
            return id;
        }

        public String getStudentStatus() {
            return studentStatus;
        }

        public boolean isExist() {
            return exist;
        }

    }

    /**
     * Exam state shown in a lesson. Only examId, reviewAnswer and status have setters, so those
     * three can be patched in place while the template id, current question and the onReOpen and
     * onEnd flags keep the values first assigned.
     */
    public static class LessonExaminationBean {

        private boolean onReOpen;
        /**
         * 考试id
         */
        private String examId;
        /**
         * 考试的模板id
         */
        private String examTemplateId;
        private String curQuestionId;
        private String curQuestionNumber;
        /**
         * 考试结束状态下 当值为true时表示需要回顾答案
         */
        private boolean reviewAnswer;
        /**
         * 考试状态
         */
        private String status;

        /**
         * Initialised to true, so a bean built without a value for this field reports isOnEnd() as
         * true; there is no setter to change it.
         */
        private boolean onEnd = true;

        public boolean isOnReOpen() {
            return onReOpen;
        }

        public String getExamId() {
            return examId;
        }

        public String getExamTemplateId() {
            return examTemplateId;
        }

        public boolean isReviewAnswer() {
            return reviewAnswer;
        }

        public String getStatus() {
            return status;
        }

        public boolean isOnEnd() {
            return onEnd;
        }

        public String getCurQuestionId() {
            return curQuestionId;
        }

        public String getCurQuestionNumber() {
            return curQuestionNumber;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setReviewAnswer(boolean reviewAnswer) {
            this.reviewAnswer = reviewAnswer;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Public mutable fields with no accessors; when unassigned, state is null and pkId and vsCount
     * are 0.
     */
    public static class PkState {
        public String state;
        public int pkId;
        public int vsCount;
    }

    public static class RedPacketInfo {
        private String firstUserId;
        private String firstUsername;
        /**
         * Kept as a String, whereas CurrVote.seq is an int, so the two sequences can't be compared
         * without a conversion.
         */
        private String seq;
        private long ts;

        public String getFirstUserId() {
            return firstUserId;
        }

        public String getFirstUsername() {
            return firstUsername;
        }

        public String getSeq() {
            return seq;
        }

        public long getTs() {
            return ts;
        }
    }

    public static class CurrVote {
        private int seq;

        public int getSeq() {
            return seq;
        }
    }

    public static class CurrRTVoice {
        private List<RTVoiceUserInfosBean> rtVoiceUserInfos;

        /**
         * Returns the rtVoiceUserInfos list itself, which is null when never assigned.
         */
        public List<RTVoiceUserInfosBean> getRtVoiceUsers() {
            return rtVoiceUserInfos;
        }
    }

    public static class CurrRedPacket {
        private long currTS;
        private List<RedPacketInfo> redPacketInfos;

        public long getCurrTS() {
            return currTS;
        }

        public List<RedPacketInfo> getRedPacketInfos() {
            return redPacketInfos;
        }
    }

    /**
     * Each count has its own setter and nothing ties them together, so signOnCount can exceed
     * stuCount, e.g. 31 of 30, if a caller sets it so.
     */
    public static class CurrSignOnBean {
        private int signOnCount;
        private int stuCount;

        public int getSignOnCount() {
            return signOnCount;
        }

        public int getStuCount() {
            return stuCount;
        }

        public void setSignOnCount(int signOnCount) {
            this.signOnCount = signOnCount;
        }

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }
    }


    /**
     * Each activity field is null until assigned; getDoorExam reads currDoorExam under a different
     * name.
     */
    private CurrStudyRoomBean currStudyRoom;
    private LessonExaminationBean currDoorExam;
    private CurrentMultipleStartQuestion currQuestion;
    private ResponderBean currCompetitiveAnswer;
    private CurrSignOnBean currSignOn;
    private CurrDrillRoomBean currDrillRoom;
    private CurrRedPacket currRedPacket;
    private PkState currPK;
    private CurrVote currVote;
    private CurrFlexibleBlackboard currFlexibleBlackboard;
    private CurrRTVoice currRTVoice;
    private CurrMedia currMedia;

    public LessonExaminationBean getDoorExam() {
        return currDoorExam;
    }

    public CurrStudyRoomBean getCurrStudyRoom() {
        return currStudyRoom;
    }

    public CurrentMultipleStartQuestion getCurrQuestion() {
        return currQuestion;
    }

    public ResponderBean getCurrCompetitiveAnswer() {
        return currCompetitiveAnswer;
    }

    public void setCurrQuestion(CurrentMultipleStartQuestion currQuestion) {
        this.currQuestion = currQuestion;
    }

    public CurrDrillRoomBean getCurrDrillRoom() {
        return currDrillRoom;
    }

    public CurrRTVoice getCurrRTVoice() {
        return currRTVoice;
    }

    public PkState getCurrPK() {
        return currPK;
    }

    public void setCurrPK(PkState currPK) {
        this.currPK = currPK;
    }

    public CurrFlexibleBlackboard getCurrFlexibleBlackboard() {
        return currFlexibleBlackboard;
    }

    public CurrMedia getCurrMedia() {
        return currMedia;
    }

    public CurrSignOnBean getCurrSignOn() {
        return currSignOn;
    }

    public void setCurrSignOn(CurrSignOnBean currSignOn) {
        this.currSignOn = currSignOn;
    }
}
