/*
 * Holds the fields shared by all tracking event types, with Gson's @SerializedName giving each
 * field its short JSON key. The constructor fills most fields at creation time from
 * ZMTrackerConfig, ServerTimestampManager, InternalTrack's counter and android.os.Build, so an
 * event captures the configuration and clock as they are at the moment it is built. Subclasses
 * pass their track type through and add their own fields. sdkVersion, lessonType, lessonUid,
 * roomId, mediaUid, contextType, roomSessionID, channelName and clientTransId are not touched by
 * the constructor, so they stay null or 0 until a setter is called.
 */
package com.cyvozo.track.event.data.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.ZMTrackerConst;
import com.cyvozo.track.event.net.ServerTimestampManager;

/**
 * 存放BaseCommonEvent的公共字段定义
 */

public class BaseCommonEvent {
    //namespace
    @SerializedName("ns")
    private String nameSpace;

    //appId
    @SerializedName("aid")
    private String appId;

    //userId是用户的ID
    @SerializedName("uid")
    private String userId;

    //deviceId是客户端ID
    @SerializedName("did")
    private String deviceId;

    //sessionId
    @SerializedName("sid")
    private String sessionId;
    //埋点类型
    @SerializedName("tt")
    private int trackType;
    //app版本
    @SerializedName("appv")
    private String appVersion;
    //sdk 版本
    @SerializedName("tv")
    private String trackVersion;


    /**
     * Never set by the constructor, so it stays null unless setSdkVersion is called.
     */
    @SerializedName("sdkv")
    private String sdkVersion;
    //角色
    @SerializedName("role")
    private String role;


    // 操作的时间戳，客户端
    @SerializedName("time")
    private long timeStamp;


    /**
     * Filled from ServerTimestampManager.getSyncTime at construction, alongside the client-side
     * time kept in timeStamp.
     */
    @SerializedName("sytime")
    private long syncTime;

    //事件计数器
    @SerializedName("counter")
    private int counter;
    //产品和服务类型
    @SerializedName("cid")
    private String channelId;
    //课程类型
    @SerializedName("ltype")
    private String lessonType;
    //课程ID
    @SerializedName("luid")
    private String lessonUid;
    //直播间ID
    @SerializedName("rid")
    private String roomId;
    //直播视频源ID
    @SerializedName("muid")
    private String mediaUid;
    //父母类型，如App(填写"android")
    @SerializedName("psrc")
    private String parentSource;
    //资源类型, 如端(android)
    @SerializedName("csrc")
    private String resourceType;
    //页面类型id
    @SerializedName("pid")
    private String pageId;
    //用于跟踪埋点的一个固定tid
    @SerializedName("tid")
    private String trackId;
    //操作时的上下文
    @SerializedName("ct")
    private int contextType;

    //设备平台名称
    @SerializedName("device")
    private String deviceName;

    //设备型号
    @SerializedName("mdl")
    private String model;

    //设备系统版本
    @SerializedName("sysv")
    private String systemVersion;

    //房间会话ID
    @SerializedName("rooms")
    private String roomSessionID;

    /**
     * Read from ZMTrackerConfig.trackPageUUID at construction.
     */
    @SerializedName("puid")
    private String pageUUID;

    //渠道名称
    @SerializedName("chn")
    private String channelName;
    /**
     * Only a setter assigns this. Together with counter, it is one of the two values that mark()
     * prints.
     */
    @SerializedName("ctid")
    private String clientTransId;

