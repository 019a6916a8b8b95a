/*
 * Mutable bean with one int index, read and written through its getter and setter; it is 0 until
 * set.
 */
package com.pellemex.exercises.webview.bean;

/**
 * 传给H5的当前题目序号
 */
public class CurrentQuestionBean {
    private int currentQuestionIndex;

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public void setCurrentQuestionIndex(int currentQuestionIndex) {
        this.currentQuestionIndex = currentQuestionIndex;
    }
}
