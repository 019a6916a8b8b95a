/*
 * Response wrapper for setting a password, carrying a String data payload.
 */
package com.norrotia.course.password.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class SetPwdBean extends PelleMexBaseResponseBean<String>
{
}
