/*
 * Wraps a list of per-question results, each exposing a single int correct value. The list is
 * package-private and read through getQuestionVOList.
 */
package com.norrotia.course.homework.webview.bean;

import java.util.List;

public class QuestionFinishBean {

    List<DataBean> questionVOList;

    public List<DataBean> getQuestionVOList() {
        return questionVOList;
    }

    public static class DataBean {
        private int correct;

        public int getCorrect() {
            return correct;
        }
    }
}
