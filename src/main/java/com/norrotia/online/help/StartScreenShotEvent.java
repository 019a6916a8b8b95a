package com.norrotia.online.help;

/**
 * 通知开始截屏的事件
 */
public class StartScreenShotEvent {

}
