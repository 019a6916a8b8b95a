/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorlario.analyes;

public class DealSocketUtil1 {
}