    /**
     * ZMTrackerConfig.getInstance() is queried once for each field, so a configuration change made
     * while the constructor runs can leave one event with a mix of old and new values. Each
     * construction draws a fresh counter value even if the event is never stored.
     */
    public BaseCommonEvent(int trackType) {
        this.nameSpace = ZMTrackerConfig.getInstance().trackNamespace();
        this.appId = ZMTrackerConfig.getInstance().trackAppId();
        this.userId = ZMTrackerConfig.getInstance().trackUserId();
        this.deviceId = ZMTrackerConfig.getInstance().trackDeviceId();
        // An empty device id, or one equal to the fixed literal, triggers a re-read through
        // ZMTrackerConst.reGetAndroidID. If that also yields nothing, the same literal is stored,
        // so deviceId is never empty after construction and the next event tries the re-read
        // again.
        if (TextUtils.isEmpty(this.deviceId) || "fakedeviceid1234567890abcdefghij".equals(this.deviceId)) {
            // 需要重新获取
            this.deviceId = ZMTrackerConst.reGetAndroidID();
            if (TextUtils.isEmpty(this.deviceId)) {
                this.deviceId = "fakedeviceid1234567890abcdefghij";
            }
        }

        this.sessionId = ZMTrackerConfig.getInstance().trackSessionId();
        this.trackType = trackType;
        this.appVersion = ZMTrackerConfig.getInstance().trackAppVersion();
        // The track version is a literal written in code rather than a value read from the
        // configuration, and only setTrackVersion changes it.
        this.trackVersion = "1.3.9.3";
        this.role = ZMTrackerConfig.getInstance().trackRole();
        // Both times are read from the same manager one after the other, so they describe nearly
        // the same moment.
        this.timeStamp = ServerTimestampManager.getInstance().getClientTime();
        this.syncTime = ServerTimestampManager.getInstance().getSyncTime();
        // Reading and advancing the counter in one call gives consecutively built events
        // increasing counters, which TrackerSource's queryEvents later sorts on.
        this.counter = InternalTrack.getAndIncrementTrackerEventCounter();
        this.channelId = ZMTrackerConfig.getInstance().trackChannelId();
        // Both source fields are always "android" on creation.
        this.parentSource = "android";
        this.resourceType = "android";
        this.pageId = ZMTrackerConfig.getInstance().trackPageID();
        // Every event starts with the same fixed trackId until setTrackId replaces it.
        this.trackId = "TRK12345678900";
        this.pageUUID = ZMTrackerConfig.getInstance().trackPageUUID();
        // Device brand, model and OS release come from android.os.Build, not from the
        // configuration.
        this.deviceName = Build.BRAND;
        this.model = Build.MODEL;
        this.systemVersion = Build.VERSION.RELEASE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getClientTransId() {
        return clientTransId;
    }

    public int getContextType() {
        return contextType;
    }

    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public String getModel() {
        return model;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageUUID() {
        return pageUUID;
    }

    public String getParentSource() {
        return parentSource;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomSessionID() {
        return roomSessionID;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getTrackVersion() {
        return trackVersion;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Builds a short string from only clientTransId and counter, a lighter alternative to toString
     * for log lines.
     */
    public String mark() {
        return "mark, TrackEvent{" +
                ", clientTransId='" + clientTransId + '\'' +
                ", counter=" + counter +
                '\'' +
                '}';
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setClientTransId(String clientTransId) {
        this.clientTransId = clientTransId;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    /**
     * Replaces the counter drawn in the constructor. The value already taken from InternalTrack is
     * not given back.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageUUID(String pageUUID) {
        this.pageUUID = pageUUID;
    }

    public void setParentSource(String parentSource) {
        this.parentSource = parentSource;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomSessionID(String roomSessionID) {
        this.roomSessionID = roomSessionID;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setTrackVersion(String trackVersion) {
        this.trackVersion = trackVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists every field declared in this class. The subclasses' toString overrides print only
     * their own fields and do not call this one.
     */
    @Override
    public String toString() {
        return "BaseCommonEvent{" +
                "nameSpace='" + nameSpace + '\'' +
                ", appId='" + appId + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", trackType=" + trackType +
                ", appVersion='" + appVersion + '\'' +
                ", trackVersion='" + trackVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", role='" + role + '\'' +
                ", timeStamp=" + timeStamp +
                ", syncTime=" + syncTime +
                ", counter=" + counter +
                ", channelId='" + channelId + '\'' +
                ", lessonUid='" + lessonUid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", mediaUid='" + mediaUid + '\'' +
                ", channelName='" + channelName + '\'' +
                ", parentSource='" + parentSource + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", pageId='" + pageId + '\'' +
                ", trackId='" + trackId + '\'' +
                ", contextType=" + contextType +
                ", lessonType='" + lessonType + '\'' +
                ", pageUUID='" + pageUUID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", roomSessionID='" + roomSessionID + '\'' +
                ", clientTransId='" + clientTransId + '\'' +
                '}';
    }
}
