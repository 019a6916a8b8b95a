/*
 * Events the courseware page reports back: the load and readiness stages, the page count, height
 * ratio and scroll distance, question and game data, the history, and a catch-all for custom data.
 */
package com.zenvevio.lib.zml;

import org.json.JSONObject;

/**
 * 课件页面通过 getActionData / jsbMessage 回传的事件
 */
public interface OnZmlHandleListener {

    void webDidFinish();

    void iFrameReady();

    void allReady();

    void dataReady();

    void getTotalPage(int total);

    void getHeightRatio(double ratio);

    void scrollDistance(double distance);

    void questionOperation(JSONObject operation);

    void gamePages(JSONObject pages);

    void getHistory(String history);

    void customHandle(String data);
}
