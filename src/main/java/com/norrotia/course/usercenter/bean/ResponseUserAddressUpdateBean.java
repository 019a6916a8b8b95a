package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 修改收货地址响应结构
 *
 */
public class ResponseUserAddressUpdateBean extends PelleMexBaseResponseBean<String> {

}
