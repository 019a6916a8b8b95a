/*
 * Empty subclass of CoreApplication, adding no behavior of its own.
 */
package com.norrotia.base.application;

public class BaseApplication extends CoreApplication {}
