package com.norrotia.course.homework.submit.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

/**
 * 向服务器通知改变弹框状态(弹框不再提醒)
 */
public class RequestNotifyChangeStatusBean extends PellemexBaseRequestBean {

    /**
     *  作业回传ID
     * 	是	int
     */
    private int hworkUploadId;

    /**
     *  课后作业查看状态
     * 	1  课后作业弹框不再出现（默认)
     *  2  课后作业弹框不再提醒
     */
    private int checkStatus;
}
