/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dorlario.lego.base;

public class BaseContainerInfo {
}
