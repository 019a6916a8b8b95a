/*
 * State of one question inside a multi-question round: its type, index, coin award, correctness,
 * and four option lists (options, normOptions, savedOptions and submittedOptions).
 * CurrentMultipleStartQuestion and ListenerMultipleStartQuestion hold lists of it.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class QuestionInfosBean {
    /**
     * options : ["a","b","c"]
     * type : su
     * awardCoin : 5
     * index : 0
     * submittedOptions : ["a"]
     * normOptions : ["a","b","c"]
     * correct : true
     * savedOptions : ["a"]
     */

    private List<String> options;
    private String type;
    /**
     * Has a getter but no setter, so it stays 0 unless written directly.
     */
    private int awardCoin;
    private int index;
    /**
     * The list getters return the stored lists themselves, so changing a returned list changes
     * this bean. Each list is null until set.
     */
    private List<String> submittedOptions;
    private List<String> normOptions;
    /**
     * False until setCorrect is called, so an unset result reads as incorrect.
     */
    private boolean correct;
    private List<String> savedOptions;


    public int getAwardCoin() {
        return awardCoin;
    }

    public int getIndex() {
        return index;
    }

    public List<String> getNormOptions() {
        return normOptions;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getSavedOptions() {
        return savedOptions;
    }

    public List<String> getSubmittedOptions() {
        return submittedOptions;
    }

    public String getType() {
        return type;
    }

    public boolean isCorrect() {
        return correct;
    }



    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNormOptions(List<String> normOptions) {
        this.normOptions = normOptions;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setSavedOptions(List<String> savedOptions) {
        this.savedOptions = savedOptions;
    }

    public void setSubmittedOptions(List<String> submittedOptions) {
        this.submittedOptions = submittedOptions;
    }

    public void setType(String type) {
        this.type = type;
    }
}
