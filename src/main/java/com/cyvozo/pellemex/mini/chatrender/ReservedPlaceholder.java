package com.cyvozo.pellemex.mini.chatrender;

/**
 * Declares no fields or methods.
 */
public class ReservedPlaceholder {
}
