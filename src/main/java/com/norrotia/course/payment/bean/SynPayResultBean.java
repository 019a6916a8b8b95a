/*
 * A response type whose data parameter is bound to Object, so no payload shape is fixed.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class SynPayResultBean extends PelleMexBaseResponseBean<Object> {
}
