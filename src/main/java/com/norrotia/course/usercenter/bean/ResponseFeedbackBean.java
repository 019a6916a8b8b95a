package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 类的介绍: 意见与反馈
 **/
public class ResponseFeedbackBean extends PelleMexBaseResponseBean<String> {
}
