package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 用户上传头像响应结构
 */
public class ResponseUserAvatarBean extends PelleMexBaseResponseBean<String> {

}
