/*
 * Holds a seat index within a group and that group's student capacity, both read-only ints.
 */
package com.cyvozo.pellemex.mini.bean;

public class SelectSeatBean {
    private int allocatedGroupSeatIndex;
    private int groupStudentCapacity; // 班级大小

    public int getAllocatedGroupSeatIndex() {
        return allocatedGroupSeatIndex;
    }

    public int getGroupStudentCapacity() {
        return groupStudentCapacity;
    }
}
