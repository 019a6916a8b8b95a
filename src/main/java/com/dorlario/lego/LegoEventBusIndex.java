/*
 * Supplies EventBus with a prebuilt subscriber index, so subscriber methods are found from a
 * static map instead of by reflection. The static block registers one entry, for
 * ContainerController, and getSubscriberInfo answers lookups from that map.
 */
package com.dorlario.lego;

import com.dorlario.lego.core.ContainerController;
import com.dorlario.lego.event.LegoLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class LegoEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // true asks EventBus to also check ContainerController's superclass for subscriber info.
        putIndex(new SimpleSubscriberInfo(ContainerController.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLegoLifecycleEvent", LegoLifecycleEvent.class, ThreadMode.POSTING, 999, false),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not registered here gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
