/*
 * Holds classId, groupId and lessonId as ints, prodId as a String and userId as a long. It
 * declares setters only, so the class offers no accessor to read the values back.
 */
package com.cyvozo.pellemex.mini.playback.bean;

// 上报观看回放请求体
public class RequestPlaybackWatchBean extends PellemexBaseRequestBean {
    private int classId;
    private int groupId;
    private int lessonId;
    private String prodId;
    private long userId;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
