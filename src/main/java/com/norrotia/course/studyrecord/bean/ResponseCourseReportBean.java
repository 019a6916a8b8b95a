/*
 * Models the course report response: the base response carries a DataBean holding a teacher name,
 * an id and a ContentBean of statistics for one lesson. ContentBean holds summary counts and rates
 * plus two lists: per-exam results, and a timeline of lesson log entries that CourseReportAdapter
 * renders one row per entry. All classes are plain field holders with getters and setters and no
 * checks, so any field may be zero or null if it was never set.
 */
package com.norrotia.course.studyrecord.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * The type argument makes getData() return a DataBean; CourseReportPresenterImpl passes that
 * object straight to CourseReportView.showReport.
 */
public class ResponseCourseReportBean extends PelleMexBaseResponseBean<ResponseCourseReportBean.DataBean> {
    public static class DataBean {
        private ContentBean content;
        private String id;
        private String teacherName;

        public ContentBean getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }


        /**
         * Rates and counts are plain ints with no range or consistency checks, and nothing here
         * derives one from another, so each shows only what was stored.
         */
        public static class ContentBean {

            private int correctRate;
            private int averCorrectRate;
            private int examCount;
            private int correntCount;
            private int wrongCount;
            /**
             * Either list may be null when unset, and the getters return the stored list itself,
             * so changes made through it affect this bean.
             */
            private List<ExamInfosBean> examInfos;
            private List<StuLessonLogsBean> stuLessonLogs;

            public int getCorrectRate() {
                return correctRate;
            }

            public int getAverCorrectRate() {
                return averCorrectRate;
            }

            public int getExamCount() {
                return examCount;
            }

            public int getCorrentCount() {
                return correntCount;
            }

            public int getWrongCount() {
                return wrongCount;
            }

            public List<ExamInfosBean> getExamInfos() {
                return examInfos;
            }

            public List<StuLessonLogsBean> getStuLessonLogs() {
                return stuLessonLogs;
            }

            public void setCorrectRate(int correctRate) {
                this.correctRate = correctRate;
            }

            public void setAverCorrectRate(int averCorrectRate) {
                this.averCorrectRate = averCorrectRate;
            }

            public void setExamCount(int examCount) {
                this.examCount = examCount;
            }

            public void setCorrentCount(int correntCount) {
                this.correntCount = correntCount;
            }

            public void setWrongCount(int wrongCount) {
                this.wrongCount = wrongCount;
            }

            public void setExamInfos(List<ExamInfosBean> examInfos) {
                this.examInfos = examInfos;
            }

            public void setStuLessonLogs(List<StuLessonLogsBean> stuLessonLogs) {
                this.stuLessonLogs = stuLessonLogs;
            }



            /**
             * One timeline entry. CourseReportAdapter chooses the row layout from operType by
             * matching the exact strings JOIN, EXAM and LEAVE; any other value, including null,
             * gets the default row.
             */
            public static class StuLessonLogsBean {

                private String operType;
                private Object examId;
                /**
                 * CourseReportAdapter passes ts to new Date(ts), so it is read as milliseconds
                 * since the epoch and shown as HH:mm.
                 */
                private long ts;
                private Object duration;
                private Object averDuration;
                /**
                 * Typed Object, but for EXAM entries CourseReportAdapter casts it to Double, so it
                 * must then hold a Double; a value of 60 or more picks the high-rate icon.
                 */
                private Object averCorrectRate;
                /**
                 * Shown unchanged as the row text.
                 */
                private String track;

                public String getOperType() {
                    return operType;
                }

                public Object getExamId() {
                    return examId;
                }

                public long getTs() {
                    return ts;
                }

                public Object getDuration() {
                    return duration;
                }

                public Object getAverDuration() {
                    return averDuration;
                }

                public Object getAverCorrectRate() {
                    return averCorrectRate;
                }

                public String getTrack() {
                    return track;
                }

                public void setOperType(String operType) {
                    this.operType = operType;
                }

                public void setExamId(Object examId) {
                    this.examId = examId;
                }

                public void setTs(long ts) {
                    this.ts = ts;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public void setAverDuration(Object averDuration) {
                    this.averDuration = averDuration;
                }

                public void setAverCorrectRate(Object averCorrectRate) {
                    this.averCorrectRate = averCorrectRate;
                }

                public void setTrack(String track) {
                    this.track = track;
                }
            }

            /**
             * Result of one exam question: the given answer and the correct answer as strings,
             * plus two counts; nothing here compares the answers or computes a rate.
             */
            public static class ExamInfosBean {

                private String examId;
                private String answer;
                private String correctAnswer;
                private int stuCount;
                private int correctCount;
                public String getExamId() {
                    return examId;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getCorrectAnswer() {
                    return correctAnswer;
                }

                public int getStuCount() {
                    return stuCount;
                }

                public int getCorrectCount() {
                    return correctCount;
                }


                public void setExamId(String examId) {
                    this.examId = examId;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setCorrectAnswer(String correctAnswer) {
                    this.correctAnswer = correctAnswer;
                }

                public void setStuCount(int stuCount) {
                    this.stuCount = stuCount;
                }

                public void setCorrectCount(int correctCount) {
                    this.correctCount = correctCount;
                }

            }
        }
    }
}
