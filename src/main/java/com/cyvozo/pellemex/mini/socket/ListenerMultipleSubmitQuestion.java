/*
 * Wraps the per-question results of a multi-question submission as a list of
 * QuestionProofResultsBean, each with an index, a correct flag and a coin award.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerMultipleSubmitQuestion {


    /**
     * questionProofResults : [{"awardCoin":5,"index":0,"correct":true}]
     */

    private List<QuestionProofResultsBean> questionProofResults;

    public List<QuestionProofResultsBean> getQuestionProofResults() {
        return questionProofResults;
    }

    public void setQuestionProofResults(List<QuestionProofResultsBean> questionProofResults) {
        this.questionProofResults = questionProofResults;
    }

    /**
     * Static nested, so it can be built without an outer instance. Its declared constructor
     * removes Java's implicit no-argument one.
     */
    public static class QuestionProofResultsBean {


        /**
         * awardCoin : 5
         * index : 0
         * correct : true
         */

        private int awardCoin;
        private int index;
        private boolean correct;

        /**
         * Takes its arguments as index, correct, awardCoin, which is not field order. awardCoin
         * has no setter, so this constructor is the only code here that sets it.
         */
        public QuestionProofResultsBean(int index, boolean correct,int awardCoin){
            this.index = index;
            this.correct = correct;
            this.awardCoin = awardCoin;
        }


        public int getAwardCoin() {
            return awardCoin;
        }


        public int getIndex() {
            return index;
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

    }
}
