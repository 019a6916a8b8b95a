package com.norrotia.course.homework.submit.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

/**
 * 作业上传
 */
public class RequestHomeworkUploadBean extends PellemexBaseRequestBean {

    /**
     * 	课程ID
     * 	是	int
     */
    private int lessonId;

    /**
     * 	老师与学生班级关联表ID
     * 	是	int
     */
    private int classId;

    /**
     * 	文件信息
     * 	是	File(可多个)
     */
    private String[] file;
}
