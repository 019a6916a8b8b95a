/*
 * Prebuilt EventBus subscriber index that maps a subscriber class to its list of handlers, so
 * EventBus can skip reflective method scanning for that class. The static map is filled once
 * during class initialization and is only read afterwards.
 */
package com.dorlario.engine;

import com.dorlario.activity.DorlarioBaseConfigActiivty;
import com.dorlario.engine.event.X5CoreEvent;
import com.dorlario.engine.event.ZmlLocalPlayerEvent;
import com.dorlario.engine.event.DorlarioEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EngineEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each name and event type must exactly match a method on DorlarioBaseConfigActiivty. The
        // boolean true tells EventBus to also check superclasses.
        putIndex(new SimpleSubscriberInfo(DorlarioBaseConfigActiivty.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onX5CoreEvent", X5CoreEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDorlarioEvent", DorlarioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onZmlLocalPlayerEvent", ZmlLocalPlayerEvent.class, ThreadMode.MAIN),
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
        }
        return null;
    }
}
