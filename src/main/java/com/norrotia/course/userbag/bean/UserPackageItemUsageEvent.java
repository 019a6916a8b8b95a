/*
 * Has no fields or methods; an instance carries nothing beyond its type.
 */
package com.norrotia.course.userbag.bean;

public class UserPackageItemUsageEvent {
}
