/*
 * Pairs a student's userId with a praise count; a plain holder with getters and setters and no
 * checks.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 单独更新学生点赞数的bean（update_praise_count）
 */
public class UpdatePraiseCount {

    private String userId;
    private int count;

    public String getUserId() {
        return userId;
    }

    public int getCount() {
        return count;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
