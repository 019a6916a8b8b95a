/*
 * Response whose payload is a Boolean, which may be null as well as true or false.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseUpdateGradeBean extends PelleMexBaseResponseBean<Boolean> {
}
