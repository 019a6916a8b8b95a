/*
 * Four states a download can be in: pending, started, paused or error.
 */
package com.norrotia.course.mycourse.download;

/**
 * 下载状态
 *
 */
public enum DownloadState {
    PENDING,
    STARTED,
    PAUSE,
    ERROR
}
