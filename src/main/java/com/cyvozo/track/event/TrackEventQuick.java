/*
 * Defines a tracking record that is both a Room table row and a Gson payload: each field is a
 * column and is serialized under its short @SerializedName key. The int constructor gathers the
 * shared context for a new event from the tracker config, the common argument map, TrackAction
 * session and page state, ServerTimestampManager, NetworkHelper and Build. It then hashes
 * timeStamp, counter, deviceId and resourceType into clientTransId, the same four columns the
 * unique index covers. extMap and extStr hold one value in two forms, and their setters keep both
 * in step.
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
 * The unique index repeats the four inputs of the clientTransId hash, so the table cannot hold two
 * rows with the same time, counter, device and source. For example, two events in the same
 * millisecond on one device with counters 5 and 6 are distinct, but a second insert of counter 5
 * conflicts.
 */
@Entity(indices = {@Index(value = {"timeStamp", "counter", "deviceId", "resourceType"}, unique = true)})
public class TrackEventQuick {
    //----------------------------- event start -----------------------------
    //数据库id
    @PrimaryKey(autoGenerate = true)
    private Long id;//数据库id

    //用户标识
    @SerializedName("uid")
    private String userId; //用户标识

    // The column is named explicitly because the unique index above refers to it as deviceId.
    @SerializedName("did")
    @ColumnInfo(name = "deviceId")
    private String deviceId;//设备ID

    @SerializedName("aid")
    private String appId;//应用标识

    @SerializedName("sid")
    private String sessionId;//会话标识

    @SerializedName("tt")
    private int trackType;//数据类型

    @SerializedName("tid")
    private String trackId;//追踪id

    @SerializedName("cid")
    private String channelId;//渠道参数

    @SerializedName("tag")
    private String tag;//用户标记

    //基本数据文件
    @SerializedName("appv")
    private String appVersion;//应用版本号

    @SerializedName("tv")
    private String trackVersion;//追踪版本号

    @SerializedName("sdkv")
    private String sdkVersion;//版本号

    // This is one of the unique-index columns. The int constructor always sets it to "android", so
    // among constructor-built events from one device only timeStamp and counter tell rows apart.
    @SerializedName("csrc")
    @ColumnInfo(name = "resourceType")
    private String resourceType;//数据来源

    @SerializedName("ltype")
    private String lessonType;//课程类型

    //扩展字段
    @SerializedName("psrc")
    private String parentSource;//接入方数据来源

    @SerializedName("role")
    private String role;//角色

    @SerializedName("expand")
    private String expand;//扩展参数
    //----------------------------- event end -----------------------------


    //----------------------------- self start -----------------------------
    //具体时刻
    @SerializedName("time")
    @ColumnInfo(name = "timeStamp")
    private long timeStamp;//事件时间

    // This is a separate value from timeStamp, copied from ServerTimestampManager at construction.
    // Both go out with the event, and the constructor does not combine them.
    @SerializedName("sytime")
    private long syncTime;//同步延迟

    //同一个session下的顺序
    @SerializedName("counter")
    @ColumnInfo(name = "counter")
    private int counter;//顺序

    //页面唯一标识
    @SerializedName("puid")
    private String pageUUID;

    @SerializedName("nt")
    private String networkType;//网络状态

    @SerializedName("device")
    private String deviceName;//设备名称

    @SerializedName("mdl")
    private String model;//型号

    @SerializedName("sysv")
    private String systemVersion; //系统版本
    //----------------------------- self end -----------------------------


    //----------------------------- for track start -----------------------------

    @SerializedName("rooms")
    private String roomSessionID; //房间标识
    //扩展

    @SerializedName("ctid")
    private String clientTransId;//ctid客户端埋点唯一

    // @Ignore keeps Room from storing the map, while Gson still writes it under "ext". The
    // persisted copy is extStr, and setExtMap and setExtStr update both together.
    @Ignore
    @SerializedName("ext")
    private HashMap<String, String> extMap;

    // The field is transient, so Gson leaves it out of the JSON and the payload carries extMap
    // alone. Room keeps it in the ext column. When a row is loaded, Room passes it to setExtStr,
    // which rebuilds extMap from it.
    @ColumnInfo(name = "ext")
    private transient String extStr;
    //extMap映射的字符串

    //---------------------------- for server time ---------------------------
    //会话开始时间
    @SerializedName("ss")
    private long sessionStart;

    //相对于sessionStart的时间
    @SerializedName("st")
    private int sessionTime;


    //----------------------------- for api device start -----------------------------
    //----------------------------- 设备相关 -----------------------------
    //操作系统，android,ios
    @SerializedName("os")
    private String os;

    //操作系统版本
    @SerializedName("osv")
    private String osVersion;

