/*
 * Declares an empty public class in the sales service config package.
 */
package com.norrotia.course.salesservice.config;

public class SalesServiceConfigA {
}
