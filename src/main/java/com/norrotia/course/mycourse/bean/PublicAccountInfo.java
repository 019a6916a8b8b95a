package com.norrotia.course.mycourse.bean;

import com.norrotia.course.usercenter.bean.ResponseMiniInfo;

/**
 * 班级公众号（以小程序方式打开）
 */
public class PublicAccountInfo extends ResponseMiniInfo {
}
