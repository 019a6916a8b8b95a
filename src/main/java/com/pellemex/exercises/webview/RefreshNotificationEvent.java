/*
 * Event holding one int position fixed at construction; the no-argument constructor leaves it 0.
 */
package com.pellemex.exercises.webview;

/**
 * 做题页面返回后刷新，position 为科目ID
 */
public class RefreshNotificationEvent {
    private int position;

    public RefreshNotificationEvent() {
    }

    public RefreshNotificationEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
