/*
 * Serializable record of one attempt to pull a live stream: who pulled it (user, role, device user
 * agent, app version), in which lesson and channel, from which address and supplier, whether it
 * succeeded and when. It also carries an occasion string and a state code. All fields are plain
 * getter and setter pairs with no validation, so callers fill it piece by piece.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

public class PullLiveStreamEvent implements Serializable {

    /**
     * Fixed identifier for Java serialization; changing it breaks reading of bytes written with
     * the old value.
     */
    private static final long serialVersionUID = -1645853829779768045L;
    /**
     * 是否成功
     */
    private boolean operSuccess;
    /**
     * 时间
     */
    private long createTime;
    /**
     * 账号
     */
    private String userId;
    /**
     * 房间ID
     */
    private String lessonId;
    /**
     * 渠道
     */
    private String channel;
    /**
     * 版本号
     */
    private String version;
    /**
     * 手机型号,硬件参数
     */
    private String ua;
    private String role; // 角色，STUDENT：学生，TEACHER：老师
    private String livePullAddr;    //拉流地址
    private String liveSupplier;    // BYTE（字节），T（腾讯）ALIYUN（阿里），

    /**
     * Exposed only through getFailOccasion and setFailOccasion, so tools that derive property
     * names from accessors see it as failOccasion, while tools that read fields directly see
     * occasion.
     */
    private String occasion;

    /**
     * Kept as a String, so codes keep whatever form the caller gives them, including leading zeros
     * or letters.
     */
    private String stateCode;

    public String getChannel() {
        return channel;
    }

    /**
     * Returns 0 when setCreateTime was never called, since the field is a primitive long.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getFailOccasion() {
        return occasion;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLivePullAddr() {
        return livePullAddr;
    }

    public String getLiveSupplier() {
        return liveSupplier;
    }

    public String getRole() {
        return role;
    }

    public String getStateCode() {
        return stateCode;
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
     * False until setOperSuccess(true) is called, so an event sent without setting it reads as a
     * failed pull.
     */
    public boolean isOperSuccess() {
        return operSuccess;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFailOccasion(String occasion) {
        this.occasion = occasion;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLivePullAddr(String livePullAddr) {
        this.livePullAddr = livePullAddr;
    }

    public void setLiveSupplier(String liveSupplier) {
        this.liveSupplier = liveSupplier;
    }

    public void setOperSuccess(boolean operSuccess) {
        this.operSuccess = operSuccess;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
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
