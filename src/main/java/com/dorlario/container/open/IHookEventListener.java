/*
 * Intercepts an event and returns a boolean result to its caller.
 */
package com.dorlario.container.open;

import com.dorlario.container.event.Event;

public interface IHookEventListener {
    boolean hookEvent(Event e);
}
