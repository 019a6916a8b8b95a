/*
 * Records a leaving student's id and the cancelled group sequence number; the int sequence reads 0
 * when never assigned.
 */
package com.cyvozo.pellemex.mini.bean;

public class GroupStudentLeave {

    /**
     * 退出的学生id
     */
    private String userId;

    /**
     * 被取消分配的小分队序号
     */
    private int cancelAllocatedGroupSeq;

    public int getCancelAllocatedGroupSeq() {
        return cancelAllocatedGroupSeq;
    }

    public String getUserId() {
        return userId;
    }
}
