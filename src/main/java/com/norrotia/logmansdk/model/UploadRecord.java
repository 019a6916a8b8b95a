package com.norrotia.logmansdk.model;

import java.util.List;

/**
 * 日志上传记录
 *
 * <p>记录单个日志文件的上传状态和重试次数。
 */
public class UploadRecord {
    /** 创建时间（毫秒） */
    private long createTime;
    /** 更新时间（毫秒） */
    private long updateTime;
    /** 文件夹名 */
    private String fileName;
    /** 文件名集合 */
    private List<String> fileNames;
    /** 上传状态 */
    private int status;
    /** 重试次数 */
    private int retryCount;
    /** 文件类型 */
    private String fileType;

    /**
     * 获取创建时间
     *
     * @return 时间戳（毫秒）
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTime 时间戳（毫秒）
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取更新时间
     *
     * @return 时间戳（毫秒）
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 设置更新时间
     *
     * @param updateTime 时间戳（毫秒）
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 获取文件名
     *
     * @return 文件夹名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 设置文件名
     *
     * @param fileName 文件夹名
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 获取上传状态
     *
     * @return 状态码
     */
    public int getStatus() {
        // LogWriter acts only on records with status 1, which its comment marks as files that need
        // uploading.
        return status;
    }

    /**
     * 设置上传状态
     *
     * @param status 状态码
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取重试次数
     *
     * @return 重试次数
     */
    public int getRetryCount() {
        // A retry count of exactly 2 makes LogWriter upload locally. Any other count on a status-1
        // record goes to the provider's reportRecord.
        return retryCount;
    }

    /**
     * 设置重试次数
     *
     * @param retryCount 重试次数
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    private String fileUrl;

    /** 获取文件URL */
    public String getFileUrl() {
        return fileUrl;
    }

    /** 设置文件URL */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** 获取文件类型 */
    public String getFileType() {
        return fileType;
    }

    /** 设置文件类型 */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /** 获取文件名集合 */
    public List<String> getFileNames() {
        // LogWriter uses only the first name, resolved as a folder under the log root.
        return fileNames;
    }

    /** 设置文件名集合 */
    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }
}
