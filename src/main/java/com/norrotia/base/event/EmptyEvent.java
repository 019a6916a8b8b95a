/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.norrotia.base.event;

public class EmptyEvent {
}
