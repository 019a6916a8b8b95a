package com.norrotia.course.taskcenter.model;

/**
 * 标记接口
 */
public interface TaskMarker {
}
