/*
 * Builds the debug addresses from two sources: hosts that EnvConfig supplies on each call, and
 * fixed constants here. The report and homework pages all hang off getHybridUrl, the study-room
 * report hangs off getHybridServerUrl, and the prize and cash pages share one personal base. The
 * three app id getters return the same value.
 */
package com.norrotia.course;

import app.env.EnvConfig;

/**
 * Web and API addresses for debug builds (see CourseConstants.isDebugEnabled); they follow the
 * environment chosen in EnvConfig. Release builds use the fixed addresses written at the callers.
 */
public class AppUrlConfig {

    private static final String MOBILE_BASE_URL = "https://m-test.classroom.example/";
    private static final String PERSONAL_URL = "https://personal-test.classroom.example/";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static String getApiBaseUrl() {
        // Not cached here; each call asks EnvConfig again.
        return EnvConfig.getPortalUrl();
    }

    public static String getHybridServerUrl() {
        // The room host is joined as it is, so the path only stays separate if that host ends with
        // a slash.
        return EnvConfig.getRoomUrl() + "hybrid-server/";
    }

    public static String getStudyRoomReportUrl() {
        return getHybridServerUrl() + "studyRoomReport";
    }

    /**
     * The hybrid host, ending with a slash, e.g. "https://hybrid.classroom.example/".
     */
    public static String getHybridUrl() {
        String url = EnvConfig.getHybridUrl();
        // Keeps everything up to and including the last slash and drops any page name after it,
        // e.g. "a/b/index" becomes "a/b/". With no slash, lastIndexOf gives -1 and the result is
        // empty.
        return url.substring(0, url.lastIndexOf('/') + 1);
    }

    public static String getCourseReportUrl() {
        return getHybridUrl() + "courseReport";
    }

    public static String getMiddleCourseReportUrl() {
        return getHybridUrl() + "middleCourseReport";
    }

    public static String getOnlineHomeworkUrl() {
        return getHybridUrl() + "onlineHomeworkV2";
    }

    public static String getHomeworkAnalysisUrl() {
        return getHybridUrl() + "onlineHomeworkAnanysisV2";
    }

    public static String getHomeworkReportUrl() {
        return getHybridUrl() + "onlineHomeworkReportV2";
    }

    public static String getMobileBaseUrl() {
        return MOBILE_BASE_URL;
    }

    public static String getMobileUrl() {
        return getMobileBaseUrl();
    }

    public static String getPayUrl() {
        // Unlike the other bases, this one has no trailing slash, so a path appended to it must
        // begin with one.
        return "https://pay-test.classroom.example";
    }

    public static String getPrizeListUrl() {
        return PERSONAL_URL + "prizes/list";
    }

    public static String getCashUrl() {
        return PERSONAL_URL + "integral/cash";
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static String getTestWxAppId() {
        return WX_APP_ID;
    }

    public static String getWxMiniAppId() {
        return WX_APP_ID;
    }

    public static String getLogKey() {
        return "YOUR_SOBOT_APP_KEY";
    }
}
