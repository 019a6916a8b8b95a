/*
 * Holds the state of one URL load: its load type, whether the URL is local, the current and
 * previous URLs, and whether the load succeeded. One instance can be reused for a later load
 * through reassignValue, which overwrites type, locality and current URL and clears the success
 * flag. preUrl changes only through setPreUrl.
 */
package com.zenvevio.lib.whiteboard.bean;

public class UriLoadStatus {

    private String loadType;
    /**
     * Starts false, so a new status reads as not loaded until setLoadSuccess(true) is called.
     */
    private boolean isLoadSuccess = false;
    private String currentUrl;
    private String preUrl;
    private boolean isLocalUrl;

    public UriLoadStatus(String loadType, boolean isLocalUrl, String currentUrl) {
        this.loadType = loadType;
        this.isLocalUrl = isLocalUrl;
        this.currentUrl = currentUrl;
        // The constructor takes no previous URL, so it stays null until setPreUrl is called.
        this.preUrl = null;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getLoadType() {
        return loadType;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public boolean isLocalUrl() {
        return isLocalUrl;
    }

    /**
     * Clearing the success flag keeps a reused status from reporting the earlier load's result.
     * preUrl is left as it was.
     */
    public void reassignValue(String loadType, boolean isLocalUrl, String currentUrl) {
        this.isLoadSuccess = false;
        this.loadType = loadType;
        this.isLocalUrl = isLocalUrl;
        this.currentUrl = currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public void setLocalUrl(boolean localUrl) {
        isLocalUrl = localUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }
}
