package com.norrotia.lib_agora.bean;

/**
 * 下课通知，不带数据
 */
public class EndLessonBean {
}
