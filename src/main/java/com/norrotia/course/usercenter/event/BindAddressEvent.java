package com.norrotia.course.usercenter.event;

/**
 * An order's delivery address changed; the order list reloads.
 */
public class BindAddressEvent extends AddressBindEvent {
}
