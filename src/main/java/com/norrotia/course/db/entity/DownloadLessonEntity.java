package com.norrotia.course.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DownloadLessonEntity {
    @Id(autoincrement = true)
    private Long id;
    private Long userId;        //账号id
    private int lessonUid;      //课节的id
    private int classId;
    private String courseName;  //课程名称
    private String courseLevel; //课程难度
    private int courseLevelId; //课程难度id
    private String lessonName;  //课节名称
    private int lessonNumId;  //课节编号
    private Long startTime;     //上课时间
    private Long endTime;       //下课时间
    private String currentDownloadSize;//当前下载大小
    private String totalSize;   //文件总大小
    private boolean hasDownload; //是否已下载
    private boolean enableDownload = true; //是否可以下载
    private String downloadUrl;  //下载地址
    private int downloadId;
    private int progress;      //下载进度
    private boolean isChoose;   //是否被选择
    private int fileState;    //文件状态
    private int downloadState;  //下载状态
    private int encrypt; //是否加密
    private String storePath;   //课节存储目录
    private int classType; //课程类型
    private String edition; //版本

    @Generated(hash = 578191939)
    public DownloadLessonEntity() {
    }

    public DownloadLessonEntity(int classId) {
        this.classId = classId;
    }

    public DownloadLessonEntity cloneDownloadCompleteSelf() {
        DownloadLessonEntity copy = new DownloadLessonEntity(getLessonUid(), getUserId(), getLessonName(), getClassId(), getCourseName()
                , getStartTime(), getEndTime(), getTotalSize(), getHasDownload(), getDownloadUrl(), getLessonNumId()
                , getFileState(), getCourseLevel(), getCourseLevelId(), getStorePath(), getClassType(),getEdition());
        copy.setEncrypt(getEncrypt());
        return copy;
    }

    public DownloadLessonEntity cloneDownloadingSelf() {
        DownloadLessonEntity copy = new DownloadLessonEntity(getLessonUid(), getUserId(), getLessonName(), getClassId(), getCourseName()
                , getStartTime(), getEndTime(), getTotalSize(), getHasDownload(), getDownloadUrl(), getLessonNumId()
                , getFileState(), getCourseLevel(), getCourseLevelId(), getDownloadState(), getStorePath(), getDownloadId()
                , isEnableDownload(), getClassType(),getEdition());
        copy.setEncrypt(getEncrypt());
        return copy;
    }

    public int getClassId() {
        return this.classId;
    }

    public int getClassType() {
        return classType;
    }

    public String getCourseLevel() {
        return this.courseLevel;
    }

    public int getCourseLevelId() {
        return this.courseLevelId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getCurrentDownloadSize() {
        return this.currentDownloadSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getEdition() {
        return edition;
    }

    public boolean getEnableDownload() {
        return this.enableDownload;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public int getFileState() {
        return this.fileState;
    }

    public boolean getHasDownload() {
        return this.hasDownload;
    }

    public Long getId() {
        return this.id;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public int getLessonNumId() {
        return this.lessonNumId;
    }

    public int getLessonUid() {
        return this.lessonUid;
    }

    public int getProgress() {
        return this.progress;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public String getStorePath() {
        return this.storePath;
    }

    public String getTotalSize() {
        return this.totalSize;
    }

    public Long getUserId() {
        return this.userId;
    }

    public boolean isChoose() {
        return this.isChoose;
    }

    public boolean isEnableDownload() {
        return enableDownload;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }

    public void setCourseLevelId(int courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCurrentDownloadSize(String currentDownloadSize) {
        this.currentDownloadSize = currentDownloadSize;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadState(int state) {
        downloadState = state;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setEnableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonNumId(int lessonNumId) {
        this.lessonNumId = lessonNumId;
    }

    public void setLessonUid(int lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStorePath(String absolutePath) {
        this.storePath = absolutePath;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public DownloadLessonEntity(Long id, Long userId, int lessonUid, int classId, String courseName, String courseLevel
            , int courseLevelId, String lessonName, int lessonNumId, Long startTime, Long endTime, String totalSize
            , boolean hasDownload, String downloadUrl, String storePath, int fileState, int downloadState, int encrypt
            , int classType, int downloadId, boolean enableDownload,String edition) {
        this.id = id;
        this.userId = userId;
        this.lessonUid = lessonUid;
        this.classId = classId;
        this.courseName = courseName;
        this.courseLevel = courseLevel;
        this.courseLevelId = courseLevelId;
        this.lessonName = lessonName;
        this.lessonNumId = lessonNumId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalSize = totalSize;
        this.hasDownload = hasDownload;
        this.downloadUrl = downloadUrl;
        this.storePath = storePath;
        this.fileState = fileState;
        this.downloadState = downloadState;
        this.encrypt = encrypt;
        this.classType = classType;
        this.downloadId = downloadId;
        this.enableDownload = enableDownload;
        this.edition = edition;
    }

    public DownloadLessonEntity(int lessonUid, Long userId, String lessonName, int classId, String courseName
            , Long startTime, Long endTime, String totalSize, boolean hasDownload, String downloadUrl, int lessonNumId
            , int fileState, String courseLevel, int courseLevelId, int downloadState, String storePath, int downloadId
            , boolean enableDownload, int classType,String edition) {
        this.lessonUid = lessonUid;
        this.userId = userId;
        this.lessonName = lessonName;
        this.classId = classId;
        this.courseName = courseName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalSize = totalSize;
        this.hasDownload = hasDownload;
        this.downloadUrl = downloadUrl;
        this.lessonNumId = lessonNumId;
        this.fileState = fileState;
        this.courseLevel = courseLevel;
        this.courseLevelId = courseLevelId;
        this.downloadState = downloadState;
        this.storePath = storePath;
        this.downloadId = downloadId;
        this.enableDownload = enableDownload;
        this.classType = classType;
        this.edition = edition;
    }

    public DownloadLessonEntity(int lessonUid, Long userId, String lessonName, int classId, String courseName
            , Long startTime, Long endTime, String totalSize, boolean hasDownload, String downloadUrl, int lessonNumId
            , int fileState, String courseLevel, int courseLevelId, String storePath, int classType,String edition) {
        this.lessonUid = lessonUid;
        this.userId = userId;
        this.lessonName = lessonName;
        this.classId = classId;
        this.courseName = courseName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalSize = totalSize;
        this.hasDownload = hasDownload;
        this.downloadUrl = downloadUrl;
        this.lessonNumId = lessonNumId;
        this.fileState = fileState;
        this.courseLevel = courseLevel;
        this.courseLevelId = courseLevelId;
        this.storePath = storePath;
        this.classType = classType;
        this.edition = edition;
    }

}
