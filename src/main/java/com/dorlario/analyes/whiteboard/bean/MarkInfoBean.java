/*
 * Holds a mark position and the number of the correct answer as two plain ints with getters and
 * setters; unlike the option beans it has no create step from a JSON array.
 */
package com.dorlario.analyes.whiteboard.bean;

public class MarkInfoBean {
    private int markIndex;//标记位置
    private int rightNumber;//正确答案编号

    public int getMarkIndex() {
        return markIndex;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }
}
