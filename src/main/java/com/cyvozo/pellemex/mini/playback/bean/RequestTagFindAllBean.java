/*
 * Request body for listing tags, scoped by an int lessonId and a long userId. It declares setters
 * only and no getters.
 */
package com.cyvozo.pellemex.mini.playback.bean;

public class RequestTagFindAllBean extends PellemexBaseRequestBean{
    private int lessonId;
    private long userId;

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
