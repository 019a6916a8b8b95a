/*
 * Origin of a move to the cart: the home screen or the course introduction.
 */
package com.norrotia.course.payment.model;

public enum  ToShopCartSource {
    FROM_HOME, FROM_COURSE_INTRO
}
