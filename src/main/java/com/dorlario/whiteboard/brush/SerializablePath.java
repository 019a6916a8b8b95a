/*
 * An Android Path that also carries the Serializable marker, with no members of its own.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Path;

import java.io.Serializable;

public class SerializablePath extends Path implements Serializable {
}
