package com.norrotia.course.login.l;

/**
 * Sticky event posted once a new account is registered and its user cached; it carries nothing.
 */
public class EmptySession {
}
