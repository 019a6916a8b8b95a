package com.norrotia.online.help.bean;

/**
 * 用户手动点击了提交设备信息的事件
 */

public class ClickSubmitDeviceInfoEvent {
}
