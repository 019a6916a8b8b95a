/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.norrotia.course.push.bean;

import java.io.Serializable;

public class BindUserDeviceBean implements Serializable {
}
