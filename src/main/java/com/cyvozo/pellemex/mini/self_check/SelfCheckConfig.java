/*
 * Holds lesson and user settings for the self-check flow as static state shared by the whole
 * process. The core is a string map of user and lesson fields, alongside flags, times and cached
 * response beans. Values reach the map through the Builder, loadFromBundle or putAllConfig, all of
 * which drop empty and "0" values, and Builder.save writes the whole map to shared preferences as
 * JSON. getValue reads only the map, while getStoredValue reloads the map from that JSON when the
 * in-memory value is empty. clear empties the map and cached beans but leaves the saved JSON and
 * the flags alone.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.norrotia.base.utils.SharedPrefsUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SelfCheckConfig {
    /**
     * 课堂sessionId
     */
    public volatile static String sessionId;
    private static boolean checkPassed;

    /**
     * Shared-preferences key under which save writes the map as JSON and getStoredValue reads it
     * back.
     */
    private static final String CONFIG_KEY = "key_selfcheck_config";

    /**
     * debug模式
     */
    private static boolean debugMode;
    /**
     * The single map behind every setter, getter and Builder method; getStoredValue may replace
     * its whole contents.
     */
    private static Map<String, String> config = new HashMap<>();

    private static EmoticonsResponseBean emoticonsResponse;

    private static EmoticonsVirtualGoodsBean emoticonsVirtualGoods;

    private static HotChatMsgResponseBean hotChatMsg;

    public static EmoticonsResponseBean getEmoticonsResponse() {
        return emoticonsResponse;
    }

    /**
     * 服务器时间
     */
    private static long serverTime;
    /**
     * 课堂状态
     */
    private static int classState;
    /**
     * 使用的RTC
     */
    private static String rtcProvider = "AGORA";

    /**
     * 默认为false
     */
    public static void setCheckEnabled(boolean isCheckEnabled) {
        SelfCheckConfig.checkEnabled = isCheckEnabled;
    }

    private static boolean checkEnabled = false;

    private static boolean chatDisabled;
    private static boolean chatBanned;
    private static boolean chatMuted;

    static void putConfig(String key, String value) {
        // Empty and "0" values are dropped rather than stored, so any earlier value under the same
        // key is kept.
        storeValue(key, value);
    }

    /**
     * 设置Debug模式
     *
     * @param isDebug 默认为false
     */
    public static void setDebugMode(boolean isDebug) {
        SelfCheckConfig.debugMode = isDebug;
    }

    /**
     * Each with-method writes straight into the static map, so values are visible to getters
     * before save; save only persists them.
     */
    public static class Builder {

        public Builder withAvatar(String avatar) {
            SelfCheckConfig.putConfig("avatar", avatar);
            return this;
        }

        public Builder withClazz(String clazz) {
            SelfCheckConfig.putConfig("clazz", clazz);
            return this;
        }

        public Builder withClazzName(String clazzName) {
            SelfCheckConfig.putConfig("clazzName", clazzName);
            return this;
        }

        public Builder withGroup(String group) {
            SelfCheckConfig.putConfig("group", group);
            return this;
        }

        public Builder withGroupName(String groupName) {
            SelfCheckConfig.putConfig("groupName", groupName);

            return this;
        }

        public Builder withLessonUid(String lessonUid) {
            SelfCheckConfig.putConfig("lessonUID", lessonUid);
            return this;
        }

        public Builder withMobile(String mobile) {
            SelfCheckConfig.putConfig("mobile", mobile);
            return this;
        }

        public Builder withProdId(String prodId) {
            SelfCheckConfig.putConfig("prodId", prodId);
            return this;
        }

        public Builder withRole(String role) {
            SelfCheckConfig.putConfig("role", role);
            return this;
        }

        public Builder withRoleName(String roleName) {
            SelfCheckConfig.putConfig("roleName", roleName);

            return this;
        }

        public Builder withTitle(String title) {
            // A null title becomes "", which is skipped like any empty value.
            SelfCheckConfig.putConfig("title", title == null ? "" : title);

            return this;
        }

        public Builder withToken(String token) {
            SelfCheckConfig.putConfig("token", token);

            return this;
        }

        public Builder withUserId(String userId) {
            SelfCheckConfig.putConfig("userId", userId);
            return this;
        }

        public Builder withUsername(String username) {
            SelfCheckConfig.putConfig("username", username);
            return this;
        }

        public Builder save() {
            // Serializes the entire current map, including entries from loadFromBundle or
            // putAllConfig, and overwrites any earlier save.
            SharedPrefsUtils.setString(CONFIG_KEY, new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create()
                    .toJson(SelfCheckConfig.getConfig()));

            return this;
        }
    }


    private static String getStoredValue(String key) {
        // Falls back to the saved JSON only when the in-memory value is null or empty.
        String value = getConfig().get(key);
        if (TextUtils.isEmpty(value)) {
            String cache = SharedPrefsUtils.getString(CONFIG_KEY);
            Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create();

            Type t = new TypeToken<Map<String, String>>() {
            }.getType();
            try {

                // When parsing yields a map, the in-memory map is replaced by it, so entries added
                // since the last save are discarded; a parse exception is printed and the value
                // stays empty.
                Map<String, String> stringStringMap = gson.fromJson(cache, t);
                if (stringStringMap != null) {
                    value = stringStringMap.get(key);
                    getConfig().clear();
                    getConfig().putAll(stringStringMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null and empty both become "", so callers never receive null.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Map-only lookup with no preference fallback; after clear these return "" until values are
     * put again.
     */
    private static String getValue(String key) {
        String value = getConfig().get(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private static void storeValue(String key, String value) {
        // Example: storeValue("userId", "0") and storeValue("userId", null) store nothing, while
        // storeValue("userId", "42") stores "42".
        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
            getConfig().put(key, value);
        }
    }

    private static void putBundleString(String key, String value, Bundle bundle) {
        // Writes only when both the bundle and the value are present, so empty values never reach
        // the bundle.
        if (bundle != null && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * 清空课堂数据
     */
    public static void clear() {
        // Only the session id, map and cached beans are reset; server time, class state and the
        // boolean flags keep their values.
        sessionId = null;

        if (config != null) {
            config.clear();
        }
        emoticonsResponse = null;
        emoticonsVirtualGoods = null;
        hotChatMsg = null;
    }

    /**
     * 设置服务器时间
     *
     * @param serverTime 服务器当前时间
     */
    public static void setServerTime(long serverTime) {
        SelfCheckConfig.serverTime = serverTime;
    }

    /**
     * 课堂状态
     */
    public static void setClassState(int state) {
        SelfCheckConfig.classState = state;
    }

    /**
     * 获取当前使用的RTC,
     * 默认为AGORA
     */
    public static String getRtcProvider() {
        return rtcProvider;
    }

    /**
     * 注入数据
     */
    public static void loadFromBundle(Bundle bundle) {
        if (bundle != null) {
            // Reads only these six keys; lesson, group and role fields come from the Builder or
            // putAllConfig. A missing key gives null, which storeValue skips.
            storeValue("userId", bundle.getString("userId"));
            storeValue("username", bundle.getString("username"));
            storeValue("mobile", bundle.getString("mobile"));
            storeValue("avatar", bundle.getString("avatar"));
            storeValue("roleName", bundle.getString("roleName"));
            storeValue("token", bundle.getString("token"));
        }
    }

    /**
     * 是否debug模式
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Map<String, String> getConfig() {
        return config;
    }

    public static int getClassState() {
        return classState;
    }

    /**
     * 课堂实例
     */
    public static LessonSocketClient getAppSession() {
        // Returns LessonSocketClient's shared instance; nothing is held here.
        return LessonSocketClient.getInstance();
    }

    public static String getLessonUid() {
        // The key is "lessonUID", the same one withLessonUid writes.
        return getStoredValue("lessonUID");
    }

    public static String getClazzName() {
        return getValue("clazzName");
    }

    public static String getGroup() {
        return getStoredValue("group");
    }

    public static String getToken() {
        return getStoredValue("token");
    }

    public static String getUsername() {
        return getValue("username");
    }

    public static String getMobile() {
        return getValue("mobile");
    }

    public static String getAvatar() {
        return getValue("avatar");
    }

    public static String getRole() {
        return getStoredValue("role");
    }

    public static String getRoleName() {
        return getValue("roleName");
    }

    public static String getGroupName() {
        return getValue("groupName");
    }

    public static long getEndTime() {
        Map<String, String> stringMap = getConfig();
        // Reads "endTime" from the in-memory map only. A missing or empty value gives 0, and a
        // non-numeric one is caught and also gives 0; for example "abc" gives 0 and "1700" gives
        // 1700.
        long endTime = 0;
        if (stringMap != null) {
            try {
                String endTimeStr = stringMap.get("endTime");
                if (!TextUtils.isEmpty(endTimeStr)) {
                    if (endTimeStr == null) {
                        endTimeStr = "0";
                    }

                    endTime = Long.parseLong(endTimeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return endTime;
    }

    public static String getProdId() {
        return getStoredValue("prodId");
    }


    public static String getUserId() {
        return getStoredValue("userId");
    }

    public static long getServerTime() {
        return serverTime;
    }

    public static boolean isCheckEnabled() {
        return checkEnabled;
    }

    public static void setEmoticonsResponse(EmoticonsResponseBean resBean) {
        emoticonsResponse = resBean;
    }

    public static void setEmoticonsVirtualGoods(EmoticonsVirtualGoodsBean goodsList) {
        emoticonsVirtualGoods = goodsList;
    }

    public static EmoticonsVirtualGoodsBean getEmoticonsVirtualGoods() {
        return emoticonsVirtualGoods;
    }

    public static void setHotChatMsg(HotChatMsgResponseBean hotChatMsgResponse) {

        hotChatMsg = hotChatMsgResponse;
    }

    public static HotChatMsgResponseBean getHotChatMsg() {
        return hotChatMsg;
    }

    public static void setCheckPassed(boolean checkPassed) {
        SelfCheckConfig.checkPassed = checkPassed;
    }

    public static boolean isCheckPassed() {
        return checkPassed;
    }

    /**
     * 自检课堂里没有禁言：全员禁言、本班禁言、个人禁言都保持 false
     */
    public static boolean isChatDisabled() {
        return chatDisabled;
    }

    public static boolean isChatBanned() {
        return chatBanned;
    }

    public static boolean isChatMuted() {
        return chatMuted;
    }

    public static void putAllConfig(HashMap<String, String> map) {
        // Merges entries under the same rule as storeValue, so keys whose new value is empty or
        // "0" keep their old value; {"userId":"7","group":"0"} stores only userId.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // A null title becomes "", which is skipped like any empty value.
            if (TextUtils.equals("title", key)){
                if (value == null){
                    value = "";
                }
            }
            if (TextUtils.isEmpty(value) || "0".equals(value)) {
                continue;
            }
            // Goes straight into the map without saving; call Builder.save to persist the merged
            // entries.
            getConfig().put(key, value);
        }
    }
}
