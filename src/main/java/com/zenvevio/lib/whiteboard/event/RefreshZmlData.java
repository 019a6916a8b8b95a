package com.zenvevio.lib.whiteboard.event;

/**
 * 获取最新compass
 * 或从大班课隐藏状态切换至小班课
 * (大班课)
 */
public class RefreshZmlData {
}
