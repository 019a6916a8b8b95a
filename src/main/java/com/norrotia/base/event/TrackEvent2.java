/*
 * Holds tracking data whose filled fields depend on the constructor: visibility alone, visibility
 * with a code, or a timestamp, position and tag.
 */
package com.norrotia.base.event;

public class TrackEvent2 {


    public TrackEvent2(boolean visible) {
        this.visible = visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * code has no setter, so it is nonzero only when the two-argument visibility constructor sets
     * it.
     */
    private int code;
    private boolean visible;
    private long timestamp;

    public TrackEvent2(boolean visible, int code) {
        this.visible = visible;
        this.code = code;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;


    /**
     * Leaves visible false and code 0; this is the only constructor that sets position and tag,
     * though setters can fill them on the other instances.
     */
    public TrackEvent2(long timestamp, int position, String tag) {
        this.timestamp = timestamp;
        this.position = position;
        this.tag = tag;
    }

}
