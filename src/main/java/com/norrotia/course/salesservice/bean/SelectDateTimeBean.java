/*
 * Describes one selectable course date and the time slots offered on it. Both levels are
 * Serializable, so the whole structure can be written with Java serialization. Dates and times
 * stay unparsed strings, isFull is an int flag at both the date level and the slot level, and
 * selected is the only boolean state.
 */
package com.norrotia.course.salesservice.bean;

import java.io.Serializable;
import java.util.List;

public class SelectDateTimeBean implements Serializable {
    /**
     * The nested class uses the same value. Serialization checks the UID per class, so the
     * duplicate causes no clash.
     */
    private static final long serialVersionUID = -8672631948665558419L;

    private String courseDate;
    private int courseRuleTag;
    private int isFull;
    /**
     * Defaults to false and changes only through setSelected. Nothing in this class ties it to
     * isFull.
     */
    private boolean selected;
    private int timeTagCoursePeriod;
    /**
     * Null until setExchangeCourseTimes is called. The list must be a Serializable implementation
     * for this bean to serialize.
     */
    private List<ExchangeCourseTimesBean> exchangeCourseTimes;

    public String getCourseDate() {
        return courseDate;
    }

    public int getCourseRuleTag() {
        return courseRuleTag;
    }

    public List<ExchangeCourseTimesBean> getExchangeCourseTimes() {
        return exchangeCourseTimes;
    }

    public int getIsFull() {
        return isFull;
    }

    public int getTimeTagCoursePeriod() {
        return timeTagCoursePeriod;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseRuleTag(int courseRuleTag) {
        this.courseRuleTag = courseRuleTag;
    }

    public void setExchangeCourseTimes(List<ExchangeCourseTimesBean> exchangeCourseTimes) {
        this.exchangeCourseTimes = exchangeCourseTimes;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeTagCoursePeriod(int timeTagCoursePeriod) {
        this.timeTagCoursePeriod = timeTagCoursePeriod;
    }

    /**
     * Must stay Serializable, or serializing the outer bean with a non-empty slot list throws
     * NotSerializableException.
     */
    public static class ExchangeCourseTimesBean implements Serializable {
        private static final long serialVersionUID = -8672631948665558419L;

        private String courseTime;
        private int isFull;

        public String getCourseTime() {
            return courseTime;
        }

        public int getIsFull() {
            return isFull;
        }

        public void setCourseTime(String courseTime) {
            this.courseTime = courseTime;
        }

        public void setIsFull(int isFull) {
            this.isFull = isFull;
        }
    }
}
