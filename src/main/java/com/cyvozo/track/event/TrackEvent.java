/*
 * Room entity and Gson model for one tracking record, with each field sent under a short JSON key.
 * The no-argument constructor serves Room and Gson. The int constructor, hidden from Room, fills
 * common arguments, session, time, counter, device and page data, then derives clientTransId from
 * the four values in the unique index. Extension data lives twice: extStr is stored by Room but
 * skipped by Gson, and extMap is sent as "ext" but not stored. Their setters keep the two in step.
 */
package com.cyvozo.track.event;

import android.os.Build;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.track.event.net.ServerTimestampManager;
import com.cyvozo.track.event.utils.MD5Util;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.util.HashMap;

/**
 * The table cannot hold two rows sharing time stamp, counter, device id and resource type; the
 * column names here must match the ColumnInfo names below.
 */
@Entity(indices = {
        @Index(value = {"timeStamp", "counter", "deviceId", "resourceType"}, unique = true)
})
public class TrackEvent {

    // Boxed so a new event holds null until Room assigns a row id on insert.
    @PrimaryKey(autoGenerate = true)
    private Long id;

    // Computed last in the int constructor from timeStamp, counter, deviceId and resourceType, the
    // same values as the unique index key.
    @SerializedName("ctid")
    private String clientTransId; // 客户端事件ID

    // The int constructor always sets the same constant; only setTrackId changes it.
    @SerializedName("tid")
    private String trackId; // 追踪ID

    // Filled by the int constructor only when the common arguments contain "name_space"; otherwise
    // it stays null.
    @SerializedName("ns")
    private String nameSpace; // 统计命名空间

    // Copied from the "user_id" common argument when the event is built.
    @SerializedName("uid")
    private String userId; // 用户ID

    // Comes from the "$device_id" common argument, or from ZMTrackerConst.reGetAndroidID when that
    // is null or empty. The column name is fixed because the unique index refers to it.
    @SerializedName("did")
    @ColumnInfo(name = "deviceId")
    private String deviceId; // 唯一设备标识

    @SerializedName("aid")
    private String appId; // 应用id

    @SerializedName("cid")
    private String channelId; // 渠道id

    // Read from TrackAction at construction, so an event belongs to the session current when it
    // was built, not when it is sent.
    @SerializedName("sid")
    private String sessionId; // SESSION ID

    // The int constructor's argument; InternalTrack passes 1 for the session events it emits on
    // going to the background.
    @SerializedName("tt")
    private int trackType; // 事件类型

    @SerializedName("tag")
    private String tag; // TAG

    @SerializedName("appv")
    private String appVersion; // 应用版本号

    @SerializedName("tv")
    private String trackVersion; // 统计SDK版本号

    @SerializedName("sdkv")
    private String sdkVersion; // 核心SDK版本号

    // Set to "android" by the int constructor; its column name is pinned for the unique index.
    @ColumnInfo(name = "resourceType")
    @SerializedName("csrc")
    private String resourceType; // 客户端资源类型

    @SerializedName("ltype")
    private String lessonType; // 课程类型

    @SerializedName("psrc")
    private String parentSource; // 父级资源类型

    @SerializedName("role")
    private String role; // 角色

    @SerializedName("expand")
    private String expand; // 预留参数

    // Client time from ServerTimestampManager at construction; part of both the unique index and
    // clientTransId.
    @SerializedName("time")
    @ColumnInfo(name = "timeStamp")
    private long timeStamp; // 事件发生的时间(ms)

    @SerializedName("sytime")
    private long syncTime; // 同步时间

    // Taken from TrackAction.addAndGetSessionEventIdx on each construction. Two events built in
    // the same millisecond on one device stay distinct in the index as long as their counters
    // differ.
    @SerializedName("counter")
    @ColumnInfo(name = "counter")
    private int counter; // 计数器

    @SerializedName("pid")
    private String pageId; // 页面ID

    @SerializedName("pn")
    private String pageName; // 页面标识

    @SerializedName("puid")
    private String pageUUID; // 页面UUID

    // Filled from Build.BRAND; model and systemVersion below come from Build.MODEL and
    // Build.VERSION.RELEASE.
    @SerializedName("device")
    private String deviceName; // 设备名称

    @SerializedName("mdl")
    private String model; // 设备型号

    @SerializedName("sysv")
    private String systemVersion; // 操作系统版本

    // Sent as "rooms"; nothing but its setter fills it.
    @SerializedName("rooms")
    private String roomSessionID;

    // Gson skips it because it is transient, while @ColumnInfo keeps it as Room's "ext" column.
    // Because the field is private, Room loads it through setExtStr, which also rebuilds extMap.
    @ColumnInfo(name = "ext")
    private transient String extStr; //预留扩展字段

    // Changing it only through setExtMap keeps extStr, the stored copy, in step.
    @SerializedName("ext")
    // 数据库存储中并不存此字段
    @Ignore
    private HashMap<String, String> extMap; //预留扩展字段

