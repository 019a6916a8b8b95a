/*
 * Holds an icon URL, a display name and a selected flag. The constructor sets the flag to true, so
 * every new item starts selected until setSelected changes it. Unlike SubjectBean, it carries no
 * code or grade and is not Parcelable.
 */
package com.norrotia.course.homepage.bean;

public class SubjectItem {
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 名字
     */
    private String subjectName;
    /**
     * 是否选中
     */
    private boolean isSelected;

    public SubjectItem(String iconUrl, String subjectName) {
        this.iconUrl = iconUrl;
        this.subjectName = subjectName;
        isSelected = true;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
