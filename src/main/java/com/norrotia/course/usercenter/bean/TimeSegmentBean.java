package com.norrotia.course.usercenter.bean;

import java.io.Serializable;

/**
 * A class time segment that an exchange code course can be booked in.
 */
public class TimeSegmentBean implements Serializable {

    private int id;
    private String time;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }
}
