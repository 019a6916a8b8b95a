/*
 * Empty implementation of the TaskMarker interface, declaring no members.
 */
package com.norrotia.course.taskcenter.model;

public class TaskMarkerImpl implements TaskMarker{
}
