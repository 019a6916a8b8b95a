/*
 * Holds the home-page theme settings: colors for the status bar, the navigation text and the
 * bottom tabs, background values for the navigation bar and tab bar, and one normal/selected image
 * pair for each of five tabs. The color fields start with the literal defaults shown and keep them
 * unless assigned. The background fields and the tab image pairs start as null. Every member is
 * exposed through a getter only, with no setters.
 */
package com.norrotia.course.homepage.bean;

/**
 * 首页资源
 */

public class HomeResourceBean {


    /**
     * 状态栏背景色
     */
    private String statusColor = "#ffffff";
    /**
     * 首页导航栏背景
     */
    private String navBackground;
    /**
     * 首页导航字体颜色
     */
    private String navColor = "#ffff00";
    /**
     * 首页底部导航默认颜色
     */
    private String tabNormalColor = "#ffffff";
    /**
     * 首页底部导航选中颜色
     */
    private String tabSelectedColor = "#ff0000";
    /**
     * 首页底部导航背景
     */
    private String tabBackground;
    /**
     * course 精品课
     */
    private TabImageBean course;
    /**
     * discover 发现
     */
    private TabImageBean discover;
    /**
     * homepage 首页
     */
    private TabImageBean homepage;
    /**
     * profile 我的
     */
    private TabImageBean profile;
    /**
     * selectCourse 课程
     */
    private TabImageBean selectCourse;

    public TabImageBean getCourse() {
        return course;
    }

    public TabImageBean getDiscover() {
        return discover;
    }

    public TabImageBean getHomepage() {
        return homepage;
    }

    public String getNavBackground() {
        return navBackground;
    }

    public String getNavColor() {
        return navColor;
    }

    public TabImageBean getProfile() {
        return profile;
    }

    public TabImageBean getSelectCourse() {
        return selectCourse;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getTabBackground() {
        return tabBackground;
    }

    public String getTabNormalColor() {
        return tabNormalColor;
    }

    public String getTabSelectedColor() {
        return tabSelectedColor;
    }

    /**
     * Pairs one tab's normal and selected image values; both are strings with no setters and may
     * be null.
     */
    public static class TabImageBean {
        private String normal;
        private String selected;

        public String getNormal() {
            return normal;
        }

        public String getSelected() {
            return selected;
        }
    }
}
