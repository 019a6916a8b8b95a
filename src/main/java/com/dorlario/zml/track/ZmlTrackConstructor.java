/*
 * Builds tracking payloads for one lesson's courseware page and its player, with one builder
 * method per event. The caller sets the public host, level, trace and error fields as loading goes
 * on, then calls a builder. Each builder returns a flat string map of lesson_uid, page_id,
 * room_session_id, code and message, where message holds the remaining values as Gson JSON.
 * Timings come from SystemClock.uptimeMillis: buildZmlStart stamps startTime and
 * buildZmlCourseware stamps coursewareTime, so each must run before the builders that subtract its
 * stamp.
 */
package com.dorlario.zml.track;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.engine.spi.IDorlarioEnv;

import java.util.HashMap;
import java.util.Map;

public class ZmlTrackConstructor {
    /**
     * Fetched once in the constructor; every builder except buildZmlStart reads the network type
     * from it at build time.
     */
    private IDorlarioEnv env;
    //课程ID
    private String lessonUID = "";
    //是否使用缓存方式
    private String cacheModel = "";
    //当前host级别
    public int currLevel;
    //是否使用本地host
    public boolean useLocal;
    //X5内核状态
    public boolean x5coreState;
    //localHostTraceID
    public String localHostTraceID = "";
    //traceID
    public String traceID = "";

    /**
     * Sent as page_id in the outer map, not inside message, with whatever value the caller
     * assigned last.
     */
    public String currHost = "";

    /**
     * Only buildZmlFail reads isReady and errMsg, putting both inside message; no builder clears
     * them.
     */
    public String isReady = "";
    public String errMsg = "";
    public boolean isSucess;
    public boolean isPreload;
    /**
     * Set only by buildZmlStart and 0 until then, so a duration built earlier equals the whole
     * uptime rather than the time since loading started.
     */
    private long startTime;
    /**
     * Set only by buildZmlCourseware and read only by buildZmlCoursewareSucess; without a prior
     * courseware call it is 0.
     */
    private long coursewareTime;
    //整体开始时间
    private long beginTime;

    /**
     * beginTime must be on the SystemClock.uptimeMillis clock, since every builder sends allTime
     * as uptimeMillis() minus it; e.g. beginTime 1000 and a build at 4500 give allTime 3500. The
     * product code is reduced once here to the WVCache string.
     */
    public ZmlTrackConstructor(String lessonUID, int product, String localHostTraceID, boolean x5coreState, long beginTime,boolean isPreload) {
        env = DorlarioProvider.getEnv();
        this.beginTime = beginTime;
        this.lessonUID = lessonUID;
        this.cacheModel = getWebViewCache(product);
        this.localHostTraceID = localHostTraceID;
        this.x5coreState = x5coreState;
        this.isPreload = isPreload;
    }

    /**
     * Products -1, 1 and 3 give "true" and any other value, e.g. 0 or 2, gives "false". The result
     * is a String, so WVCache serializes as a JSON string while useLocal is a JSON boolean.
     */
    private String getWebViewCache(int product) {
        boolean type;
        if (product == -1) {
            type = true;
        } else if (product == 1) {
            type = true;
        } else if (product == 3) {
            type = true;
        } else {
            type = false;
        }
        return String.valueOf(type);
    }

