/*
 * Holds a reply about a deprecated version: an alert message, whether the upgrade is forced, an
 * operation event name and type, and the supported version string.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description 版本废弃和强制升级提示语响应数据
 */
public class VersionObsoleteBean {

    private String alertMsg;
    /**
     * A primitive boolean, so an absent value reads as false, meaning no forced upgrade.
     */
    private boolean forceUpgrade;
    private String operEventName;
    private String operType;
    private String supportedVersion;

    public String getAlertMsg() {
        return alertMsg;
    }

    public String getOperEventName() {
        return operEventName;
    }

    public String getOperType() {
        return operType;
    }

    public String getSupportedVersion() {
        return supportedVersion;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }
}
