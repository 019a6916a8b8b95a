/*
 * Result of submitAnswer: whether the answer was correct and how many coins were awarded. It is
 * passed to onAnswerSubmitted along with the submitted questionId.
 */
package com.cyvozo.pellemex.mini.playback.bean;

// 提交回放答题信息响应体
public class PlaybackSubmitAnswerBean {

    private int awardCoin;
    private boolean correct;

    public int getAwardCoin() {
        return awardCoin;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
