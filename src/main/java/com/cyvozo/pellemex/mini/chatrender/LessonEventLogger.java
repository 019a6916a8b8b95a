/*
 * Sends lesson events to the analytics agent and, when local logging is enabled, also writes them
 * to the local log together with the cached lesson, class and user ids. The ids are static and are
 * read from ClassroomSession only by refreshIds, so it must run once the session is set, or local
 * entries carry old or null ids. The dev variants all report under the shared "dev_live" event,
 * with the key and message passed as a parameter.
 */
package com.cyvozo.pellemex.mini.chatrender;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.logmansdk.LogManager;
import com.norrotia.logmansdk.logging.Logger;

import java.util.HashMap;

public class LessonEventLogger {
    private static String lessonId;//课时id
    private static String classId;//班级id
    private static String userId;

    /**
     * Builds a fresh map on each call so callers can add entries; an event key equal to one of
     * these three names overwrites that id.
     */
    private static HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> extraParams = new HashMap<>(16);
        extraParams.put("lesson_id", lessonId);
        extraParams.put("class_id", classId);
        extraParams.put("user_id", userId);
        return extraParams;
    }

    public static void refreshIds() {
        lessonId = ClassroomSession.getLessonUid();
        classId = ClassroomSession.getClazz();
        userId = ClassroomSession.getUserId();
    }

    public static void logDevEvent(String eventKey, String eventMsg) {
        AgentConstant.onEventForLesson("dev_live", AgentConstant.generateParam(eventKey, eventMsg));
        if (LogManager.getInstance().isEnabled()) {
            HashMap<String, Object> extraParams = buildBaseParams();
            extraParams.put(eventKey, eventMsg);
            Logger.log(eventKey, extraParams.toString());
        }
    }

    public static void logEvent(String eventKey, String eventMsg) {
        // Only the key reaches analytics here; the message appears only in the local log.
        AgentConstant.onEventForLesson(eventKey);
        if (LogManager.getInstance().isEnabled()) {
            HashMap<String, Object> extraParams = buildBaseParams();
            extraParams.put(eventKey, eventMsg);
            Logger.log(eventKey, extraParams.toString());
        }
    }

    /**
     * 数据统计，自定义事件
     */
    public static void logEventWithParams(String eventKey, HashMap<String, ?> params) {
        AgentConstant.onEventForLesson(eventKey, params);
        if (LogManager.getInstance().isEnabled()) {
            HashMap<String, Object> extraParams = buildBaseParams();
            // Caller params go in last, so they replace any base id with the same key.
            extraParams.putAll(params);
            Logger.log(eventKey, extraParams.toString());
        }
    }

    public static void logDevError(String errorKey, String errorMsg, Exception exception) {
        AgentConstant.onEventForLesson("dev_live", AgentConstant.generateParam(errorKey, errorMsg));
        if (LogManager.getInstance().isEnabled()) {
            // Unlike logError, the local entry holds only the exception, without the ids or the
            // message.
            Logger.logError(errorKey, exception);
        }
    }

    public static void logError(String errorKey, String errorMsg, Exception exception) {
        AgentConstant.onEventForLesson(errorKey);
        if (LogManager.getInstance().isEnabled()) {
            HashMap<String, Object> extraParams = buildBaseParams();
            extraParams.put(errorKey, errorMsg);
            Logger.log(errorKey, extraParams.toString());
            Logger.logError(errorKey, exception);
        }
    }

    public static void logRoomHandsEvent(String eventMsg, boolean isDev) {
        // Analytics gets this event only in dev mode, while the local log takes it whenever
        // logging is enabled.
        if (isDev) {
            AgentConstant.onEventForLesson("dev_live", AgentConstant.generateParam("bt_room_hands", eventMsg));
        }
        if (LogManager.getInstance().isEnabled()) {
            HashMap<String, Object> extraParams = buildBaseParams();
            extraParams.put("bt_room_hands", eventMsg);
            Logger.log("bt_room_hands", extraParams.toString());
        }
    }


}
