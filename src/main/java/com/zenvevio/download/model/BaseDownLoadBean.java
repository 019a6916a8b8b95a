/*
 * Holds the mutable state of one download entry, such as progress, speed, sizes, flags and
 * addresses, behind plain getters and setters that do no checks.
 */
package com.zenvevio.download.model;

import java.util.ArrayList;

/**
 * Every field is transient, so built-in Java serialization skips them all, and an unset field
 * keeps its Java default of 0, false or null.
 */
public class BaseDownLoadBean {//用来对下载进行管理的对象
    private transient float progress;
    /**
     * Size and speed are kept as ready-made strings rather than numbers, so nothing here parses or
     * formats them.
     */
    private transient String totalSize;
    private transient String speed;
    private transient int state;

    private transient int fileType;//文件类型

    /**
     * A long with no unit fixed here; setStartLoadTime stores whatever value the caller passes.
     */
    private transient long startLoadTime;


    private transient String clientState;//客户状态

    private transient boolean notNeedJson;//是否不需要json
    private transient boolean notNeedMp3;//是否不需要mp3

    private transient int index;

    private transient int jsonPicState;

    private transient String jsonUrl;

    private transient String uid;

    private transient String url;

    private transient String userId;

    /**
     * setFileUrl keeps the caller's list itself and getFileUrl returns that same list, so changes
     * made through either side are shared; it stays null until set.
     */
    private transient ArrayList<String> fileUrl;


    public String getClientState() {
        return clientState;
    }

    public int getFileType() {
        return fileType;
    }

    public ArrayList<String> getFileUrl() {
        return fileUrl;
    }

    public int getIndex() {
        return index;
    }

    public int getJsonPicState() {
        return jsonPicState;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }


    public float getProgress() {
        return progress;
    }

    public String getSpeed() {
        return speed;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public int getState() {
        return state;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }


    public boolean isNotNeedJson() {
        return notNeedJson;
    }

    public boolean isNotNeedMp3() {
        return notNeedMp3;
    }


    public void setClientState(String clientState) {
        this.clientState = clientState;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setJsonPicState(int jsonPicState) {
        this.jsonPicState = jsonPicState;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public void setNotNeedJson(boolean notNeedJson) {
        this.notNeedJson = notNeedJson;
    }

    public void setNotNeedMp3(boolean notNeedMp3) {
        this.notNeedMp3 = notNeedMp3;
    }

    /**
     * Like the other setters, this overwrites the field with no range check and no notification to
     * any listener.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * The only setter that returns this, so a speed update can be chained, as in
     * bean.setSpeed(s).getSpeed().
     */
    public BaseDownLoadBean setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    /**
     * Any int is accepted, and readers see the change only on their next getState() call.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
