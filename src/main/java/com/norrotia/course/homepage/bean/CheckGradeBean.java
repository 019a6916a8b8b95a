/*
 * Holds a buyCurrent flag, which defaults to false, and a message string. Both are plain fields
 * with a getter and a setter each.
 */
package com.norrotia.course.homepage.bean;

public class CheckGradeBean {

    /**
     * buyCurrent : true
     * msg :
     */

    private boolean buyCurrent;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isBuyCurrent() {
        return buyCurrent;
    }

    public void setBuyCurrent(boolean buyCurrent) {
        this.buyCurrent = buyCurrent;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
