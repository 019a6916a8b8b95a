/*
 * Holds progress on an unfinished question set: completed and total counts plus entries that each
 * carry an int completed value. With getters only, unset counts read as 0 and the list as null.
 */
package com.norrotia.course.homework.webview.bean;

import java.util.List;

public class QuestionNotFinishBean {

    private int completedQuestionCount;
    private int totalQuestionCount;
    private List<DataBean> questionVOList;

    public int getCompletedQuestionCount() {
        return completedQuestionCount;
    }

    public List<DataBean> getQuestionVOList() {
        return questionVOList;
    }


    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public static class DataBean {

        private int completed;

        public int getCompleted() {
            return completed;
        }
    }
}
