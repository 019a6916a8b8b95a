package com.norrotia.course.salesservice.config;

/**
 * Posted when an after-sale flow (change course, refund) is done, so the screens it went through
 * close.
 */
public class CloseAfterSaleEvent {
}
