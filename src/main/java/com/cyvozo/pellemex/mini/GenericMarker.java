/*
 * Empty generic interface with one type parameter and no methods.
 */
package com.cyvozo.pellemex.mini;

public interface GenericMarker<T> {
}
