/*
 * Turns each lifecycle callback into a WindvaneEvent posted on the default greenrobot EventBus,
 * carrying bizId, soleId, an action string and named data values. Subscribers match on these
 * action strings and keys, so renaming one detaches the listeners that use it. No state is kept
 * between calls. WindvaneOpenAPIImpl, by contrast, posts through DorlarioEventBus.
 */
package com.dorlario.windvane.spi.impl;

import com.dorlario.engine.event.WindvaneEvent;
import com.dorlario.windvane.spi.IWindvaneLifecycle;

import org.greenrobot.eventbus.EventBus;

public class WindvaneLifecycleImpl implements IWindvaneLifecycle {
    @Override
    public void shouldOverrideUrlLoading(int bizId, long soleId, String url, boolean isHandled) {
        // The isHandled flag is posted under the key override, next to the url.
        EventBus.getDefault().post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("should_override_url_loading")
                .setData("url", url)
                .setData("override", Boolean.valueOf(isHandled)));

    }

    @Override
    public void onInjectFinished(int bizId, long soleId, boolean isLiteVersion) {
        // The isLiteVersion argument is posted under the key finished.
        EventBus.getDefault().post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("inject_finished")
                .setData("finished", Boolean.valueOf(isLiteVersion)));

    }

    @Override
    public void onLoadError(int bizId, long soleId, int code, String msg, String url, boolean isForce) {
        // The code is boxed as an Integer, and the isForce flag is posted under the key
        // isMainThread.
        EventBus.getDefault().post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("load_error")
                .setData("code", Integer.valueOf(code))
                .setData("errorMsg", msg)
                .setData("url", url)
                .setData("isMainThread", Boolean.valueOf(isForce)));
    }

    @Override
    public void onPageFinished(int bizId, long soleId, String url) {
        // Page finish and page start post the same data shape, with only the action string
        // differing.
        EventBus.getDefault().post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("page_finished")
                .setData("url", url));
    }

    @Override
    public void onPageStarted(int bizId, long soleId, String url) {
        EventBus.getDefault().post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("page_started")
                .setData("url", url));
    }
}
