package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 类的介绍: 删除地址返回的bean
 **/
public class ResponseUserAddressDeleteBean extends PelleMexBaseResponseBean<String> {
}
