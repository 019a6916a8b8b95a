/*
 * Plain mutable pair of ints, rightNumber and markIndex, both 0 until set; it holds no parsing
 * logic of its own.
 */
package com.zenvevio.lib.signal.bean.board;

public class MarkInfoBean {

    private int rightNumber;
    private int markIndex;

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