    //系统语言
    @SerializedName("osl")
    private String osLanguage;

    //设备的分辩率
    @SerializedName("sw")
    private int screenWidth;

    // The constructor does not fill this field or screenWidth. Both stay 0 unless the setters are
    // called.
    @SerializedName("sh")
    private int screenHeight;

    //设备厂商
    @SerializedName("dmf")
    private String deviceManufacturer;

    //设备型号
    @SerializedName("dm")
    private String deviceModel;


    //----------------------------- for api event start -----------------------------
    //自定义的事件id，比如：btn_1.
    @SerializedName("eid")
    private String eventId;

    //事件类型
    @SerializedName("et")
    private int eventType;

    //在eid确定的情况下，事件可以有个值（比如：进度条）.
    @SerializedName("ev")
    private long eventValue;

    //event扩展参数
    @SerializedName("ep")
    private String eventPara;

    //课程id
    @SerializedName("luid")
    private String lessonUid;

    //房间id
    @SerializedName("rid")
    private String roomId;

    //频道名称
    @SerializedName("chn")
    private String channelName;

    //直播媒体id
    @SerializedName("muid")
    private String mediaUid;

    //---------------------------- for api page start ---------------------------
    //页面id
    @SerializedName("pid")
    private String pageId;

    //页面名称
    @SerializedName("pn")
    private String pageName;

    //来源页面id
    @SerializedName("rpid")
    private String referPageId;

    //来源页面名称
    @SerializedName("rpn")
    private String referPageName;

    //时长
    @SerializedName("dur")
    private long pageTime;

    //页面参数
    @SerializedName("p_param")
    private String pageParam;

    //---------------------------- for api log event start ---------------------------
    @SerializedName("lv")
    private String level;// 日志级别

    @SerializedName("msg")
    private String message;//日志内容

    @SerializedName("code")
    private String code;//错误的错误码

    @SerializedName("stack")
    private String stack;//错误堆栈

    // This is an int, so an event that is not a log keeps the default 0 rather than an absent
    // value.
    @SerializedName("logt")
    private int logType;//日志类型
    //---------------------------- for certify api model start ---------------------------

    @SerializedName("stime")
    private long startTime;//reqs开始时间

    @SerializedName("exect")
    private long execTime;//:reqs耗时

    // This defaults to false, and only setException changes it.
    @SerializedName("ex")
    private boolean exception;//:是否异常消耗

    @SerializedName("ivkid")
    private String invokeId;//调用id

    @SerializedName("ptl")
    private String protocol;//协议

    @SerializedName("query")
    private String query;//查询串

    @SerializedName("reqm")
    private String requestModel;//请求模块

    @SerializedName("resm")
    private String responseModel;//返回模块

    // This is filled only when the common args contain a name_space key, so it stays null
    // otherwise. A key present with a null value also leaves it null.
    @SerializedName("ns")
    private String nameSpace;//namespace

    // The no-argument constructor leaves every field at its Java default, with id null. Room and
    // Gson can use it to rebuild an event, with no calls to the tracker state.
    public TrackEventQuick() {
    }

    // @Ignore keeps Room from choosing this constructor, so it runs only when code builds a new
    // event. Each call reads live session, clock and page state, and the counter taken from
    // TrackAction is one of the unique-index columns.
    @Ignore
    public TrackEventQuick(int trackType) {

        //从配置读取
        appId = ZMTrackerConfig.getInstance().trackAppId();
        // These values come straight from the shared commonArgs map. Any key that has not been set
        // yields null in the event.
        userId = ZMTrackerConst.commonArgs.get("user_id");
        appVersion = ZMTrackerConst.commonArgs.get("app_version");

        //的埋点id首先从公共参数中获取，如果没有再进行一次查找
        deviceId = ZMTrackerConst.commonArgs.get("$device_id");
        // TextUtils.isEmpty treats null and "" the same, so either one triggers the fallback
        // lookup. The fallback value then feeds both the unique index and the hash.
        if (TextUtils.isEmpty(deviceId)) {//从新获取一次
            deviceId = ZMTrackerConst.getInstance().reGetAndroidID();
        }

        channelId = ZMTrackerConst.commonArgs.get("channelId");
        role = ZMTrackerConst.commonArgs.get("role");

        //从默认位置读取
        sessionId = TrackAction.getSessionId();
        // The trackVersion, parentSource and resourceType values are fixed literals, identical for
        // every event built here.
        trackVersion = "1.3.9.3";
        parentSource = "android";
        resourceType = "android";

        //如果配置中存在name_space字段
        if (ZMTrackerConst.commonArgs.containsKey("name_space")) {
            nameSpace = ZMTrackerConst.commonArgs.get("name_space");
        }

        // This is the only field taken from the caller. Everything else comes from shared state or
        // constants.
        this.trackType = trackType;
        // The client time becomes the timeStamp column, one of the four unique-index inputs and
        // one of the hash inputs.
        timeStamp = ServerTimestampManager.getInstance().getClientTime();
        syncTime = ServerTimestampManager.getInstance().getSyncTime();
        // This counter separates events that share timeStamp, deviceId and resourceType. It is
        // read once per constructed event and never recomputed afterwards.
        counter = TrackAction.addAndGetSessionEventIdx();
        networkType = NetworkHelper.networkType();
        // Every event built by this constructor carries the same fixed trackId literal. Only
        // setTrackId gives it another value.
        trackId = "TRK12345678900";

        // Device name, model and system version are read from android.os.Build at construction and
        // are not refreshed later.
        deviceName = Build.BRAND;
        model = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;

        pageId = TrackAction.currentPageId();
        // This is the last assignment before clientTransId is hashed from timeStamp, counter,
        // deviceId and resourceType. All four must already hold their final values, because moving
        // the hash earlier would mix defaults such as 0 or null into the id.
        pageUUID = TrackAction.currentPageUUID();

        //埋点id的生成规则为    时间+计数器+设备id+资源来源 的md5值
        clientTransId = MD5Util.encrypt(timeStamp, counter, deviceId, resourceType);
    }