    // InternalTrack.sessionStop sets both session fields: start as the parsed session id plus the
    // server time difference, length in whole seconds.
    @SerializedName("ss")
    private long sessionStart; // 会话开始时间

    @SerializedName("st")
    private int sessionTime; // 会话时间

    // The int constructor leaves os, osVersion, osLanguage, the screen size, the manufacturer and
    // deviceModel unset, so they stay null or 0 until a setter runs.
    @SerializedName("os")
    private String os; // 操作系统

    @SerializedName("osv")
    private String osVersion; // 操作系统版本(客户端)

    @SerializedName("osl")
    private String osLanguage; // 系统语言

    @SerializedName("sw")
    private int screenWidth; // 分辨率-宽

    @SerializedName("sh")
    private int screenHeight; // 分辨率-高

    @SerializedName("dmf")
    private String deviceManufacturer; // 生产厂商

    @SerializedName("dm")
    private String deviceModel; // 设备型号

    // Sampled from NetworkHelper when the event is built.
    @SerializedName("nt")
    private String networkType; // 网络类型

    // eventId, eventType, eventValue and eventPara are not filled by the int constructor and rely
    // on the caller's setters.
    @SerializedName("eid")
    private String eventId; // 事件key

    @SerializedName("et")
    private int eventType; // 事件分类

    @SerializedName("ev")
    private long eventValue; // 事件值

    @SerializedName("ep")
    private String eventPara; // 事件参数

    @SerializedName("luid")
    private String lessonUid; // 课程id

    @SerializedName("rid")
    private String roomId; // 课堂id

    @SerializedName("chn")
    private String channelName; // 房间channel

    @SerializedName("muid")
    private String mediaUid; // 媒体userId

    // Referring page data is set only through setters; the current page id and UUID are filled in
    // the int constructor.
    @SerializedName("rpid")
    private String referPageId; // 来源页面ID

    @SerializedName("rpn")
    private String referPageName; // 来源页面

    @SerializedName("dur")
    private long pageTime; // 页面停留时间

    @SerializedName("p_param")
    private String pageParam; // 页面透传参数

    // The log and call fields from here down are filled only through their setters and stay null,
    // 0 or false otherwise.
    @SerializedName("stack")
    private String stack; // 堆栈

    @SerializedName("lv")
    private String level; // 日志级别

    @SerializedName("msg")
    private String message; // 日志信息

    @SerializedName("code")
    private String code; // 服务返回数据code

    @SerializedName("logt")
    private int logType; // 日志类型

    @SerializedName("stime")
    private long startTime; // 开始时间

    @SerializedName("exect")
    private long execTime; // 执行时间

    @SerializedName("ex")
    private boolean exception; // 服务是否抛出异常

    @SerializedName("ivkid")
    private String invokeId; // 接口调用ID

    @SerializedName("ptl")
    private String protocol; // 协议

    @SerializedName("query")
    private String query; // 查询参数

    @SerializedName("reqm")
    private String requestModel; // 请求实体

    @SerializedName("resm")
    private String responseModel; // 返回实体


    // Room builds loaded rows with this constructor and then fills fields through the setters,
    // since the int constructor is @Ignore.
    public TrackEvent() {
    }

    // The getters and setters below only read or assign their field, except setExtMap and
    // setExtStr.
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

    public String getCode() {
        return code;
    }

    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPara() {
        return eventPara;
    }

    public int getEventType() {
        return eventType;
    }

