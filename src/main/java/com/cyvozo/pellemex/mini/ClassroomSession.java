/*
 * Process-wide static state for one live classroom session: a string map of lesson parameters
 * (token, lesson UID, user, role, class and so on) plus flags, config beans and ids that other
 * code sets and reads. Parameters arrive through saveLessonParams, LessonParamsBuilder or
 * restoreFromBundle, all of which skip null or empty values; saveLessonParams and the builder's
 * save() also write the whole map as JSON to shared preferences. Getters that go through
 * loadLessonParam reload that JSON when the in-memory value is missing, so they keep working after
 * the static map has been emptied, while getParam-based getters read memory only. openLiveRoom
 * stores the parameters and then starts MiniLiveActivity. clearSession resets the in-memory state
 * but leaves the stored JSON in place. No method is synchronized, and only zmlUrl is volatile.
 */
package com.cyvozo.pellemex.mini;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.ClassroomGlobalConfigBean;
import com.cyvozo.pellemex.mini.bean.CurrentConfig;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.bean.Reputation;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.socket.ImitationLiveMeta;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PositionClickListener;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.bean.LessonStatusBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassroomSession {
    /**
     * Keys into lessonParams. saveToBundle and restoreFromBundle spell the same names as literals,
     * so renaming a key here must be matched there. class_type, play_type and temp_type are never
     * copied to or from a Bundle.
     */
    private static final String KEY_CLASS_TYPE = "class_type";
    private static final String KEY_PLAY_TYPE = "play_type";
    private static final String KEY_TEMP_TYPE = "temp_type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_CLAZZ_NAME = "clazzName";
    private static final String KEY_ROLE_NAME = "roleName";
    private static final String KEY_ROLE = "role";
    private static final String KEY_LESSON_UID = "lessonUID";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_GROUP = "group";
    private static final String KEY_GROUP_NAME = "groupName";
    private static final String KEY_CLAZZ = "clazz";
    private static final String KEY_PROD_ID = "prodId";
    private static final String KEY_END_TIME = "endTime";
    /**
     * Shared-preferences key under which the whole lessonParams map is stored as JSON, and from
     * which loadLessonParam reloads it.
     */
    private static final String KEY_LESSON_MAP = "key_lesson_map";
    /**
     * The one live parameter map. clearSession empties it in place rather than replacing it, so
     * references obtained from getLessonParams stay attached to it.
     */
    private static Map<String, String> lessonParams = new HashMap<>();
    private static ResponseLessonMaterialBean.DataBean lessonMaterial;
    /**
     * Set from the lesson material in setLessonMaterial and nulled in clearSession.
     */
    public static volatile String zmlUrl;
    private static long serverTimeOffset;
    private static boolean classStarted;
    private static boolean chatEnabled;
    private static EmoticonsResponseBean emoticonsResponse;
    private static EmoticonsVirtualGoodsBean emoticonsVirtualGoods;
    private static HotChatMsgResponseBean hotChatMsg;
    private static ClassroomGlobalConfigBean.Config globalConfig;
    private static String channelName;
    /**
     * Default RTC provider; clearSession puts this same value back.
     */
    private static String rtcProvider = "AGORA";
    private static String sessionTag = "";
    private static boolean screenShareEnabled;
    private static Application application;
    private static List<String> reputations;
    private static String roomId;
    private static UserInfo userInfo;
    /**
     * Both maps can be replaced through their setters, and clearSession then clears whichever map
     * was last set, which empties the caller's map too.
     */
    private static Map<String, String> chatParams = new HashMap<>(16);
    private static Map<String, String> studentParams = new HashMap<>(16);

    private static long lastUpdateTime;
    /**
     * A non-null value switches isReplayMode on; clearSession nulls it.
     */
    public static ImitationLiveMeta liveMeta;
    private static int sessionState;
    private static CurrentConfig currentConfig;
    private static boolean busy = false;
    /**
     * Starts true, and clearSession sets it back to true rather than false.
     */
    private static boolean openOb = true;

    /**
     * Skips a null bundle and any null or empty value, so an empty parameter leaves its key absent
     * from the Bundle instead of storing "".
     */
    private static void putBundleString(String key, String value, Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * Memory first, stored JSON second. For example, if the map is empty but preferences hold
     * {"token":"abc"}, getToken finds "" in memory, parses the JSON, returns "abc" and refills the
     * map. A successful parse replaces the whole in-memory map with the stored one, so entries
     * added since the last save are dropped, even entries for other keys.
     */
    private static String loadLessonParam(String key) {
        Map<String, String> lessonMap = getLessonParams();
        String value = lessonMap.get(key);
        if (TextUtils.isEmpty(value)) {
            String jsonStr = SharedPrefsUtils.getString(KEY_LESSON_MAP);
            Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            try {
                // A null parse result leaves the in-memory map as it was; malformed JSON is caught
                // below, and the method then returns "".
                Map<String, String> map = gson.fromJson(jsonStr, type);
                if (map != null) {
                    value = map.get(key);
                    lessonMap.clear();
                    lessonMap.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null; a key missing from both memory and preferences gives "".
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Reads memory only, with no preference fallback. After the map is lost, username, mobile,
     * avatar, clazzName, roleName and groupName read "" until some loadLessonParam-based getter
     * refills the whole map.
     */
    private static String getParam(String key) {
        String result = getLessonParams().get(key);
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Because empty values are ignored, a key can never be cleared by storing ""; only
     * clearSession removes entries.
     */
    private static void storeParamIfValid(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            getLessonParams().put(key, value);
        }
    }

    /**
     * Package-level entry point used by LessonParamsBuilder; it has the same skip-empty rule.
     */
    static void storeParam(String key, String value) {
        storeParamIfValid(key, value);
    }

    /**
     * A state of 1 marks a disconnect and 2 marks a reconnect; any other value sets both flags to
     * false.
     */
    public static void updateSocketState(int state) {
        LessonStatusBean checkStatus = OnlineHelpDataConfig.getInstance().getCheckStatus();
        checkStatus.socketDisconnect = state == 1;
        checkStatus.socketReconnect = state == 2;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAvatar() {
        return getParam(KEY_AVATAR);
    }

    public static Map<String, String> getChatParams() {
        return chatParams;
    }

    public static void setChatParams(Map<String, String> chatParams) {
        ClassroomSession.chatParams = chatParams;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String channelName) {
        ClassroomSession.channelName = channelName;
    }

    public static String getClassType() {
        return loadLessonParam(KEY_CLASS_TYPE);
    }

    public static String getClazz() {
        return loadLessonParam(KEY_CLAZZ);
    }

    public static String getClazzName() {
        return getParam(KEY_CLAZZ_NAME);
    }

    public static ClassroomGlobalConfigBean.Config getGlobalConfig() {
        return globalConfig;
    }

    public static void setGlobalConfig(ClassroomGlobalConfigBean.Config globalConfig) {
        ClassroomSession.globalConfig = globalConfig;
    }

    public static String getGroup() {
        return loadLessonParam(KEY_GROUP);
    }

    public static String getGroupName() {
        return getParam(KEY_GROUP_NAME);
    }

    public static String getLessonUid() {
        return loadLessonParam(KEY_LESSON_UID);
    }

    public static Map<String, String> getLessonParams() {
        return lessonParams;
    }

    public static String getMobile() {
        return getParam(KEY_MOBILE);
    }

    public static String getPlayType() {
        return loadLessonParam(KEY_PLAY_TYPE);
    }

    public static String getProdId() {
        return loadLessonParam(KEY_PROD_ID);
    }

    public static String getRoomId() {
        return roomId;
    }

    public static void setRoomId(String roomId) {
        ClassroomSession.roomId = roomId;
    }

    public static String getRole() {
        return loadLessonParam(KEY_ROLE);
    }

    public static String getRoleName() {
        return getParam(KEY_ROLE_NAME);
    }

    public static List<String> getReputations() {
        return reputations;
    }

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public static void setServerTimeOffset(long serverTimeOffset) {
        ClassroomSession.serverTimeOffset = serverTimeOffset;
    }

    public static String getTempType() {
        return loadLessonParam(KEY_TEMP_TYPE);
    }

    public static String getTitle() {
        return loadLessonParam(KEY_TITLE);
    }

    public static String getToken() {
        return loadLessonParam(KEY_TOKEN);
    }

    public static String getUserId() {
        return loadLessonParam(KEY_USER_ID);
    }

    public static String getUsername() {
        return getParam(KEY_USERNAME);
    }

    @Nullable
    public static String getZmlUrl() {
        return zmlUrl;
    }

    public static boolean isClassStarted() {
        return classStarted;
    }

    public static void setClassStarted(boolean classStarted) {
        ClassroomSession.classStarted = classStarted;
    }

    /**
     * Only "0" and "1" count as valid, so a class type of "2", which isDemoLesson looks for, is
     * not valid here. Each getClassType call may reload from preferences.
     */
    public static boolean isClassTypeValid() {
        return "0".equals(getClassType()) || "1".equals(getClassType());
    }

    /**
     * 课堂参数是否有效：有 token 和课程 lessonUID
     */
    public static boolean isSessionValid() {
        // Both values go through loadLessonParam, so a session that was persisted earlier still
        // counts as valid after the in-memory map is emptied.
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getLessonUid());
    }

    public static boolean isChatEnabled() {
        return chatEnabled;
    }

    public static void setChatEnabled(boolean chatEnabled) {
        ClassroomSession.chatEnabled = chatEnabled;
    }

    /**
     * True only when temp_type is empty (or absent) and class_type is exactly "2".
     */
    public static boolean isDemoLesson() {
        return TextUtils.isEmpty(getTempType()) && "2".equals(getClassType());
    }

    public static boolean isPlayTypeOne() {
        return "1".equals(getPlayType());
    }

    public static boolean isSpecialTemp() {
        return "5".equals(getTempType());
    }

    public static boolean isTempTypeSet() {
        return !TextUtils.isEmpty(getTempType());
    }

    public static String getSessionTag() {
        return sessionTag;
    }

    public static void setSessionTag(String sessionTag) {
        ClassroomSession.sessionTag = sessionTag;
    }

    public static EmoticonsResponseBean getEmoticonsResponse() {
        return emoticonsResponse;
    }

    public static void setEmoticonsResponse(EmoticonsResponseBean emoticonsResponse) {
        ClassroomSession.emoticonsResponse = emoticonsResponse;
    }

    public static EmoticonsVirtualGoodsBean getEmoticonsVirtualGoods() {
        return emoticonsVirtualGoods;
    }

    public static void setEmoticonsVirtualGoods(EmoticonsVirtualGoodsBean emoticonsVirtualGoods) {
        ClassroomSession.emoticonsVirtualGoods = emoticonsVirtualGoods;
    }

    public static boolean isScreenShareEnabled() {
        return screenShareEnabled;
    }

    public static void setScreenShareEnabled(boolean screenShareEnabled) {
        ClassroomSession.screenShareEnabled = screenShareEnabled;
    }

    public static HotChatMsgResponseBean getHotChatMsg() {
        return hotChatMsg;
    }

    public static void setHotChatMsg(HotChatMsgResponseBean hotChatMsg) {
        ClassroomSession.hotChatMsg = hotChatMsg;
    }

    /**
     * Returns the LessonSocketClient singleton; the session keeps no reference of its own.
     */
    public static LessonSocketClient getLiveLauncher() {
        return LessonSocketClient.getInstance();
    }

    public static ResponseLessonMaterialBean.DataBean getLessonMaterial() {
        return lessonMaterial;
    }

    public static void setLessonMaterial(ResponseLessonMaterialBean.DataBean lessonMaterial) {
        ClassroomSession.lessonMaterial = lessonMaterial;
        // zmlUrl is copied out here, so later readers can use it without going through the
        // material bean.
        ClassroomSession.zmlUrl = lessonMaterial.getZmlUrl();
    }

    public static String getRtcProvider() {
        return rtcProvider;
    }

    public static void setCurrentConfig(CurrentConfig currentConfig) {
        ClassroomSession.currentConfig = currentConfig;
    }


    /**
     * Reads memory only, without the preference fallback. A missing, empty or non-numeric value
     * such as "abc" ends in 0, because the parse error is caught.
     */
    public static long getEndTime() {
        Map<String, String> lessonParams = getLessonParams();
        if (lessonParams != null) {
            try {
                String endTime = lessonParams.get(KEY_END_TIME);
                if (!TextUtils.isEmpty(endTime)) {
                    return Long.parseLong(endTime == null ? "0" : endTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取意见建议弹窗倒计时
     */
    public static int getFeedbackTimeout() {
        // Defaults to 5 when there is no config or no question section. The result is clamped to
        // at least 1, so a configured 0 or -3 becomes 1.
        CurrentConfig currentConfig = ClassroomSession.currentConfig;
        int feedbackExistTime = 5;
        if (currentConfig != null && currentConfig.getQuestion() != null) {
            feedbackExistTime = currentConfig.getQuestion().getFeedbackExistTime();
        }
        return Math.max(feedbackExistTime, 1);
    }

    /**
     * 获取组PK提问弹窗倒计时
     */
    public static int getGroupPkTimeout() {
        CurrentConfig currentConfig = ClassroomSession.currentConfig;
        // Same pattern with a default of 15: a configured value below 1 is raised to 1.
        int groupPkTimeout = 15;
        if (currentConfig != null && currentConfig.getQuestion() != null) {
            groupPkTimeout = currentConfig.getQuestion().getGroupPkExistTime();
        }
        return Math.max(groupPkTimeout, 1);
    }

    /**
     * 获取自动放下手时间
     */
    public static int getAutoHandsDownTimeout2() {
        CurrentConfig currentConfig = ClassroomSession.currentConfig;
        // Defaults to 30, but unlike the two methods above it applies no lower bound, so a
        // configured 0 or a negative value is returned as is.
        int autoHandsDownTimeout = 30;
        if (currentConfig != null && currentConfig.getHandsUp() != null) {
            autoHandsDownTimeout = currentConfig.getHandsUp().getAutoHandsDownTimeout();
        }
        return autoHandsDownTimeout;
    }

    public static int getSessionState() {
        return sessionState;
    }

    public static void setSessionState(int sessionState) {
        ClassroomSession.sessionState = sessionState;
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        ClassroomSession.lastUpdateTime = lastUpdateTime;
    }


    private static void launchMiniLive(Context mContext) {
        try {
            // Runs before the null check, inside a Throwable catch, so any failure here, including
            // one caused by a null context, is printed and the method carries on to the null
            // check.
            Glide.get(mContext).clearMemory();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mContext == null) {
            return;
        }
        // Skin state is reset before every launch, as clearSession also does.
        SkinManager.getInstance().reset();

        Intent launchIntent = new Intent(mContext, MiniLiveActivity.class);
        boolean launchIntentFromActivity = mContext instanceof Activity;
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!launchIntentFromActivity) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If MiniLiveActivity is already in the task, activities above it are finished and the
        // existing instance receives the intent instead of a new one being created.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Activity callers get the result back in onActivityResult under request code 32; other
        // contexts get no result.
        if (launchIntentFromActivity) {
            ((Activity) mContext).startActivityForResult(launchIntent, 32);
        } else {
            mContext.startActivity(launchIntent);
        }
    }


    /**
     * Copies 14 string parameters plus the end time, leaving empty values out. It triggers the
     * same loadLessonParam reloads as the getters do.
     */
    public static void saveToBundle(Bundle bundle) {
        if (bundle != null) {
            putBundleString("token", getToken(), bundle);
            putBundleString("title", getTitle(), bundle);
            putBundleString("userId", getUserId(), bundle);
            putBundleString("username", getUsername(), bundle);
            putBundleString("mobile", getMobile(), bundle);
            putBundleString("avatar", getAvatar(), bundle);
            putBundleString("clazzName", getClazzName(), bundle);
            putBundleString("roleName", getRoleName(), bundle);
            putBundleString("role", getRole(), bundle);
            putBundleString("lessonUID", getLessonUid(), bundle);
            putBundleString("group", getGroup(), bundle);
            putBundleString("groupName", getGroupName(), bundle);
            putBundleString("clazz", getClazz(), bundle);
            putBundleString("prodId", getProdId(), bundle);

            // An end time of 0, whether absent or unparseable, is left out of the Bundle.
            if (getEndTime() != 0) {
                bundle.putLong(KEY_END_TIME, getEndTime());
            }

        }
    }

    private static void openWifiSettings(Context context) {
        try {
            // Any exception from starting the settings screen is printed and then ignored.
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills only the keys the Bundle has non-empty values for, and leaves other entries as they
     * were. Nothing is written to preferences here.
     */
    public static void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            storeParamIfValid("title", bundle.getString("title"));
            storeParamIfValid("userId", bundle.getString("userId"));
            storeParamIfValid("username", bundle.getString("username"));
            storeParamIfValid("mobile", bundle.getString("mobile"));
            storeParamIfValid("avatar", bundle.getString("avatar"));
            storeParamIfValid("clazzName", bundle.getString("clazzName"));
            storeParamIfValid("roleName", bundle.getString("roleName"));
            storeParamIfValid("role", bundle.getString("role"));
            storeParamIfValid("lessonUID", bundle.getString("lessonUID"));
            storeParamIfValid("token", bundle.getString("token"));
            storeParamIfValid("group", bundle.getString("group"));
            storeParamIfValid("groupName", bundle.getString("groupName"));
            storeParamIfValid("clazz", bundle.getString("clazz"));
            storeParamIfValid("prodId", bundle.getString("prodId"));
            // getLong returns 0 when the key is absent, and "0" is non-empty, so a Bundle without
            // an end time overwrites an earlier one with "0". getEndTime then returns 0 in that
            // case.
            storeParamIfValid(KEY_END_TIME, String.valueOf(bundle.getLong(KEY_END_TIME)));
        }
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        ClassroomSession.userInfo = userInfo;
    }

    public static void openLiveRoom(final Context mContext, HashMap<String, String> params) {
        // Below API 21 (Android 5.0) only a notice dialog is built; no parameters are stored and
        // no activity is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LessonEventLogger.logDevEvent("bt_class_common", "client_system_code:" + Build.VERSION.SDK_INT);
            new BaseDialogFragment.Builder(mContext)
                    .setCancelable(false)
                    .setMessage("您的手机系统版本过低暂不支持进入直播间，请更换至系统版本5.0以上的手机进入直播上课哦")
                    .setMessageColor(mContext.getResources().getColor(R.color.color_gray_33))
                    .setRightButton("知道了", new PositionClickListener() {
                        @Override
                        public void onClick(int position) {

                        }
                    })
                    .build();
        } else {
            // Parameters are merged and persisted before the launch starts.
            saveLessonParams(params);
            launchMiniLive(mContext);
        }
    }

    /**
     * Merges into the existing map rather than replacing it, then persists the entire map,
     * including keys from earlier calls that this call did not supply.
     */
    public static void saveLessonParams(HashMap<String, String> lessonMap) {
        Set<Map.Entry<String, String>> entries = lessonMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // A null or empty value, a title included, leaves the earlier one in place.
            storeParamIfValid(entry.getKey(), entry.getValue());
        }
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
        // Uses the same JSON format that LessonParamsBuilder.save writes and loadLessonParam reads
        // back.
        String json = gson.toJson(getLessonParams());
        SharedPrefsUtils.putString(KEY_LESSON_MAP, json);
    }

    public static Map<String, String> getStudentParams() {
        return studentParams;
    }

    public static void setStudentParams(Map<String, String> studentParams) {
        ClassroomSession.studentParams = studentParams;
    }

    public static boolean isBusy() {

        return busy;
    }

    public static void setApplication(Application application) {
        ClassroomSession.application = application;
    }

    /**
     * Takes the first entry whose user id equals the current getUserId. A null or empty list, or a
     * list with no matching entry, keeps the previous reputations.
     */
    public static void updateReputations(List<Reputation> reputationList) {
        if (reputationList == null || reputationList.isEmpty()) {
            return;
        }
        for (int i = 0; i < reputationList.size(); i++) {
            Reputation reputation = reputationList.get(i);
            if (TextUtils.equals(getUserId(), reputation.getUserId())) {
                reputations = reputation.getReputations();
                return;
            }
        }
    }

    public static void setBusy(boolean busy) {
        ClassroomSession.busy = busy;
    }

    public static void setRtcProvider(String rtcProvider) {
        ClassroomSession.rtcProvider = rtcProvider;
    }

    /**
     * Resets memory only: the stored JSON stays, so the next loadLessonParam-based getter, such as
     * getToken, reloads the old lesson map. busy, serverTimeOffset, channelName, roomId,
     * globalConfig, currentConfig, sessionState, lastUpdateTime, reputations and application are
     * not reset.
     */
    public static void clearSession() {
        SkinManager.getInstance().reset();
        classStarted = false;
        chatEnabled = false;
        zmlUrl = null;
        lessonMaterial = null;
        Map<String, String> lessonParams = ClassroomSession.lessonParams;
        if (lessonParams != null) {
            lessonParams.clear();
        }

        rtcProvider = "AGORA";
        sessionTag = "";
        emoticonsResponse = null;
        emoticonsVirtualGoods = null;
        hotChatMsg = null;
        screenShareEnabled = false;
        liveMeta = null;
        openOb = true;
        picChatEnabled = false;
        teacherUserId = 0;
        chatParams.clear();
        studentParams.clear();
        DrillRoomState.getInstance().reset();

        userInfo = null;
    }

    public static boolean isOpenOb() {
        return openOb;
    }

    public static void setOpenOb(boolean openOb) {
        ClassroomSession.openOb = openOb;
    }

    /**
     * 逐项写入课堂参数，调用 save() 后持久化
     */
    // ---- 课堂界面（classroom-screens）用到的会话状态 ----
    private static boolean picChatEnabled;
    /**
     * Reset to 0 by clearSession.
     */
    private static long teacherUserId;

    /**
     * AI 仿真直播（播放录制的老师），不能举手、换肤，也不显示返回键
     */
    public static boolean isReplayMode() {
        // Replay mode is defined purely by liveMeta being non-null.
        return liveMeta != null;
    }

    /**
     * 学生发图片（含截图）的开关，pic_chat_switch 下发
     */
    public static boolean isAudioEnabled() {
        // Returns the picChatEnabled flag, the same one setAudioEnabled writes; clearSession
        // resets it to false.
        return picChatEnabled;
    }

    public static void setAudioEnabled(boolean enabled) {
        picChatEnabled = enabled;
    }

    public static long getTeacherUserId() {
        return teacherUserId;
    }

    public static void setTeacherUserId(long userId) {
        teacherUserId = userId;
    }

    public static boolean isTeacherMode() {
        // getRole may reload the parameters from preferences; the role must be exactly "TEACHER",
        // with the same case.
        return "TEACHER".equals(getRole());
    }

    /**
     * Null-safe access: with no global config, or a config without items, each of the five flags
     * below reads false.
     */
    private static ClassroomGlobalConfigBean.Items getConfigItems() {
        return globalConfig == null ? null : globalConfig.getItems();
    }

    public static boolean isCoinPraiseEnabled() {
        ClassroomGlobalConfigBean.Items items = getConfigItems();
        return items != null && items.isCoinPraise();
    }

    public static boolean isHandUpPopup() {
        ClassroomGlobalConfigBean.Items items = getConfigItems();
        return items != null && items.isHandUpPopup();
    }

    public static boolean isRankHidden() {
        ClassroomGlobalConfigBean.Items items = getConfigItems();
        return items != null && items.isHideRank();
    }

    public static boolean isRedPacketDisabled() {
        ClassroomGlobalConfigBean.Items items = getConfigItems();
        return items != null && items.isRedPacketOff();
    }

    public static boolean isDrillRoomAllowed() {
        ClassroomGlobalConfigBean.Items items = getConfigItems();
        return items != null && items.isDrillRoom();
    }

    /**
     * Holds no state of its own: each setter writes straight into the static lessonParams map
     * under the skip-empty rule. Until save() runs, those values are only in memory, and a
     * loadLessonParam reload can wipe them.
     */
    public static class LessonParamsBuilder {
        public LessonParamsBuilder setPlayType(int playType) {
            // An int becomes its decimal string; for example, 1 gives "1", which is the value
            // isPlayTypeOne checks for.
            ClassroomSession.storeParam(KEY_PLAY_TYPE, "" + playType);
            return this;
        }

        public LessonParamsBuilder setClazz(String clazz) {
            ClassroomSession.storeParam(KEY_CLAZZ, clazz);
            return this;
        }

        public LessonParamsBuilder setClazzName(String clazzName) {
            ClassroomSession.storeParam(KEY_CLAZZ_NAME, clazzName);
            return this;
        }

        public LessonParamsBuilder setEndTime(String endTime) {
            ClassroomSession.storeParam(KEY_END_TIME, endTime);
            return this;
        }

        public LessonParamsBuilder setGroup(String group) {
            ClassroomSession.storeParam(KEY_GROUP, group);
            return this;
        }

        public LessonParamsBuilder setGroupName(String groupName) {
            ClassroomSession.storeParam(KEY_GROUP_NAME, groupName);
            return this;
        }

        public LessonParamsBuilder setLessonUid(String lessonUid) {
            ClassroomSession.storeParam(KEY_LESSON_UID, lessonUid);
            return this;
        }

        public LessonParamsBuilder setMobile(String mobile) {
            ClassroomSession.storeParam(KEY_MOBILE, mobile);
            return this;
        }

        public LessonParamsBuilder setProdId(String prodId) {
            ClassroomSession.storeParam(KEY_PROD_ID, prodId);
            return this;
        }

        public LessonParamsBuilder setRole(String role) {
            ClassroomSession.storeParam(KEY_ROLE, role);
            return this;
        }

        public LessonParamsBuilder setRoleName(String roleName) {
            ClassroomSession.storeParam(KEY_ROLE_NAME, roleName);
            return this;
        }

        public LessonParamsBuilder setTitle(String title) {
            // A null title becomes "", which storeParam skips, so the earlier title stays.
            ClassroomSession.storeParam(KEY_TITLE, title == null ? "" : title);
            return this;
        }

        public LessonParamsBuilder setToken(String token) {
            ClassroomSession.storeParam(KEY_TOKEN, token);
            return this;
        }

        public LessonParamsBuilder setUserId(String userId) {
            ClassroomSession.storeParam(KEY_USER_ID, userId);
            return this;
        }

        public LessonParamsBuilder setUsername(String username) {
            ClassroomSession.storeParam(KEY_USERNAME, username);
            return this;
        }

        public LessonParamsBuilder setAvatar(String avatar) {
            ClassroomSession.storeParam(KEY_AVATAR, avatar);
            return this;
        }

        /**
         * Persists the whole current map, including entries set outside this builder, as JSON
         * under key_lesson_map.
         */
        public LessonParamsBuilder save() {
            SharedPrefsUtils.putString(KEY_LESSON_MAP, new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create()
                    .toJson(ClassroomSession.getLessonParams()));
            return this;
        }
    }


}
