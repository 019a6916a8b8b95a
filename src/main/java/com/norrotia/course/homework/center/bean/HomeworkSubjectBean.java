/*
 * Models the subject list reply; its payload is a list of Data, each pairing a subject name with
 * its id, and the presenter hands that list to showSubjects.
 */
package com.norrotia.course.homework.center.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class HomeworkSubjectBean extends PelleMexBaseResponseBean<List<HomeworkSubjectBean.Data>> {

    public static class Data {

        private String subject;

        private int subjectId;

        public String getSubject() {
            return subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

    }
}
