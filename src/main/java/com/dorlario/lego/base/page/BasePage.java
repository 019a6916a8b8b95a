/*
 * Base class for pages that turns show and hide requests into events addressed to the page itself,
 * then reacts once the inherited handlers accept them. showView and hideView send a LegoEvent
 * whose receiver is the page's own name. onViewShow and onViewHide first defer to the superclass.
 * Only when it returns true do they post a lifecycle event on DorlarioEventBus carrying the biz
 * id, sole id and current page name. A hide that came from the page-hide action also broadcasts
 * ACTION_BROADCAST_HIDE_PAGE.
 */
package com.dorlario.lego.base.page;

import android.content.Context;
import android.view.View;

import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.event.base.BaseEvent;
import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.BaseModel;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.base.BaseSubscribe;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.event.LegoEvent;
import com.dorlario.lego.event.LegoLifecycleEvent;

/**
 * @Description: page基类，提供显示隐藏能力
 */
public abstract class BasePage<T extends BasePresenter, V extends BaseModel, S extends BaseSubscribe, U extends BaseAnalyzer<S, V>, K extends View, C extends ContainerConfig> extends BaseContainer<T, V, S, U, K, C> {

    /**
     * Action that showView puts on the event it sends to this page's own name.
     */
    public static final String ACTION_EVENT_SHOW_PAGE = "action_event_show_page";
    /**
     * Action that hideView sends; onViewHide also compares against it to decide whether to
     * broadcast.
     */
    public static final String ACTION_EVENT_HIDE_PAGE = "action_event_hide_page";
    public static final String ACTION_EVENT_CLICK_PAGE = "action_event_click_page";

    /**
     * Broadcast only after an accepted hide whose action matched ACTION_EVENT_HIDE_PAGE; hides
     * with any other action never send it.
     */
    public static final String ACTION_BROADCAST_HIDE_PAGE = "action_send_broadcast_hide_page";

    public BasePage(Context context, ContainerProps props, C config) {
        super(context, props, config);
    }

    /**
     * 隐藏page本身，而不是page内的容器
     */
    @Override
    protected void hideView() {
        LegoEvent event = new LegoEvent();
        event.setReceiver(getName());
        event.setAction(ACTION_EVENT_HIDE_PAGE);
        sendEvent(event);
    }

    @Override
    protected boolean onViewHide(LegoEvent event) {
        // A false result is returned unchanged, with no lifecycle event and no broadcast.
        boolean ret = super.onViewHide(event);
        if (ret) {
            BaseEvent lifecycleEvent = new LegoLifecycleEvent();
            lifecycleEvent.setBizId(props.getBizId());
            lifecycleEvent.setSoleId(props.getSoldId());
            lifecycleEvent.setAction("lego_lifecycle_event_page_hide");
            // Carries the page name, so subscribers can tell which page was hidden.
            lifecycleEvent.setData("curr_page", getName());
            DorlarioEventBus.post(lifecycleEvent);
            // The comparison ignores case, so "ACTION_EVENT_HIDE_PAGE" in upper case also triggers
            // the broadcast.
            if (ACTION_EVENT_HIDE_PAGE.equalsIgnoreCase(event.getAction())) {
                //事件是page隐藏事件时，发通知
                LegoEvent hideEvent = new LegoEvent();
                hideEvent.setAction(BasePage.ACTION_BROADCAST_HIDE_PAGE);
                sendBroadcast(hideEvent);
            }
        }
        return ret;
    }

    @Override
    protected boolean onViewShow(LegoEvent event) {
        // Mirrors onViewHide, but an accepted show only posts the lifecycle event and never
        // broadcasts.
        boolean ret = super.onViewShow(event);
        if (ret) {
            BaseEvent lifecycleEvent = new LegoLifecycleEvent();
            lifecycleEvent.setBizId(props.getBizId());
            lifecycleEvent.setSoleId(props.getSoldId());
            lifecycleEvent.setAction("lego_lifecycle_event_page_show");
            lifecycleEvent.setData("curr_page", getName());
            DorlarioEventBus.post(lifecycleEvent);
        }
        return ret;
    }

    /**
     * 显示page自己，而不是page内的容器
     */
    @Override
    protected void showView() {
        LegoEvent event = new LegoEvent();
        event.setReceiver(getName());
        event.setAction(ACTION_EVENT_SHOW_PAGE);
        sendEvent(event);
    }

}
