/*
 * Response bean whose payload type argument is a plain String.
 */
package com.norrotia.course.login.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class CodePhoneBean extends PelleMexBaseResponseBean<String> {
}
