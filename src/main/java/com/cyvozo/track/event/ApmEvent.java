/*
 * Room entity and Gson model for one tracked event row, holding its JSON payload, timestamp,
 * sequence counter and category, with each column name matching its JSON name.
 */
package com.cyvozo.track.event;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * The unique index on time plus counter lets two rows share a timestamp only when their counters
 * differ.
 */
@Entity(tableName = "ApmEvent", indices = {@Index(value = {"time", "counter"}, unique = true)})
public class ApmEvent {
    /**
     * 主键-自增
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @SerializedName("id")
    private Long id;
    /**
     * 数据
     */
    @ColumnInfo(name = "data")
    @SerializedName("data")
    private String jsonData;
    /**
     * 时间戳
     */
    @ColumnInfo(name = "time")
    @SerializedName("time")
    private long timeStamp;
    /**
     * 数据序列
     */
    @ColumnInfo(name = "counter")
    @SerializedName("counter")
    private int counter;
    /**
     * 数据类别
     */
    @ColumnInfo(name = "tt")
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

    public void setCounter(int counter) {
        this.counter = counter;
    }

    // A null id lets Room generate the key on insert; a non-null value is written as given.
    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    // Time and counter together form the row's unique key, so changing either one changes that
    // key.
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    // Includes the full JSON payload, so the output grows with the size of the event.
    @Override
    public String toString() {
        return "ApmEvent{" +
                "id=" + id +
                ", jsonData='" + jsonData + '\'' +
                ", timeStamp=" + timeStamp +
                ", counter=" + counter +
                ", trackType=" + trackType +
                '}';
    }
}
