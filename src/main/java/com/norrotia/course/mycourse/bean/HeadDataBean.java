/*
 * Holds a header item's icon resource id, title and on/off status. The constructor sets all three
 * together, and the setters can change them afterwards.
 */
package com.norrotia.course.mycourse.bean;

import androidx.annotation.IntegerRes;

public class HeadDataBean {

    /**
     * Marks headIcon as an Android integer resource id for lint checks. The constructor and setter
     * parameters carry no such annotation.
     */
    @IntegerRes
    private int headIcon;
    private String headTitle;
    private boolean status;

    public HeadDataBean(int headIcon, String headTitle, boolean status) {
        this.headIcon = headIcon;
        this.headTitle = headTitle;
        this.status = status;
    }

    public int getHeadIcon() {
        return headIcon;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public boolean isStatus() {
        return status;
    }

    public void setHeadIcon(int headIcon) {
        this.headIcon = headIcon;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
