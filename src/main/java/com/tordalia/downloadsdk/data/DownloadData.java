/*
 * Mutable holder for one download record, with fields that correspond to the columns of
 * download_info in DbOpenHelper. It is built either through the full constructor or through the
 * no-arg one followed by setters. No method checks values or the relations between them, so each
 * getter returns exactly what was last passed in.
 */
package com.tordalia.downloadsdk.data;

import com.tordalia.downloadsdk.utils.Consts;

/**
 * Description 数据库属性
 * <br>
 */
public class DownloadData {
    /**
     * Boxed, so it can hold null, for example after the no-arg constructor until setId is called.
     */
    private Long id;
    private String url;
    private int taskHashCode;
    private String filePath;
    private String fileName;
    private String version;
    /**
     * currentLength, totalLength and percentage are independent: setting one does not update the
     * others, so callers keep them consistent themselves.
     */
    private long currentLength;
    private long totalLength;
    private int percentage;
    /**
     * NONE is the default only for the no-arg constructor. The full constructor always overwrites
     * it.
     */
    private int status = Consts.NONE;
    /**
     * A long here, while the table's date column is declared text.
     */
    private long date;
    private String lastModify;
    private String extraMsg;

    /**
     * Arguments follow the field order, which differs from the table's column order: version comes
     * before the lengths here but after last_modify in the table, and date comes before lastModify
     * here but last in the table.
     */
    public DownloadData(Long id, String url, int taskHashCode, String filePath, String fileName, String version, long currentLength, long totalLength, int percentage, int status, long date, String lastModify, String extraMsg) {
        this.id = id;
        this.url = url;
        this.taskHashCode = taskHashCode;
        this.filePath = filePath;
        this.fileName = fileName;
        this.version = version;
        this.currentLength = currentLength;
        this.totalLength = totalLength;
        this.percentage = percentage;
        this.status = status;
        this.date = date;
        this.lastModify = lastModify;
        this.extraMsg = extraMsg;
    }

    /**
     * Fields are filled by setters afterwards. status keeps NONE unless set.
     */
    public DownloadData() {
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getDate() {
        return date;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getId() {
        return id;
    }

    public String getLastModify() {
        return lastModify;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskHashCode() {
        return taskHashCode;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    /**
     * Accepts any int; nothing checks it against the Consts values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskHashCode(int taskHashCode) {
        this.taskHashCode = taskHashCode;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists every field, wrapping string fields in single quotes; null fields print as the text
     * null.
     */
    @Override
    public String toString() {
        return "DownloadData{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", taskHashCode=" + taskHashCode +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", version='" + version + '\'' +
                ", currentLength=" + currentLength +
                ", totalLength=" + totalLength +
                ", percentage=" + percentage +
                ", status=" + status +
                ", date=" + date +
                ", lastModify='" + lastModify + '\'' +
                ", extraMsg='" + extraMsg + '\'' +
                '}';
    }
}
