/*
 * Response wrapper for the free-zone grade list. The outer class has no fields, and only the
 * nested DataBean carries gradeList.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.course.homepage.bean.FreeGradeSubjectBean;

import java.util.List;

/**
 * 免费专区年级科目
 */
public class ResponseFreeGradeBean {

    public static class DataBean {
        private List<FreeGradeSubjectBean> gradeList;

        /**
         * Returns the list as held, or null if no value was ever set.
         */
        public List<FreeGradeSubjectBean> getGradeList() {
            return gradeList;
        }
    }
}
