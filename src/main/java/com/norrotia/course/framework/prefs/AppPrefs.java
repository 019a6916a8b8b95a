/*
 * Stores app-wide flags, counters, time strings and text values in one private SharedPreferences
 * file named app_preference, through static setter and getter pairs that each touch a single key.
 * Every call goes through getPreferences, which opens the file on first use and caches it in a
 * static field, so no setup call is needed, but ActivityTracker must be able to supply a context
 * by then. Writes use apply, except setCurrentEnvironment, which uses commit. Some keys append an
 * id or login key to a prefix, giving one entry per id, and some values pack a stamp and a count
 * as "stamp&count".
 */
package com.norrotia.course.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrotia.base.utils.ActivityTracker;

/**
 * APP相关保存
 */
public final class AppPrefs {

    /**
     * Save the preferences
     */
    private static volatile SharedPreferences preferences;

    /**
     * Preference file name
     */
    private static final String PREFERENCE_FILE_NAME = "app_preference";

    /**
     * Each key names one entry in the shared file, so renaming a key makes earlier saved values
     * unreachable and the getter falls back to its default.
     */
    private static final String KEY_IS_FIRST_RUN = "is_first_run";
    private static final String KEY_CHECK_HOME_WORK = "check_home_work";
    private static final String KEY_CHECK_HAS_LOCATION = "check_has_location";
    private static final String KEY_WITHDRAW_DIALOG_CLICKED = "withdraw_dialog_clicked";
    private static final String KEY_WITHDRAW_DIALOG_SHOW_COUNT = "withdraw_dialog_show_count";
    private static final String KEY_CONFIRM_ADDRESS_DIALOG_CLICKED = "confirm_address_dialog_clicked";
    private static final String KEY_CONFIRM_ADDRESS_DIALOG_SHOW_TIME = "confirm_address_dialog_show_time";
    private static final String KEY_HD_GUIDE_DIALOG_SHOW_TIME = "hd_guide_dialog_show_time";
    private static final String KEY_PRE_EVALUATION_GUESTURE_GUIDE = "pre_evaluation_guesture_guide";
    private static final String KEY_SELECTED_GRADE_HOME = "selected_grade_home";
    private static final String KEY_SELECTED_GRADE_COURSE = "selected_grade_course";
    private static final String KEY_SEARCH_HISTORY = "search_history";

    private static final String KEY_USER_PHONE_NUM = "user_phone_num";
    private static final String KEY_PRIVACY_AGREEMENT_OK = "privacy_agreement_ok";

    private static final String KEY_DEBUG_LESSON_RESOURCE = "debug_lesson_resource";
    private static final String KEY_DEBUG_LESSON_STATUS_INFO = "debug_lesson_status_info";
    private static final String KEY_DEBUG_LESSON_AGORA_APPID = "debug_lesson_agora_appid";

    private static final String KEY_CURRENT_ENVIRONMENT = "current_environment";
    private static final String KEY_CRASH_COUNT_RECORD = "crash_count_record";

    private static final String KEY_URGE_TO_STAY_COURSE_INTRO = "urge_to_stay_course_intro";
    private static final String KEY_URGE_TO_STAY_COURSE_INTRO_JUMP = "urge_to_stay_course_intro_jump";
    private static final String KEY_URGE_TO_STAY_COURSE_INTRO_JUMPED = "urge_to_stay_course_intro_jumped";

    private static final String KEY_USER_CENTER_BAG = "user_center_bag";

    private static final String KEY_HOME_RESOURCE_CONFIG = "home_resource_config";
    private static final String KEY_NEW_GIFT_TIME = "new_gift_time";
    private static final String KEY_LAST_FOLDER_ID = "last_folder_id";
    private static final String KEY_SPLASH_INFO_PREFIX = "splash_info_";

    /**
     * 按来源id区分的键前缀
     */
    private static final String KEY_SOURCE_SHOW_COUNT_PREFIX = "source_show_count_";
    /**
     * Like the count prefix, these get the int source id appended, so each source keeps its own
     * jumped flag and jump setting.
     */
    private static final String KEY_SOURCE_SHOW_JUMPED_PREFIX = "source_show_jumped_";
    private static final String KEY_SOURCE_SHOW_JUMP_SETTING_PREFIX = "source_show_jump_setting_";

    /**
     * The login key is appended as text, so each login key gets its own stored time.
     */
    private static final String KEY_VERIFY_CODE_VALID_PREFIX = "verify_code_valid_with_login_";

