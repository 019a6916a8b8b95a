/*
 * Subclasses the base response with Object as type argument and adds nothing.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class DeleteShopCartResponse extends PelleMexBaseResponseBean<Object> {
}
