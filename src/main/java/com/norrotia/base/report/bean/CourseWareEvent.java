/*
 * Serializable record of one courseware operation for reporting: who ran it (user and role), where
 * (lesson, channel, client version, device user agent), which host served the content, whether it
 * succeeded, how long it took and when all resources were ready. Every field is a plain getter and
 * setter pair with no validation, so callers fill it piece by piece before passing it on.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

public class CourseWareEvent implements Serializable {

    /**
     * Fixed identifier for Java serialization; changing it makes bytes written with the old value
     * fail to deserialize into this class.
     */
    private static final long serialVersionUID = -7973662943805166824L;
    /**
     * 课件Id
     */
    private String lessonId;
    /**
     * 渠道
     */
    private String channel;
    /**
     * 课件端：X5
     */
    private String version;
    /**
     * USER_AGENT:手机型号
     */
    private String ua;
    /**
     * 角色：STUDENT（学生），TEACHER（老师）
     */
    private String role;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 操作耗时
     */
    private long operDuration;

    /**
     * 是否调用成功
     */
    private boolean operSuccess;

    /**
     * 课件地址，全地址
     */
    private String coursewareHost;
    /**
     * 课件地址的类型：X5（WEB服务器），Bytehouse（字节），Huaweihouse（华为）
     */
    private String coursewareHostType;

    /**
     * 内容类型：PPT
     * DOC
     */
    private String coursewareContentType = "DOC";
    /**
     * 所有资源加载完毕耗时
     */
    private long allReadyTime;

    /**
     * Boxed Long, unlike the primitive operDuration and allReadyTime, so it stays null when never
     * set, while those two default to 0.
     */
    private Long createTime;

    public long getAllReadyTime() {
        return allReadyTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getCoursewareHost() {
        return coursewareHost;
    }

    public String getCoursewareHostType() {
        return coursewareHostType;
    }

    /**
     * Can return null; unboxing the result into a long throws NullPointerException when
     * setCreateTime was never called or was given null.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getLessonId() {
        return lessonId;
    }

    public long getOperDuration() {
        return operDuration;
    }

    public String getRole() {
        return role;
    }

    public String getUa() {
        return ua;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * False until setOperSuccess(true) is called, so an event reported without setting it reads as
     * a failed operation.
     */
    public boolean isOperSuccess() {
        return operSuccess;
    }

    public void setAllReadyTime(long allReadyTime) {
        this.allReadyTime = allReadyTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCoursewareHost(String coursewareHost) {
        this.coursewareHost = coursewareHost;
    }

    public void setCoursewareHostType(String coursewareHostType) {
        this.coursewareHostType = coursewareHostType;
    }

    /**
     * Accepts null, which clears any earlier time.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setOperDuration(long operDuration) {
        this.operDuration = operDuration;
    }

    public void setOperSuccess(boolean operSuccess) {
        this.operSuccess = operSuccess;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
