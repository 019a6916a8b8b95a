/*
 * Declares an empty event type, used as the element type of MonitorManager's pending list.
 */
package com.norrotia.base.monitor;

public class MonitorEvent {
}
