package com.cyvozo.pellemex.mini.socket;

/**
 * Only correct is kept; the other keys in the sample have no field.
 */
public class ListenerSubmitQuestion {

    /**
     * type : su
     * options : ["a","b","c"]
     * index : 0
     * awardCoin : 20
     * correct : true
     * rightAnswer : ["c"]
     * rightAnswerTitle : ["答案"]
     */

    boolean correct;

    public boolean isCorrect() {
        return correct;
    }

}
