package com.norrotia.lib_agora.bean;

/**
 * 课堂 socket 出错通知，不带数据
 */
public class SocketErrorBean {
}