    // The map is converted to a string before it is stored, so extStr and extMap match after the
    // call. Later edits made directly to this map instance do not reach extStr.
    public void setExtMap(HashMap<String, String> extMap) {
        this.extStr = InternalTrack.transMapToString(extMap);
        this.extMap = extMap;
    }

    // This is the reverse path to setExtMap. It parses the stored string back into a map so that a
    // row read from the database serializes its ext data again.
    public void setExtStr(String extStr) {
        this.extMap = InternalTrack.transStringToMap(extStr);
        this.extStr = extStr;
    }

    // Returns a short label with just id, clientTransId and counter, enough to match a log line to
    // a row. Before the first insert, id prints as null.
    public String mark() {
        return "mark, " + "TrackEventQuick{" +
                "id=" + id +
                ", clientTransId='" + clientTransId + '\'' +
                ", counter=" + counter +
                '\'' + '}';
    }

    @Override
    public String toString() {
        // Prints nearly every field, including both extStr and extMap. id shows null until Room
        // has assigned one.
        return "TrackEventQuick{" +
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

    // This is null until Room autogenerates a key on insert, because the boxed Long is what lets
    // Room tell "not yet stored" apart from a real key.
    public Long getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    // clientTransId is not recomputed here, so a new deviceId no longer matches the hash taken at
    // construction. The unique index, however, uses the new value.
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getTrackVersion() {
        return trackVersion;
    }

    public void setTrackVersion(String trackVersion) {
        this.trackVersion = trackVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getResourceType() {
        return resourceType;
    }

    // As with setDeviceId, this changes an index column without rehashing clientTransId.
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getParentSource() {
        return parentSource;
    }

    public void setParentSource(String parentSource) {
        this.parentSource = parentSource;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    // This changes an index column, but the earlier clientTransId keeps the constructor's time.
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public int getCounter() {
        return counter;
    }

    // This changes an index column. clientTransId keeps the counter value hashed at construction.
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getPageUUID() {
        return pageUUID;
    }

    public void setPageUUID(String pageUUID) {
        this.pageUUID = pageUUID;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getRoomSessionID() {
        return roomSessionID;
    }

    public void setRoomSessionID(String roomSessionID) {
        this.roomSessionID = roomSessionID;
    }

    // Returns the stored instance itself, not a copy, so changes made through it reach Gson output
    // but not extStr.
    public HashMap<String, String> getExtMap() {
        return extMap;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public String getResponseModel() {
        return responseModel;
    }

    public void setResponseModel(String responseModel) {
        this.responseModel = responseModel;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getEventValue() {
        return eventValue;
    }

    public void setEventValue(long eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventPara() {
        return eventPara;
    }

    public void setEventPara(String eventPara) {
        this.eventPara = eventPara;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    public long getPageTime() {
        return pageTime;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    public String getPageParam() {
        return pageParam;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getExecTime() {
        return execTime;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public String getClientTransId() {
        return clientTransId;
    }

    // Overwrites the constructor's MD5 id outright. Nothing checks it against the four columns it
    // was derived from.
    public void setClientTransId(String clientTransId) {
        this.clientTransId = clientTransId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // There is no plain setter for this field apart from setExtStr, which always reparses the map.
    // This keeps extMap derived from whatever string is stored.
    public String getExtStr() {
        return extStr;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    // Stored as an int, unlike sessionStart, which is a long.
    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }
}
