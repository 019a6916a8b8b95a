/*
 * Response whose payload is a single WithdrawDepositBean.Item, not a list.
 */
package com.norrotia.course.integralCenter.model;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class WithdrawDepositDetailBean extends PelleMexBaseResponseBean<WithdrawDepositBean.Item> {
}
