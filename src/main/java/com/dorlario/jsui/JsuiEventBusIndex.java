/*
 * A prebuilt EventBus subscriber index, so EventBus can find subscriber methods without scanning
 * by reflection. It maps one class, JsUIManager, to one method, onWindvaneLifecycleEvent, which
 * takes a BridgeEvent and is delivered on the main thread.
 */
package com.dorlario.jsui;

import com.dorlario.engine.event.bridge.BridgeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class JsuiEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // The method is looked up by this name and parameter type, so renaming it in JsUIManager
        // breaks delivery.
        putIndex(new SimpleSubscriberInfo(JsUIManager.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onWindvaneLifecycleEvent", BridgeEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
