/*
 * Passes its count straight to CountEvent and adds no fields or methods of its own.
 */
package com.norrotia.course.mycourse.event;

import com.norrotia.base.event.CountEvent;

/**
 * 可下载的回放数量
 */
public class DownloadCountEvent extends CountEvent {

    public DownloadCountEvent(int count) {
        super(count);
    }
}
