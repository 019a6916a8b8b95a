/*
 * Contract for a reporter with a start/stop lifecycle that records session duration and
 * course-ware, network-lag and live-stream-pull events, and can flush them, where flush may throw.
 */
package com.norrotia.base.report;

import com.norrotia.base.report.bean.CourseWareEvent;
import com.norrotia.base.report.bean.NetShakeEvent;
import com.norrotia.base.report.bean.PullLiveStreamEvent;

/**
 * 事件上报接口
 */

public interface EventReporter {

    void start();

    void recordDuration(long sec);

    void recordCourseWare(CourseWareEvent courseWare);

    void recordNetShake(NetShakeEvent netShake);

    void recordPullLiveStream(PullLiveStreamEvent event);

    void flush() throws Exception;

    void stop();
}
