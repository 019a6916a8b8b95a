/*
 * Response to the free-course request; its data payload is typed as plain Object and is not
 * modeled.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class BuyFreeCourseResponse extends PelleMexBaseResponseBean<Object> {

}
