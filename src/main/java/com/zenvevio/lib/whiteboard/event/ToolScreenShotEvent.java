package com.zenvevio.lib.whiteboard.event;

/**
 * 截屏点击事件
 */
public class ToolScreenShotEvent {
}
