/*
 * Response wrapper for a password change, carrying a Boolean data payload.
 */
package com.norrotia.course.password.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ChangePwdBean extends PelleMexBaseResponseBean<Boolean>
{
}
