package com.norrotia.course.usercenter.bean;

import java.io.Serializable;

/**
 * Result of redeeming an exchange code for a course; the page only reads the envelope's code and message.
 */
public class SureExcCourseBean implements Serializable {
}
