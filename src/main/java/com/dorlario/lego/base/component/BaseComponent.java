/*
 * Extends the container base so that a successful hide or show is reported in two ways. One is a
 * LegoEvent addressed to the page named by getPage() and sent through sendEvent. The other is a
 * LegoLifecycleEvent posted on DorlarioEventBus carrying the business id, the props id and this
 * component's name. Each override calls the parent handler first, reports only when it returns
 * true, and passes that result back unchanged.
 */
package com.dorlario.lego.base.component;

import android.content.Context;
import android.text.TextUtils;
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
 * 最基本的东西，Lego中所有物体的基础
 * 例如，一个按钮，按钮点击、使用、消失、交互.
 * 组件隐藏，通知给页面，方便之后页面可以做出动态处理.
 * 组件显示，也通知给页面，方便之后页面可以动态处理.
 */
public abstract class BaseComponent<T extends BasePresenter, V extends BaseModel, S extends BaseSubscribe, U extends BaseAnalyzer<S, V>, K extends View, C extends ContainerConfig> extends BaseContainer<T, V, S, U, K, C> {
    public BaseComponent(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    protected boolean onViewHide(LegoEvent event) {
        // The parent decides whether the view really changed; on false both notifications are
        // skipped and false is returned as is.
        boolean rst = super.onViewHide(event);
        if(rst) {
            //通知页面，当前组件被隐藏了
            if("action_receive_hide".equals(event.getAction())) {
                // Only a hide caused by an event whose action is action_receive_hide is reported
                // to the page; other successful hides still reach the broadcast below.
                LegoEvent tracker = new LegoEvent();
                tracker.setReceiver(getPage());
                tracker.setAction("action_event_hide_page");
                sendEvent(tracker);
            }

            //广播当前组件被隐藏了
            BaseEvent tracker = new LegoLifecycleEvent();
            // The broadcast goes out for every successful hide whatever the incoming action was,
            // and listeners tell components apart by the curr_component value.
            tracker.setBizId(props.getBizId());
            tracker.setSoleId(props.getSoldId());
            tracker.setAction("lego_lifecycle_event_component_hide");
            tracker.setData("curr_component", getName());
            DorlarioEventBus.post(tracker);
        }
        return rst;
    }

    @Override
    protected boolean onViewShow(LegoEvent event) {
        boolean rst = super.onViewShow(event);
        if (rst) {
            //通知页面，当前组件显示了
            if (!TextUtils.isEmpty(getPage())) {
                // Unlike the hide path, the page notice here depends only on getPage() being
                // non-empty, not on the incoming action.
                LegoEvent tracker = new LegoEvent();
                tracker.setReceiver(getPage());
                tracker.setAction("action_event_show_page");
                sendEvent(tracker);
            }

            //广播当前组件显示了
            BaseEvent tracker = new LegoLifecycleEvent();
            // Same broadcast shape as the hide path, differing only in the action string, so one
            // listener can handle both.
            tracker.setBizId(props.getBizId());
            tracker.setSoleId(props.getSoldId());
            tracker.setAction("lego_lifecycle_event_component_show");
            tracker.setData("curr_component", getName());
            DorlarioEventBus.post(tracker);
        }
        return rst;
    }
}
