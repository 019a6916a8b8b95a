/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.pellemex.exercises.webview;

public class ContinueExeiseEvent {
}