    /**
     * Monitor used only by getPreferences to make sure the file is opened once when several
     * threads arrive at the same time.
     */
    private static final Object lock = new Object();

    /**
     * Get the preferences.
     *
     * @return The preferences.
     */
    private static SharedPreferences getPreferences() {
        // First check without locking, so calls after the field is set skip the synchronized
        // block; the field is volatile so other threads see the finished reference.
        if (preferences == null) {
            synchronized (lock) {
                // Checked again inside the lock because another thread may have opened the file
                // while this one waited.
                if (preferences == null) {
                    preferences = ActivityTracker.getContext().getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE);
                }
            }
        }
        // After the first call this is the cached instance, shared by all getters and setters.
        return preferences;
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private AppPrefs() {
        // Do nothing.
    }

    public static void setFirstRun(boolean firstRun) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        getPreferences().edit().putBoolean(KEY_IS_FIRST_RUN, firstRun).apply();
    }

    public static boolean isFirstRun() {
        // Defaults to true, so the app counts as on its first run until setFirstRun(false) has
        // been called.
        return getPreferences().getBoolean(KEY_IS_FIRST_RUN, true);
    }

    public static void setCheckHomeWork(boolean check) {
        getPreferences().edit().putBoolean(KEY_CHECK_HOME_WORK, check).apply();
    }

    public static boolean isCheckHomeWork() {
        // Also defaults to true when nothing has been stored.
        return getPreferences().getBoolean(KEY_CHECK_HOME_WORK, true);
    }

    public static void markHasLocationChecked() {
        // This class only ever stores true for this key; there is no setter that clears it.
        getPreferences().edit().putBoolean(KEY_CHECK_HAS_LOCATION, true).apply();
    }

    public static boolean isCheckHasLocation() {
        return getPreferences().getBoolean(KEY_CHECK_HAS_LOCATION, false);
    }

    public static void setWithdrawDialogClicked(boolean clicked) {
        getPreferences().edit().putBoolean(KEY_WITHDRAW_DIALOG_CLICKED, clicked).apply();
    }

    public static boolean isWithdrawDialogClicked() {
        return getPreferences().getBoolean(KEY_WITHDRAW_DIALOG_CLICKED, false);
    }

    public static void setWithdrawDialogShowCount(int count) {
        getPreferences().edit().putInt(KEY_WITHDRAW_DIALOG_SHOW_COUNT, count).apply();
    }

    public static int getWithdrawDialogShowCount() {
        // Returns 0 until a count has been saved; callers that increment it must read, add one and
        // save it again.
        return getPreferences().getInt(KEY_WITHDRAW_DIALOG_SHOW_COUNT, 0);
    }

    public static void setConfirmAddressDialogClicked(boolean clicked) {
        getPreferences().edit().putBoolean(KEY_CONFIRM_ADDRESS_DIALOG_CLICKED, clicked).apply();
    }

    public static boolean isConfirmAddressDialogClicked() {
        return getPreferences().getBoolean(KEY_CONFIRM_ADDRESS_DIALOG_CLICKED, false);
    }

    public static void setConfirmAddressDialogShowTime(String showTime) {
        getPreferences().edit().putString(KEY_CONFIRM_ADDRESS_DIALOG_SHOW_TIME, showTime).apply();
    }

    public static String getConfirmAddressDialogShowTime() {
        // Returns an empty string, not null, when no time has been saved.
        return getPreferences().getString(KEY_CONFIRM_ADDRESS_DIALOG_SHOW_TIME, "");
    }

    public static void setHdGuideDialogShowTime(String showTime) {
        getPreferences().edit().putString(KEY_HD_GUIDE_DIALOG_SHOW_TIME, showTime).apply();
    }

    public static String getHdGuideDialogShowTime() {
        return getPreferences().getString(KEY_HD_GUIDE_DIALOG_SHOW_TIME, "");
    }

    public static void setPreEvaluationGuestureGuide(boolean isGuide) {
        getPreferences().edit().putBoolean(KEY_PRE_EVALUATION_GUESTURE_GUIDE, isGuide).apply();
    }

    public static boolean isPreEvaluationGuestureGuide() {
        return getPreferences().getBoolean(KEY_PRE_EVALUATION_GUESTURE_GUIDE, false);
    }

    public static void setSelectedGradeHome(String grade) {
        // Per SharedPreferences, passing null removes the key, so getSelectedGradeHome then
        // returns null again.
        getPreferences().edit().putString(KEY_SELECTED_GRADE_HOME, grade).apply();
    }

    public static String getSelectedGradeHome() {
        // Unlike most string getters here, the default is null, so callers must check for null
        // before using the grade.
        return getPreferences().getString(KEY_SELECTED_GRADE_HOME, null);
    }

    public static void setSelectedGradeCourse(String grade) {
        getPreferences().edit().putString(KEY_SELECTED_GRADE_COURSE, grade).apply();
    }

    public static String getSelectedGradeCourse() {
        return getPreferences().getString(KEY_SELECTED_GRADE_COURSE, null);
    }

    public static void setSearchHistory(String history) {
        getPreferences().edit().putString(KEY_SEARCH_HISTORY, history).apply();
    }

    public static String getSearchHistory() {
        // Returns null, not an empty string, when no history has been saved.
        return getPreferences().getString(KEY_SEARCH_HISTORY, null);
    }

    public static void setUserPhoneNum(String userPhoneNum) {
        getPreferences().edit().putString(KEY_USER_PHONE_NUM, userPhoneNum).apply();
    }

    public static String getUserPhoneNum() {
        // Empty string when no number has been saved.
        return getPreferences().getString(KEY_USER_PHONE_NUM, "");
    }

    public static void markPrivacyAgreementOk() {
        // Once set, isPrivacyAgreementOk stays true; no method here stores false.
        getPreferences().edit().putBoolean(KEY_PRIVACY_AGREEMENT_OK, true).apply();
    }

    public static boolean isPrivacyAgreementOk() {
        return getPreferences().getBoolean(KEY_PRIVACY_AGREEMENT_OK, false);
    }


    public static void setDebugLessonResource(String resource) {
        getPreferences().edit().putString(KEY_DEBUG_LESSON_RESOURCE, resource).apply();
    }

    public static String getDebugLessonResource() {
        // Both debug lesson getters return null when nothing has been saved.
        return getPreferences().getString(KEY_DEBUG_LESSON_RESOURCE, null);
    }

    public static void setDebugLessonStatusInfo(String statusInfo) {
        getPreferences().edit().putString(KEY_DEBUG_LESSON_STATUS_INFO, statusInfo).apply();
    }

    public static String getDebugLessonStatusInfo() {
        return getPreferences().getString(KEY_DEBUG_LESSON_STATUS_INFO, null);
    }

    public static void setDebugLessonAgoraAppid(String appid) {
        getPreferences().edit().putString(KEY_DEBUG_LESSON_AGORA_APPID, appid).apply();
    }

    public static String getDebugLessonAgoraAppid() {
        // When nothing has been saved, the fixed default literal is returned instead of null or an
        // empty string.
        return getPreferences().getString(KEY_DEBUG_LESSON_AGORA_APPID, "YOUR_AGORA_APP_ID");
    }

    public static void setCurrentEnvironment(String env) {
        // commit writes to disk synchronously before returning, unlike apply used elsewhere, so
        // the value is already persisted when this returns; its boolean result is not used.
        getPreferences().edit().putString(KEY_CURRENT_ENVIRONMENT, env).commit();
    }

    public static String getCurrentEnvironment() {
        // Returns "fat" when no environment has been saved.
        return getPreferences().getString(KEY_CURRENT_ENVIRONMENT, "fat");
    }

    public static void setCrashCountRecord(long timeStamp, int count) {
        // Packs both numbers into one string, for example timeStamp 1000 and count 3 give
        // "1000&3".
        String value = timeStamp + "&" + count;
        getPreferences().edit().putString(KEY_CRASH_COUNT_RECORD, value).apply();
    }

    public static String getCrashCountRecord() {
        // Returns the packed "stamp&count" string as stored, or an empty string if none; splitting
        // it is left to the caller.
        return getPreferences().getString(KEY_CRASH_COUNT_RECORD, "");
    }

    public static void setUrgeToStayCourseIntro(String urgeToStayCourseIntro, int currentCount) {
        // Stored in the same "value&count" shape, for example "abc" and 2 give "abc&2".
        getPreferences().edit().putString(KEY_URGE_TO_STAY_COURSE_INTRO, urgeToStayCourseIntro + "&" + currentCount).apply();
    }

    public static String getUrgeToStayCourseIntro() {
        // The default keeps the packed shape: an empty first part and a count of 0.
        return getPreferences().getString(KEY_URGE_TO_STAY_COURSE_INTRO, "&0");
    }

    public static void setUrgeToStayCourseIntroJump(String urgeToStayCourseIntroJump) {
        getPreferences().edit().putString(KEY_URGE_TO_STAY_COURSE_INTRO_JUMP, urgeToStayCourseIntroJump).apply();
    }

    public static String getUrgeToStayCourseIntroJump() {
        return getPreferences().getString(KEY_URGE_TO_STAY_COURSE_INTRO_JUMP, "");
    }

    public static void setUrgeToStayCourseIntroJumped(boolean isJumped) {
        getPreferences().edit().putBoolean(KEY_URGE_TO_STAY_COURSE_INTRO_JUMPED, isJumped).apply();
    }

    public static boolean isUrgeToStayCourseIntroJumped() {
        return getPreferences().getBoolean(KEY_URGE_TO_STAY_COURSE_INTRO_JUMPED, false);
    }

    public static void markUserCenterBagSeen() {
        // Only ever stores true; hasUserCenterBag reads it back with a default of false.
        getPreferences().edit().putBoolean(KEY_USER_CENTER_BAG, true).apply();
    }

    public static boolean hasUserCenterBag() {
        return getPreferences().getBoolean(KEY_USER_CENTER_BAG, false);
    }

    public static void setHomeResourceConfig(String config) {
        getPreferences().edit().putString(KEY_HOME_RESOURCE_CONFIG, config).apply();
    }

    public static String getHomeResourceConfig() {
        return getPreferences().getString(KEY_HOME_RESOURCE_CONFIG, "");
    }

    public static void setNewGiftTime(String lastStamp) {
        getPreferences().edit().putString(KEY_NEW_GIFT_TIME, lastStamp).apply();
    }

    public static String getNewGiftTime() {
        return getPreferences().getString(KEY_NEW_GIFT_TIME, "");
    }

    public static void setLastFolderId(String folderId) {
        getPreferences().edit().putString(KEY_LAST_FOLDER_ID, folderId).apply();
    }

    public static String getLastFolderId() {
        return getPreferences().getString(KEY_LAST_FOLDER_ID, "");
    }

    public static void setSplashInfo(String splashInfo, long screenId) {
        // The screen id becomes part of the key, for example screenId 42 uses "splash_info_42", so
        // each screen keeps its own entry.
        getPreferences().edit().putString(KEY_SPLASH_INFO_PREFIX + screenId, splashInfo).apply();
    }

    public static String getSplashInfo(long screenId) {
        // Empty string when nothing is saved for that screen id.
        return getPreferences().getString(KEY_SPLASH_INFO_PREFIX + screenId, "");
    }

    public static void setSourceShowCount(String lastStamp, int currentCount, int sourceId) {
        // Key and value both vary, for example sourceId 7, lastStamp "100" and count 2 store
        // "100&2" under "source_show_count_7".
        getPreferences().edit().putString(KEY_SOURCE_SHOW_COUNT_PREFIX + sourceId, lastStamp + "&" + currentCount).apply();
    }


    public static String getSourceShowCount(int sourceId) {
        // Same "&0" default as the urge-to-stay record: an empty stamp and a count of 0.
        return getPreferences().getString(KEY_SOURCE_SHOW_COUNT_PREFIX + sourceId, "&0");
    }

    public static void setSourceShowJumpSetting(String showJumpSetting, int sourceId) {
        getPreferences().edit().putString(KEY_SOURCE_SHOW_JUMP_SETTING_PREFIX + sourceId, showJumpSetting).apply();
    }

    public static String getSourceShowJumpSetting(int sourceId) {
        // Empty string when no setting has been saved for that source id.
        return getPreferences().getString(KEY_SOURCE_SHOW_JUMP_SETTING_PREFIX + sourceId, "");
    }

    public static void setSourceShowJumped(boolean isJumped, int sourceId) {
        // Stored as a real boolean, unlike the packed count strings.
        getPreferences().edit().putBoolean(KEY_SOURCE_SHOW_JUMPED_PREFIX + sourceId, isJumped).apply();
    }

    public static boolean isSourceShowJumped(int sourceId) {
        return getPreferences().getBoolean(KEY_SOURCE_SHOW_JUMPED_PREFIX + sourceId, false);
    }

    public static void setVerifyCodeValid(String loginKey, long currentMillis) {
        // Stores the given milliseconds as a long under the prefixed key; a null loginKey is
        // joined as the text "null" by string concatenation.
        getPreferences().edit().putLong(KEY_VERIFY_CODE_VALID_PREFIX + loginKey, currentMillis).apply();

    }

    public static long getVerifyCodeValid(String loginKey) {
        // Returns 0 when no time has been saved for that login key.
        return getPreferences().getLong(KEY_VERIFY_CODE_VALID_PREFIX + loginKey, 0);
    }

}
