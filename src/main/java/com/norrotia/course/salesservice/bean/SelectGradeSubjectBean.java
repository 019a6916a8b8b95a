/*
 * Holds two-level grade and subject data. Each grade has an id, a label, a full flag and a list of
 * subjects, and each subject has its own id, label and full flag. Both levels are Serializable so
 * the nested structure can be written with Java serialization. gradeIsFull is stored on its own
 * and is not derived from the subjects' flags.
 */
package com.norrotia.course.salesservice.bean;

import java.io.Serializable;
import java.util.List;

public class SelectGradeSubjectBean implements Serializable {
    /**
     * Shares its value with the nested class and the other beans. Serialization compares the UID
     * per class, so sharing it causes no clash.
     */
    private static final long serialVersionUID = -8672631948665558419L;

    private String grade;
    private int gradeId;
    private boolean gradeIsFull;
    /**
     * Null until set. It must hold a Serializable list implementation for this bean to serialize.
     */
    private List<SubjectVOListBean> subjectVOList;

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public List<SubjectVOListBean> getSubjectVOList() {
        return subjectVOList;
    }

    public boolean isGradeIsFull() {
        return gradeIsFull;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeIsFull(boolean gradeIsFull) {
        this.gradeIsFull = gradeIsFull;
    }

    public void setSubjectVOList(List<SubjectVOListBean> subjectVOList) {
        this.subjectVOList = subjectVOList;
    }

    /**
     * Also used as the element type in SelectDialogItem, so changing its fields affects both
     * beans.
     */
    public static class SubjectVOListBean implements Serializable {
        private static final long serialVersionUID = -8672631948665558419L;

        private String subject;
        private int subjectId;
        private boolean subjectIsFull;

        public String getSubject() {
            return subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public boolean isSubjectIsFull() {
            return subjectIsFull;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectIsFull(boolean subjectIsFull) {
            this.subjectIsFull = subjectIsFull;
        }
    }
}
