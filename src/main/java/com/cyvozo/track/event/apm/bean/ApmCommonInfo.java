/*
 * Holds the fields shared by every APM event and fills most of them when an event is built. The
 * int constructor pulls app, user, device, session, version and page identifiers from the
 * ZMTrackerConfig singleton, takes the next sequence number from InternalTrack, stamps the client
 * time from ServerTimestampManager and records the device model and network type. Each subclass
 * passes its own track type through that constructor. Fields carry short JSON keys via
 * @SerializedName, and subclasses add their own keys on top. Those keys must differ from the ones
 * here, because Gson refuses a class hierarchy that declares the same serialized name twice.
 */
package com.cyvozo.track.event.apm.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.net.ServerTimestampManager;
import com.cyvozo.track.event.utils.NetworkHelper;

/**
 * Apm事件公共Bean
 */
public class ApmCommonInfo {

    /**
     * Code-type values for the httpStatusCodeType and codeType fields of the network and socket
     * events; those fields default to 0, so an event carries HTTP_CODE unless a caller sets the
     * type.
     */
    public static final int HTTP_CODE = 0;
    public static final int NETWORK_ERROR_CODE = 1;
    /**
     * DNS-mode values for the httpDns field of the network and socket events; an unset field stays
     * 0, which is LOCAL_DNS.
     */
    public static final int LOCAL_DNS = 0;
    public static final int HTTP_DNS = 1;

    /**
     * 应用ID
     */
    @SerializedName("aid")
    private String appId;
    /**
     * 用户ID
     */
    @SerializedName("uid")
    private String userId;
    /**
     * 设备ID
     */
    @SerializedName("did")
    private String deviceId;
    /**
     * 本次运行ID
     */
    @SerializedName("sid")
    private String sessionId;
    /**
     * 计数器编号 ,用来确定事件的顺序
     */
    @SerializedName("counter")
    private int counter;
    /**
     * 采集的性能类型
     */
    @SerializedName("tt")
    private int trackType;
    /**
     * 报告时间 -毫秒
     */
    @SerializedName("time")
    private long timeStamp;
    /**
     * 客户端 标识
     */
    @SerializedName("csrc")
    private String cSource;
    /**
     * 应用版本号
     */
    @SerializedName("av")
    private String appVersion;
    /**
     * 设备型号
     */
    @SerializedName("dm")
    private String deviceModel;
    /**
     * 网络连接类型
     */
    @SerializedName("cont")
    private String connectType;
    /**
     * 是否新设备
     */
    @SerializedName("dnew")
    private int newDevice;
    /**
     * 页面ID
     */
    @SerializedName("pid")
    private String pageId;
    /**
     * 页面导航id，一次页面导航的UUID
     */
    @SerializedName("puid")
    private String pageUuid;
    /**
     * 场景
     */
    @SerializedName("scene")
    private int scene;
    /**
     * 课程ID（不同业务信息不同）
     */
    @SerializedName("luid")
    private String lessonUid;
    /**
     * 实验参数
     */
    @SerializedName("abp")
    private String abParam;
    /**
     * 实验分组code
     */
    @SerializedName("abc")
    private String abCode;

    /**
     * Leaves every field at its default (null strings, zero numbers). Unlike the int constructor,
     * it reads no configuration and takes no counter value.
     */
    public ApmCommonInfo() {

    }

    public String getAbCode() {
        return abCode;
    }

    public String getAbParam() {
        return abParam;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCSource() {
        return cSource;
    }

    public String getConnectType() {
        return connectType;
    }

    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public int getNewDevice() {
        return newDevice;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageUuid() {
        return pageUuid;
    }

    public int getScene() {
        return scene;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * abCode, abParam, lessonUid and scene are the only fields the int constructor leaves unset,
     * so they stay null or 0 unless these setters are called.
     */
    public void setAbCode(String abCode) {
        this.abCode = abCode;
    }

    public void setAbParam(String abParam) {
        this.abParam = abParam;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCSource(String cSource) {
        this.cSource = cSource;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    /**
     * Overwrites the sequence number taken at construction; it neither advances nor reads the
     * shared counter in InternalTrack.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setNewDevice(int newDevice) {
        this.newDevice = newDevice;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageUuid(String pageUuid) {
        this.pageUuid = pageUuid;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 构造函数
     * 初始化必要信息
     *
     * @param trackType 事件类型
     */
    public ApmCommonInfo(int trackType) {
        // Each value is read once, at construction, so a later change in ZMTrackerConfig, such as
        // a new user or page ID, does not reach an event that already exists.
        appId = ZMTrackerConfig.getInstance().trackAppId();
        userId = ZMTrackerConfig.getInstance().trackUserId();
        deviceId = ZMTrackerConfig.getInstance().trackDeviceId();
        sessionId = ZMTrackerConfig.getInstance().trackSessionId();
        // Every construction takes one value from the shared counter. Counter order therefore
        // follows the order in which events were created, and an event that is built and then
        // discarded still uses up its number.
        counter = InternalTrack.getAndIncrementApmEventIdx();
        this.trackType = trackType;
        timeStamp = ServerTimestampManager.getInstance().getClientTime();
        cSource = "Android";
        appVersion = ZMTrackerConfig.getInstance().trackAppVersion();
        // TextUtils.isEmpty is true for both null and "", so a missing model string becomes
        // "UNKNOWN" rather than an empty or null dm value.
        deviceModel = TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL;
        // The network type is sampled when the event is created, not when it is serialized.
        connectType = NetworkHelper.networkType();
        newDevice = ZMTrackerConfig.getInstance().trackNewDevice();
        pageId = ZMTrackerConfig.getInstance().trackPageID();
        pageUuid = ZMTrackerConfig.getInstance().trackPageUUID();
    }
}
