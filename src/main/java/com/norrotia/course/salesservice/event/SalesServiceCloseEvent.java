package com.norrotia.course.salesservice.event;

/**
 * Posted when leaving the refund detail page, so the after-sales entry page and the order detail
 * page close.
 */
public class SalesServiceCloseEvent {
}
