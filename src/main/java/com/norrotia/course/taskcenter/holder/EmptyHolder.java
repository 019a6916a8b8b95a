package com.norrotia.course.taskcenter.holder;

/**
 * 不携带数据的 Holder
 */
public class EmptyHolder {

}
