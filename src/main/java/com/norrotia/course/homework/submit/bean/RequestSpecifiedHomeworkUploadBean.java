package com.norrotia.course.homework.submit.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

/**
 * 指定上传上传
 */
public class RequestSpecifiedHomeworkUploadBean extends PellemexBaseRequestBean {

    /**
     * 	回传ID
     * 	是	int
     */
    private int uploadId;

    /**
     * 	文件信息
     * 	是	String
     */
    private String file;

    /**
     * 题号
     */
    private int titleNum;
}
