/*
 * Origin of a move to payment; ShopCart is its only constant.
 */
package com.norrotia.course.payment.model;

public enum  ToPaySource {
    ShopCart,

}
