package com.norrotia.course.homepage.bean;

/**
 * <p>点击底部切换tab
 */
public class SwitchTabBean {
}
