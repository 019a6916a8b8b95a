package com.zenvevio.lib.whiteboard.event;

/**
 * 截图触发
 */
public class ScreenShotEvent {
}
