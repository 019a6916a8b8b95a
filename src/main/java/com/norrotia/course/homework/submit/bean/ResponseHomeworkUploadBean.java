package com.norrotia.course.homework.submit.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 作业上传响应bean
 */
public class ResponseHomeworkUploadBean extends PelleMexBaseResponseBean<String> {
}
