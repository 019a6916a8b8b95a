/*
 * Holds a configuration record: an id, start and end timestamps, and a zip file's path, size and
 * MD5 hash, all exposed only through getters.
 */
package com.norrotia.course.framework.bean;

public class HomeConfigBean {
    private long endDateStamp;

    private long id;

    private long size;

    private long startDateStamp;

    private String zipFileMd5;

    private String zipPath;

    public long getEndDateStamp() {
        return endDateStamp;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the stored long size widened to a float.
     */
    public float getSize() {
        return size;
    }

    public long getStartDateStamp() {
        return startDateStamp;
    }

    public String getZipFileMd5() {
        return zipFileMd5;
    }

    public String getZipPath() {
        return zipPath;
    }
}
