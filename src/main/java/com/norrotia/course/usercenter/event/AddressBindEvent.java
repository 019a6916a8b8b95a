package com.norrotia.course.usercenter.event;

/**
 * An order's delivery address changed; pages showing the order reload it.
 */
public class AddressBindEvent {
}
