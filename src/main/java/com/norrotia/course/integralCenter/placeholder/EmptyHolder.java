/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package com.norrotia.course.integralCenter.placeholder;

public class EmptyHolder {}
