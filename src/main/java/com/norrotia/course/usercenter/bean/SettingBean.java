/*
 * Response type whose payload is a plain String. It adds no fields or methods.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class SettingBean  extends PelleMexBaseResponseBean<String> {

}
