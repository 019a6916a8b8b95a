/*
 * One tracked event as stored and sent: a JSON payload with a timestamp, counter and type, plus a
 * database id. The Gson keys data, time, counter and tt equal the column names in DbTableParams,
 * but id maps to the key id rather than the table's _id column.
 */
package com.cyvozo.track.event.data;

import com.google.gson.annotations.SerializedName;

/**
 * description：映射注解字段
 */
public class TrackerEvent {
    /**
     * A boxed Long, so an event that has no id yet can carry null.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("data")
    private String jsonData; // gson映射为data
    @SerializedName("time")
    private long timeStamp; // key: time
    @SerializedName("counter")
    private int counter;
    @SerializedName("tt")
    private int trackType;

    public int getCounter() {
        return counter;
    }

    public Long getId() {
        return id;
    }

    public String getJsonData() {
        return jsonData;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTrackType() {
        return trackType;
    }

    /**
     * A short identity string that leaves out the JSON payload, so logs can name an event without
     * dumping its content.
     */
    public String mark() {
        return "TrackEvent.mark{" +
                "id=" + id +
                ", timeStamp=" + timeStamp +
                ", counter=" + counter +
                '}';
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public String toString() {
        return "TrackerEvent{" +
                "id=" + id +
                ", jsonData='" + jsonData + '\'' +
                ", timeStamp=" + timeStamp +
                ", counter=" + counter +
                ", trackType=" + trackType +
                '}';
    }
}
