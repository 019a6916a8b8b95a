/*
 * Response whose payload is a list of AddressLabelBean label/value pairs.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class ResponseUserAddressBean extends PelleMexBaseResponseBean<List<AddressLabelBean>> {
}
