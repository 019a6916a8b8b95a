/*
 * Serializable snapshot of a user's session context: user id, numeric lesson id, a passageway
 * string, app version, device model, network type code and user agent. Each field is set through a
 * plain setter with no validation.
 */
package com.norrotia.base.report.bean;

import java.io.Serializable;

/**
 * @ClassName: UserAndDeviceEvent
 * @Description:用户设备信息
 */
public class UserAndDeviceEvent implements Serializable {

    private static final long serialVersionUID = 5825605724716837118L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 课件Id
     */
    private int lessonId;
    /**
     * 渠道
     */
    private String passageway;
    /**
     * 版本号
     */
    private String version;
    /**
     * 设备,手机型号,硬件参数
     */
    private String device;
    /**
     * 网络类型
     */
    private int network;
    private String ua;

    public String getDevice() {
        return device;
    }

    /**
     * The lesson id is an int here, unlike the String lessonId in the other event beans, so a
     * caller holding a string id must parse it first; it reads 0 when never set.
     */
    public int getLessonId() {
        return lessonId;
    }

    /**
     * Integer network type code; 0 when setNetwork was never called.
     */
    public int getNetwork() {
        return network;
    }

    public String getPassageway() {
        return passageway;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Any int is accepted, including 0 and negative values.
     */
    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setPassageway(String passageway) {
        this.passageway = passageway;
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
