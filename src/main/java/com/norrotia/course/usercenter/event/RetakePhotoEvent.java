package com.norrotia.course.usercenter.event;

/**
 * Asks the avatar page to take or pick the picture again.
 */
public class RetakePhotoEvent {
}
