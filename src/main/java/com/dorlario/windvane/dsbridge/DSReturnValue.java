/*
 * Single-method callback receiving one value of type T.
 */
package com.dorlario.windvane.dsbridge;

public interface DSReturnValue<T> {

    void onValue(T value);
}
