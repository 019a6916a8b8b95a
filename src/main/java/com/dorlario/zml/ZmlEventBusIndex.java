/*
 * Gives EventBus a ready table of subscriber methods for the ZML controller and its two
 * activities, so registering them needs no scan of their methods. The static block fills one map
 * once, keyed by subscriber class, and getSubscriberInfo only reads it afterwards. Each entry sets
 * the check-superclass flag. The method names must match the declared handlers exactly, because
 * EventBus resolves them by name and event type when the class registers.
 */
package com.dorlario.zml;

import com.dorlario.engine.event.DaiEvent;
import com.dorlario.engine.event.WindvaneEvent;
import com.dorlario.engine.event.ZmlLocalPlayerEvent;
import com.dorlario.engine.event.ZmlPlayerEvent;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.zml.activity.ZmlActivity;
import com.dorlario.zml.activity.ZmlPortraitActivity;
import com.dorlario.zml.controller.ZmlController;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index of the ZML player and its screens.
 */
public class ZmlEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Written only during class initialization and read-only after that, so lookups from any
        // thread see the full map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The controller sees bridge events first (priority 999, posting thread) so that it can
        // cancel their delivery.
        putIndex(new SimpleSubscriberInfo(ZmlController.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBridgeHandlerEvent", BridgeEvent.class, ThreadMode.POSTING, 999, false),
                new SubscriberMethodInfo("onDaiLogEvent", DaiEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onWindvaneLifecycleEvent", WindvaneEvent.class, ThreadMode.MAIN),
        }));

        // The activities take bridge events on the main thread at default priority 0, so they run
        // after the controller's priority 999 handler and get no event it cancels.
        putIndex(new SimpleSubscriberInfo(ZmlActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBridgeEvent", BridgeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onZmlLocalPlayerEvent", ZmlLocalPlayerEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onZmlPlayerEvent", ZmlPlayerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZmlPortraitActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBridgeEvent", BridgeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onZmlPlayerEvent", ZmlPlayerEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onZmlLocalPlayerEvent", ZmlLocalPlayerEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * A second entry for the same class replaces the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry gives null, which tells EventBus this index has nothing for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
