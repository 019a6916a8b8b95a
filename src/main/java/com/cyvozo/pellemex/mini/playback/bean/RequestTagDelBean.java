/*
 * Names the tag to delete by tagId, the same String type as the tagId that ResponseTagAddBean
 * returns, scoped by lessonId and userId. It declares setters only.
 */
package com.cyvozo.pellemex.mini.playback.bean;

// 删除打点请求体
public class RequestTagDelBean extends PellemexBaseRequestBean {
    private int lessonId;
    private String tagId;
    private long userId;

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
