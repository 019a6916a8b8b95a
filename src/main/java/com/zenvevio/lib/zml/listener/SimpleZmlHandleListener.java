/*
 * Implements all eleven OnZmlHandleListener callbacks with empty bodies. A subclass, often
 * anonymous, overrides only the events it handles; the rest are ignored.
 */
package com.zenvevio.lib.zml.listener;

import com.zenvevio.lib.zml.OnZmlHandleListener;

import org.json.JSONObject;

/**
 * 空实现，子类只覆写关心的回调
 */
public abstract class SimpleZmlHandleListener implements OnZmlHandleListener {

    @Override
    public void webDidFinish() {
    }

    @Override
    public void iFrameReady() {
    }

    @Override
    public void allReady() {
    }

    @Override
    public void dataReady() {
    }

    /**
     * The page count is dropped unless a subclass overrides this.
     */
    @Override
    public void getTotalPage(int total) {
    }

    @Override
    public void getHeightRatio(double ratio) {
    }

    @Override
    public void scrollDistance(double distance) {
    }

    @Override
    public void questionOperation(JSONObject operation) {
    }

    @Override
    public void gamePages(JSONObject pages) {
    }

    @Override
    public void getHistory(String history) {
    }

    /**
     * Custom data from the page is discarded unless a subclass overrides this.
     */
    @Override
    public void customHandle(String data) {
    }
}
