/*
 * Holds one question index, fixed in the constructor and read back through getQuestionIndex.
 */
package com.pellemex.exercises.examination.bean;

public class SkipQuestionIndex {
    private int questionIndex;

    public SkipQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }
}
