/*
 * Plain mutable record of a titled time span with a duration and position; its fields are set
 * independently and never checked against each other.
 */
package com.norrotia.base.data.entity;

public class TimedRecord {
    /**
     * Boxed, unlike endTime, so it may be null; unboxing a null getStartTime() into a long throws
     * NullPointerException.
     */
    public Long startTime;

    private long duration;

    private long endTime;

    private String title;

    private long position;
    /**
     * Stores duration and endTime as given; nothing recomputes one when startTime or the other
     * changes.
     */
    public TimedRecord(Long startTime,long duration,long endTime,String title,long position){
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = endTime;
        this.title = title;
        this.position = position;
    }
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime){this.endTime = endTime;}

    public long getDuration() {
        return duration;
    }

    public long getEndTime(){
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(long position){
        this.position = position;
    }

    public TimedRecord() {
    }
}
