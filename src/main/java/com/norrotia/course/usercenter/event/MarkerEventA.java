package com.norrotia.course.usercenter.event;

/**
 * Event without payload.
 */
public class MarkerEventA {
}
