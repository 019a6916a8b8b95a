/*
 * Keeps one process-wide copy of the session, app id, app version, user id and device id strings.
 * The instance is built the first time getInstance loads the nested holder class, and the
 * class-loading rules make that happen only once. Fields start as empty strings, and init or the
 * chaining setters replace them.
 */
package com.zenvevio.lib.zml.js;

public class WebJSConfig {
    private WebJSConfig() {
    }

    public static WebJSConfig getInstance() {
        return WebInitInstance.instance;
    }

    public static final String STR_UNKONW = "UNKNOWN";
    private String sessionId = "";
    private String appId = "";
    private String appVersion = "";
    private String userId = "";
    private String deviceId = "";

    /**
     * The holder class is loaded lazily on the first getInstance call, so the singleton is created
     * then and not when WebJSConfig itself loads.
     */
    private static class WebInitInstance {
        private static final WebJSConfig instance = new WebJSConfig();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overwrites all five fields in one call, including with null if a null is passed; nothing
     * checks the arguments.
     */
    public void init(String appId, String appVersion, String sessionId, String userId, String deviceId) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.sessionId = sessionId;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * Each setter returns the singleton, so calls can be chained, e.g.
     * getInstance().setAppId("a").setUserId("u").
     */
    public WebJSConfig setAppId(String appId) {
        this.appId = appId;
        return WebInitInstance.instance;
    }

    public WebJSConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return WebInitInstance.instance;
    }


    public WebJSConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return WebInitInstance.instance;
    }

    public WebJSConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return WebInitInstance.instance;
    }

    public WebJSConfig setUserId(String userId) {
        this.userId = userId;
        return WebInitInstance.instance;
    }

}
