/*
 * Event object whose public help flag carries the live-page feedback result.
 */
package com.norrotia.online.help.bean;

/**
 * 直播页帮助与反馈的结果
 */
public class FeedResultEvent {
    public boolean help;
}