    public long getEventValue() {
        return eventValue;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getExpand() {
        return expand;
    }

    public HashMap<String, String> getExtMap() {
        return extMap;
    }

    public String getExtStr() {
        return extStr;
    }

    public Long getId() {
        return id;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getLevel() {
        return level;
    }

    public int getLogType() {
        return logType;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public String getMessage() {
        return message;
    }

    public String getModel() {
        return model;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOs() {
        return os;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageParam() {
        return pageParam;
    }

    public long getPageTime() {
        return pageTime;
    }

    public String getPageUUID() {
        return pageUUID;
    }

    public String getParentSource() {
        return parentSource;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getQuery() {
        return query;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResponseModel() {
        return responseModel;
    }

    public String getRole() { return role; }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomSessionID() {
        return roomSessionID;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public String getStack() {
        return stack;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTag() {
        return tag;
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

    public boolean isException() {
        return exception;
    }

    // Short form with only id, clientTransId and counter, enough to identify a record in a log
    // without the full field dump.
    public String mark() {
        return "mark, TrackEvent{" +
                "id=" + id +
                ", clientTransId='" + clientTransId + '\'' +
                ", counter=" + counter + '\'' +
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPara(String eventPara) {
        this.eventPara = eventPara;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(long eventValue) {
        this.eventValue = eventValue;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    // Writes the JSON copy first, so extStr and extMap agree after the call. A null map gives
    // extStr "" and extMap null; a map with key "k" and value "v" gives extStr {"k":"v"}.
    public void setExtMap(HashMap<String, String> extMap) {
        extStr = InternalTrack.transMapToString(extMap);
        this.extMap = extMap;
    }

    // Rebuilds extMap from the text. Null, empty or unparsable text leaves extMap null while
    // extStr keeps the given value, so setExtMap(null) followed by setExtStr("") still agree.
    public void setExtStr(String extStr) {
        extMap = InternalTrack.transStringToMap(extStr);
        this.extStr = extStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    public void setPageUUID(String pageUUID) {
        this.pageUUID = pageUUID;
    }

    public void setParentSource(String parentSource) {
        this.parentSource = parentSource;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResponseModel(String responseModel) {
        this.responseModel = responseModel;
    }

    public void setRole(String role) { this.role = role; }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomSessionID(String roomSessionID) {
        this.roomSessionID = roomSessionID;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    // Lists every field, both ext forms included, so the text can grow long once the request and
    // response models are set.
    @Override
    public String toString() {
        return "TrackEvent{" +
                "id=" + id +
                ", nameSpace='" + nameSpace + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", appId='" + appId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", trackType=" + trackType +
                ", trackId='" + trackId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", tag='" + tag + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", trackVersion='" + trackVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", lessonType='" + lessonType + '\'' +
                ", parentSource='" + parentSource + '\'' +
                ", role='" + role + '\'' +
                ", expand='" + expand + '\'' +
                ", timeStamp=" + timeStamp +
                ", syncTime=" + syncTime +
                ", counter=" + counter +
                ", pageUUID='" + pageUUID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", roomSessionID='" + roomSessionID + '\'' +
                ", clientTransId='" + clientTransId + '\'' +
                ", extStr='" + extStr + '\'' +
                ", extMap='" + extMap +
                ", sessionStart=" + sessionStart +
                ", sessionTime=" + sessionTime +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osLanguage='" + osLanguage + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", eventValue=" + eventValue +
                ", eventPara='" + eventPara + '\'' +
                ", lessonUid='" + lessonUid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", mediaUid='" + mediaUid + '\'' +
                ", pageId='" + pageId + '\'' +
                ", pageName='" + pageName + '\'' +
                ", referPageId='" + referPageId + '\'' +
                ", referPageName='" + referPageName + '\'' +
                ", pageTime=" + pageTime +
                ", pageParam='" + pageParam + '\'' +
                ", level='" + level + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", stack=" + stack +
                ", logType=" + logType +
                ", startTime=" + startTime +
                ", execTime=" + execTime +
                ", exception=" + exception +
                ", invokeId='" + invokeId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", query='" + query + '\'' +
                ", requestModel='" + requestModel + '\'' +
                ", responseModel='" + responseModel + '\'' +
                '}';
    }

    // @Ignore keeps Room from using this constructor. Field order matters: timeStamp, counter,
    // deviceId and resourceType must all be set before clientTransId is computed at the end.
    @Ignore
    public TrackEvent(final int baseTransType) {
        appId = ZMTrackerConfig.getInstance().trackAppId();
        userId = ZMTrackerConst.commonArgs.get("user_id");
        appVersion = ZMTrackerConst.commonArgs.get("app_version");
        deviceId = ZMTrackerConst.commonArgs.get("$device_id");
        // Falls back when "$device_id" is missing or empty, so deviceId is filled before it is
        // used in the index key and clientTransId.
        if (TextUtils.isEmpty(deviceId)) {
            ZMTrackerConst.getInstance();
            deviceId = ZMTrackerConst.reGetAndroidID();
        }
        channelId = ZMTrackerConst.commonArgs.get("channelId");
        role = ZMTrackerConst.commonArgs.get("role");
        sessionId = TrackAction.getSessionId();
        // trackVersion, parentSource and resourceType are fixed strings set on every event built
        // here.
        trackVersion = "1.3.9.3";
        parentSource = "android";
        resourceType = "android";

        if (ZMTrackerConst.commonArgs.containsKey("name_space")) {
            nameSpace = ZMTrackerConst.commonArgs.get("name_space");
        }
        trackType = baseTransType;
        // timeStamp and syncTime are read in two separate calls to ServerTimestampManager.
        timeStamp = ServerTimestampManager.getInstance().getClientTime();
        syncTime = ServerTimestampManager.getInstance().getSyncTime();
        // Every construction calls addAndGetSessionEventIdx, whether or not the event is later
        // stored or sent.
        counter = TrackAction.addAndGetSessionEventIdx();
        networkType = NetworkHelper.networkType();
        trackId = "TRK12345678900";

        deviceName = Build.BRAND;
        model = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;

        // Page id and UUID are whatever TrackAction reports as current at construction time.
        pageId = TrackAction.currentPageId();
        pageUUID = TrackAction.currentPageUUID();

        // Must stay last: moved earlier, it would read null or 0 for the timeStamp, counter and
        // deviceId set above.
        clientTransId = MD5Util.encrypt(timeStamp, counter, deviceId, resourceType);
    }
}
