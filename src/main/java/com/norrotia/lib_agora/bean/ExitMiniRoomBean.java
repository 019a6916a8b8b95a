package com.norrotia.lib_agora.bean;

/**
 * 退出教室通知，不带数据
 */
public class ExitMiniRoomBean {
}
