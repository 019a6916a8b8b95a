/*
 * Adds no members of its own; it behaves exactly like BaseWindvaneCustomConstructor.
 */
package com.dorlario.windvane.opanapi;

import com.dorlario.windvane.base.BaseWindvaneCustomConstructor;

public class OpenApiConstructor extends BaseWindvaneCustomConstructor {
}
