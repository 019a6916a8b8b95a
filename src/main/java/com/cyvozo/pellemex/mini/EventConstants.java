/*
 * String keys for analytics events, socket component type tags and bt_* names. It also holds
 * millisecond time spans, pixel sizes converted from dp, and a helper that returns a Base64
 * string. AiPlayerProcessor uses AUDIO_VIDEO_AI_TYPE as its presenter tag and logs
 * EVENT_AI_GET_URL and EVENT_AI_SWITCH_URL.
 */
package com.cyvozo.pellemex.mini;

import android.util.Base64;

import com.norrotia.base.utils.ScreenUtils;

import java.nio.charset.StandardCharsets;

public final class EventConstants {

    /**
     * Logged by dispatchLiveMediaUrls with user_id and play_address properties, or with no
     * properties when the reply has no media list.
     */
    public static final String EVENT_AI_GET_URL = "ai_get_url";
    /**
     * Logged by switchLiveMedia for each switch event, with the single user id and URL.
     */
    public static final String EVENT_AI_SWITCH_URL = "ai_switch_url";
    public static final String EVENT_AI_PLAY_SUCCESS = "ai_play_success";
    public static final String EVENT_AI_PLAY_FAIL = "ai_play_fail";
    public static final String EVENT_AI_PLAN_RAW_RECORD = "ai_plan_raw_record";
    public static final String EVENT_AI_PLAY_SEEK = "ai_play_seek";

    public static final String EVENT_ZXMS_JPWK = "app_stu_zbj_zxms_jpwk";
    public static final String EVENT_ZXMS_BFJPWK = "app_stu_zbj_zxms_bfjpwk";
    public static final String EVENT_ZXMS_STTP = "app_stu_zbj_zxms_sttp";
    public static final String EVENT_ZXMS_KSSTTP = "app_stu_zbj_zxms_kssttp";
    public static final String EVENT_ZXMS_ZX = "app_stu_zbj_zxms_zx";

    public static final String EVENT_AGORA_PLAY_FAIL = "agora_play_fail";
    public static final String EVENT_LAYOUT_SIZE = "layout_size";
    public static final String EVENT_LAYOUT_CRASH = "layout_crash";

    public static final String YK_SWB_TYPE = "yk_swb";
    public static final String YK_STV_TYPE = "yk_stv";
    public static final String XSFZS_TYPE = "xsfzs";
    public static final String CHAT_TYPE = "chat";
    public static final String AUDIO_VIDEO_TYPE = "audio_video";
    /**
     * Returned by the AI player's socket presenter from getTag.
     */
    public static final String AUDIO_VIDEO_AI_TYPE = "audio_video_ai";
    public static final String MEDIA_TYPE = "media";
    public static final String KEJIAN_TYPE = "kejian";
    public static final String COM_BOARD_TYPE = "com_board";
    public static final String COM_SMALL_BLACK_TYPE = "com_small_black";
    public static final String COM_DRILL_ROOM_TYPE = "com_drill_room";
    public static final String STUDY_ROOM_TYPE = "study_room";
    public static final long ONE_MINUTE_MS = 60_000L;
    public static final String VIDEO_PK_TYPE = "video_pk";
    /**
     * Worked values: ONE_HOUR_MS is 60 × 60,000 = 3,600,000. ONE_DAY_MS is 24 × that = 86,400,000.
     * ONE_WEEK_MS is 7 × that = 604,800,000. All are compile-time constants, so their order among
     * other fields does not matter.
     */
    public static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
    public static final String STUDENT_GROUP_SOCKET_TYPE = "STUDENT_GROUP_SOCKET";
    public static final long ONE_DAY_MS = 24 * ONE_HOUR_MS;
    public static final long ONE_WEEK_MS = 7 * ONE_DAY_MS;

    // 尺寸
    public static final int SIZE_80_DP = ScreenUtils.dp2px(80.0F);
    /**
     * Both dp sizes are computed once, when the class is first initialised, rather than inlined,
     * so their pixel values come from ScreenUtils.dp2px at that moment.
     */
    public static final int SIZE_20_DP = ScreenUtils.dp2px(20.0F);

    public static final String SQJR_EVENT = "app_stu_zbj_xzjs_sqjr";
    public static final String SQJRQR_EVENT = "app_stu_zbj_xzjs_sqjrqr";
    public static final String SQCGJR_EVENT = "app_stu_zbj_xzjs_sqcgjr";
    public static final String PF_PREFIX = "zbj_jj_pf_";

    public static final String DEV_LIVE_TYPE = "dev_live";
    public static final String BT_CLASS_COMMON = "bt_class_common";
    public static final String BT_ROOM_HANDS = "bt_room_hands";
    public static final String BT_RED_PACKET = "bt_red_packet";
    public static final String BT_ROOM_CHAT_PIC = "bt_room_chat_pic";
    public static final String BT_SOCKET = "bt_socket";
    public static final String BT_RTC = "bt_rtc";
    public static final String BT_SCREENSHOT = "bt_screenshot";
    public static final String BT_SKIN = "bt_skin";

    public static final String GD_EVENT = "app_stu_zbj_gd";

    public static final String ZXFZ_DJXZZ = "stu_zbj_zxfz_djxzz";
    public static final String ZXFZ_DJJRJS = "stu_zbj_zxfz_djjrjs";
    public static final String BDFZ_DJJRJS = "stu_zbj_bdfz_djjrjs";
    public static final String BDFZ_DJSJSJRJS = "stu_zbj_bdfz_djsjsjrjs";
    public static final String ZXFZ_DJSJSJRJS = "stu_zbj_zxfz_djsjsjrjs";

    public static final String RANK_TAB_XZ = "rank_tab_xz";

    // Base64-encodes a fixed value
    public static String getEncodedValue() {
        String value = "MTI3LjAuMC4x";
        // The DEFAULT flag wraps long output and appends a trailing newline, so callers that
        // compare or concatenate the result may need to trim it.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
