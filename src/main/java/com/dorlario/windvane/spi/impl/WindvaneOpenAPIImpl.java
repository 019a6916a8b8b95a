/*
 * Maps each of the four open-API calls onto one WindvaneEvent action, storing its single argument
 * under one data key. No state is kept between calls.
 */
package com.dorlario.windvane.spi.impl;

import com.dorlario.engine.event.WindvaneEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.windvane.spi.IWindvaneOpenAPI;

/**
 * Posts each call through DorlarioEventBus. The action strings and data keys are what subscribers
 * match on, so keep them in step.
 */
public class WindvaneOpenAPIImpl implements IWindvaneOpenAPI {
    @Override
    public void showToast(int bizId, long soleId, String message) {
        // The message is posted under the key toast, which matches the action name.
        DorlarioEventBus.post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("toast")
                .setData("toast", message)
        );
    }

    @Override
    public void setPageTitle(int bizId, long soleId, String pageTitle) {
        // The action setTitle carries the page title under the key title.
        DorlarioEventBus.post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("setTitle")
                .setData("title", pageTitle)
        );
    }

    @Override
    public void pageShareable(int bizId, long soleId, boolean canShare) {
        // canShare is boxed so that it travels as a Boolean under the key shareable.
        DorlarioEventBus.post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("pageCanShare")
                .setData("shareable", Boolean.valueOf(canShare))
        );
    }

    @Override
    public void sharePage(int bizId, long soleId, String shareContent) {
        // The share content is posted under the key page, not under share.
        DorlarioEventBus.post(new WindvaneEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("sharePage")
                .setData("page", shareContent)
        );
    }
}
