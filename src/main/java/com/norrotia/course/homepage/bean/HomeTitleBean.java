/*
 * Holds a section header's title, a has-more-data flag and a type label, plus shared string
 * constants for the type labels. The three-argument constructor sets all three fields. The
 * two-argument one leaves titleType null, and titleType has no setter, so it cannot be filled in
 * afterwards.
 */
package com.norrotia.course.homepage.bean;

/**
 * 模块头尾信息
 */

public class HomeTitleBean {
    /**
     * These constants are public static but not final, so any code can reassign them, and the
     * change is seen everywhere they are read.
     */
    public static String TEACHING_AUXILIARY = "teaching_auxiliary"; //教辅
    public static String SIMULATE_PAPER = "simulate_paper"; //模拟卷
    public static String PARENT_CLASS = "parent_class";// 家长课堂
    public static String JINGPINCOURCE = "jingpincource";// 精品课程

    private String title;
    private boolean hasMoreData;
    private String titleType;

    public HomeTitleBean(String title,boolean hasMoreData,String titleType){
        this.title = title;
        this.hasMoreData = hasMoreData;
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleType() {
        return titleType;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves titleType null, so getTitleType returns null for headers built this way.
     */
    public HomeTitleBean(String title,boolean hasMoreData){
        this.title = title;
        this.hasMoreData = hasMoreData;
    }
}
