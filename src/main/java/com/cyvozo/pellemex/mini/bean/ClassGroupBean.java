/*
 * Holds grouping settings for a class: whether students may pick a group by hand, whether a group
 * panel shows, the allocated groups, a per-group student capacity, the selected group and two long
 * time values. Every field is read through a getter, and none has a setter.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class ClassGroupBean {

    private boolean openManualChooseGroup;
    private boolean showGroupPanel;
    private List<LessonGroup> allocatedStudentGroups;
    private long standardStartTime;
    private long time;
    private int groupStudentCapacity;
    private LessonGroup selectedStudentGroup;


    public List<LessonGroup> getAllocatedStudentGroups() {
        return allocatedStudentGroups;
    }

    public int getGroupStudentCapacity() {
        return groupStudentCapacity;
    }

    public LessonGroup getSelectedStudentGroup() {
        return selectedStudentGroup;
    }

    public long getStandardStartTime() {
        return standardStartTime;
    }

    public long getTime() {
        return time;
    }

    public boolean isOpenManualChooseGroup() {
        return openManualChooseGroup;
    }

    public boolean isShowGroupPanel() {
        return showGroupPanel;
    }

}