    /**
     * 课件访问埋点，同时记录课件开始时间
     */
    public HashMap<String, String> buildZmlCourseware() {
        // Stamped before the payload is built, so the success event's coursewareTime counts from
        // this call.
        coursewareTime = SystemClock.uptimeMillis();
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //网络类型
        msg.put("network", env.netWork());
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        // msg is a HashMap, so key order in the JSON text is not fixed. The JSON is stored as a
        // plain string under message because the outer map holds only strings.
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "access_zml_courseware");
        return map;
    }

    /**
     * 课件加载成功埋点
     */
    public HashMap<String, String> buildZmlCoursewareSucess() {
        // Same fields as the access event plus coursewareTime, measured from the
        // buildZmlCourseware stamp; e.g. stamp 2000 and a build at 2600 give 600.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //网络类型
        msg.put("network", env.netWork());
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        //coursewareTime
        msg.put("coursewareTime", SystemClock.uptimeMillis() - coursewareTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "zml_sdk_zml_courseware_sucess");
        return map;
    }

    /**
     * 课件加载超时埋点
     */
    public HashMap<String, String> buildZmlCoursewareTimeOut() {
        // Same message fields as the access event, but it stamps nothing; only the code differs.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //网络类型
        msg.put("network", env.netWork());
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "zml_sdk_load_zml_courseware_timeout");
        return map;
    }

    /**
     * 加载失败埋点
     */
    public HashMap<String, String> buildZmlFail() {
        // Adds errMsg and isReady to the common fields. Putting network before hostLevel has no
        // effect on the output order, since msg is a HashMap.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //网络类型
        msg.put("network", env.netWork());
        //当前host级别
        msg.put("hostLevel", currLevel);
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        //错误信息
        msg.put("errMsg", errMsg);
        //isReady
        msg.put("isReady", isReady);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "access_zml_fail");
        return map;
    }

    /**
     * 播放器降级埋点
     */
    public HashMap<String, String> buildZmlPlayerDemotion() {
        // hostLevel reports whatever currLevel holds at call time, so the caller decides whether
        // it is the level before or after the demotion.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //网络类型
        msg.put("network", env.netWork());
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "zml_sdk_load_url_demotion");
        return map;
    }

    /**
     * 播放器降级到最大级别埋点
     */
    public HashMap<String, String> buildZmlPlayerDemotionMax() {
        // Same fields as the demotion event; only the code differs.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //网络类型
        msg.put("network", env.netWork());
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "zml_sdk_load_url_demotion_max");
        return map;
    }

    /**
     * 播放器加载成功埋点
     */
    public HashMap<String, String> buildZmlPlayerSucess() {
        // Common fields only, with no coursewareTime.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //网络类型
        msg.put("network", env.netWork());
        //当前host级别
        msg.put("hostLevel", currLevel);
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "zml_sdk_zml_player_sucess");
        return map;
    }

    /**
     * 播放器加载超时埋点
     */
    public HashMap<String, String> buildZmlPlayerTimeOut() {
        // Common fields only; like the courseware timeout it stamps nothing.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //网络类型
        msg.put("network", env.netWork());
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "zml_sdk_load_zml_player_timeout");
        return map;
    }

    /**
     * 开始加载埋点，同时记录开始时间
     */
    public HashMap<String, String> buildZmlStart() {
        // Stamps startTime before building, so the duration in every later build counts from this
        // call; this event itself sends no duration.
        startTime = SystemClock.uptimeMillis();
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //localHostTraceID
        msg.put("localTraceID", useLocal ? localHostTraceID : "");
        //x5coreState
        msg.put("x5coreState", x5coreState);
        //当前host级别
        msg.put("hostLevel", currLevel);
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        // Unlike the other builders, message here has no WVCache, network or duration. It adds
        // x5coreState and localTraceID, which is localHostTraceID when useLocal is true and an
        // empty string otherwise.
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "access_zml_start");
        return map;
    }

    /**
     * 加载成功埋点
     */
    public HashMap<String, String> buildZmlSucess() {
        // Overall success event with the common fields only.
        HashMap<String, String> map = new HashMap<>();
        //课程ID
        map.put("lesson_uid", lessonUID);
        //当前host
        map.put("page_id", currHost);
        //traceID
        map.put("room_session_id", traceID);
        //--------------------------------------------------
        // 重要参数
        //--------------------------------------------------
        Map<String, Object> msg = new HashMap<>();
        //traceID
        msg.put("session_id", traceID);
        //是否使用本地host
        msg.put("useLocal", useLocal);
        //使用WV缓存模式
        msg.put("WVCache", cacheModel);
        //网络类型
        msg.put("network", env.netWork());
        //当前host级别
        msg.put("hostLevel", currLevel);
        //allTime
        msg.put("allTime", SystemClock.uptimeMillis() - beginTime);
        //距开始加载的时长
        msg.put("duration", SystemClock.uptimeMillis() - startTime);
        String message = new Gson().toJson(msg);
        map.put("message", message);
        //code
        map.put("code", "access_zml_sucess");
        return map;
    }


}
