/*
 * Holds a tag's lessonId, userId, progress and file. It declares setters only and offers no
 * accessor to read values back.
 */
package com.cyvozo.pellemex.mini.playback.bean;

// 添加打点请求体
public class RequestTagAddBean extends PellemexBaseRequestBean {

    private String file;
    private int lessonId;
    /**
     * progress is a long, and PlaybackService.addTag documents tag progress as milliseconds into
     * the playback.
     */
    private long progress;
    private long userId;

    public void setFile(String file) {
        this.file = file;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
