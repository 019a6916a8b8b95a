package com.norrotia.course.usercenter.event;

/**
 * The textbook address of an order was saved and waits for the user's confirmation.
 */
public class AddressPendingConfirmEvent extends BindAddressEvent {
}
