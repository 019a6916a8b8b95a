/*
 * Serializable holder of a count, a user name, a grade, a subject, a type and two lists of
 * entries, where each entry pairs one grade string with a list of subject strings. All access goes
 * through plain getters and setters, with no validation and no copying of lists.
 */
package com.norrotia.course.login.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InviteBean implements Serializable {
    /**
     * The fixed version id keeps previously serialized instances readable after compatible class
     * edits; changing it makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = 6104187786508224843L;

    private int count;
    private String userName;
    private String grade;
    private String subject;
    /**
     * Boxed, so it can be null, and unboxing a null into an int throws NullPointerException.
     */
    private Integer type;
    /**
     * Kept apart from gradeSubject below: it has a getter but no setter, and setGradeSubject never
     * updates it.
     */
    private ArrayList<GradeSubjectBean> grade_subject;

    private ArrayList<GradeSubjectBean> gradeSubject;

    public int getCount() {
        return count;
    }

    public String getGrade() {
        return grade;
    }

    public ArrayList<GradeSubjectBean> getGradeSubject() {
        return gradeSubject;
    }

    public ArrayList<GradeSubjectBean> getGrade_subject() {
        return grade_subject;
    }

    public String getSubject() {
        return subject;
    }

    public Integer getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeSubject(ArrayList<GradeSubjectBean> gradeSubject) {
        this.gradeSubject = gradeSubject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Must stay Serializable, because serializing the outer bean also writes each list element.
     */
    public static class GradeSubjectBean implements Serializable {
        private static final long serialVersionUID = -6501791457951064298L;

        private ArrayList<String> subject;
        private String grade;

        public String getGrade() {
            return grade;
        }

        public ArrayList<String> getSubject() {
            return subject;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setSubject(ArrayList<String> subject) {
            this.subject = subject;
        }
    }
}
