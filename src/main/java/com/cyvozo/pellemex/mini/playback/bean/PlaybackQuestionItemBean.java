/*
 * Carries the question data for a playback: a courseware content URL plus a list of ExamsBean
 * entries. PlaybackServiceImpl.fetchQuestions fetches it and delivers it through
 * onQuestionsLoaded. PlaybackService.submitAnswer takes a List<Object> publishAnswerSignal and a
 * String questionId, the same types as the fields here, and its result comes back as
 * PlaybackSubmitAnswerBean.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import java.util.List;

// 获取回放答题信息响应体
public class PlaybackQuestionItemBean {

    private String coursewareContentUrl;
    /**
     * Null until setExams runs, so check it before iterating.
     */
    private List<ExamsBean> exams;

    public String getCoursewareContentUrl() {
        return coursewareContentUrl;
    }

    public List<ExamsBean> getExams() {
        return exams;
    }

    public void setCoursewareContentUrl(String coursewareContentUrl) {
        this.coursewareContentUrl = coursewareContentUrl;
    }

    public void setExams(List<ExamsBean> exams) {
        this.exams = exams;
    }

    // 获取回放答题信息列表
    public static class ExamsBean {

        private long operDuration; // 操作时长
        /**
         * The three signal lists are typed List<Object>, so their elements have no declared
         * structure here, and any code reading them must inspect or cast each element.
         */
        private List<Object> publishAnswerSignal;
        /**
         * questionId is what submitAnswer takes and what onAnswerSubmitted echoes back with the
         * result, which lets the caller match a result to its question.
         */
        private String questionId;
        private long rd;// 答题信息在回放中的相对时间
        private List<Object> startExamSignal;
        private List<Object> stopExamSignal;
        private String whiteboardDocId;
        /**
         * As a primitive int, an unset page reads 0, which cannot be told apart from a real page
         * 0.
         */
        private int whiteboardPage;

        public long getOperDuration() {
            return operDuration;
        }

        public List<Object> getPublishAnswerSignal() {
            return publishAnswerSignal;
        }

        public String getQuestionId() {
            return questionId;
        }

        public long getRd() {
            return rd;
        }

        public List<Object> getStartExamSignal() {
            return startExamSignal;
        }

        public List<Object> getStopExamSignal() {
            return stopExamSignal;
        }

        public String getWhiteboardDocId() {
            return whiteboardDocId;
        }

        public int getWhiteboardPage() {
            return whiteboardPage;
        }

        public void setOperDuration(long operDuration) {
            this.operDuration = operDuration;
        }

        public void setPublishAnswerSignal(List<Object> publishAnswerSignal) {
            this.publishAnswerSignal = publishAnswerSignal;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setRd(long rd) {
            this.rd = rd;
        }

        public void setStartExamSignal(List<Object> startExamSignal) {
            this.startExamSignal = startExamSignal;
        }

        public void setStopExamSignal(List<Object> stopExamSignal) {
            this.stopExamSignal = stopExamSignal;
        }

        public void setWhiteboardDocId(String whiteboardDocId) {
            this.whiteboardDocId = whiteboardDocId;
        }

        public void setWhiteboardPage(int whiteboardPage) {
            this.whiteboardPage = whiteboardPage;
        }
    }
}
