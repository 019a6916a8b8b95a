/*
 * Carries one type value, which is fixed at construction and read through getType.
 */
package com.norrotia.course.mycourse.event;

/**
 * 云盘列表刷新：1 笔记，2 资料，3 关闭子目录页
 */
public class TabChangeEvent {
    private int type;

    public TabChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
