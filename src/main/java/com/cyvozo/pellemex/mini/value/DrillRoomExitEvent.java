package com.cyvozo.pellemex.mini.value;

/**
 * 离开训练室，回到大教室
 */
public class DrillRoomExitEvent {
}
