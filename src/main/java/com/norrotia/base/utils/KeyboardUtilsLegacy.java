/*
 * Deprecated subclass that adds nothing; every helper comes from KeyboardUtils.
 */
package com.norrotia.base.utils;

@Deprecated
public class KeyboardUtilsLegacy extends KeyboardUtils {

}
