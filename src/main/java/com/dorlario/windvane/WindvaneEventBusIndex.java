/*
 * Lists ahead of time the EventBus subscriber methods of two classes, so EventBus can look them up
 * in a map instead of scanning those classes when they register. The static block fills the map
 * once at class load, and getSubscriberInfo answers EventBus's lookups from it.
 */
package com.dorlario.windvane;

import com.dorlario.engine.event.OpenApiEvent;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.windvane.activity.WindvaneWebViewActivity;
import com.dorlario.windvane.constructor.WindvaneConstructor;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class WindvaneEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Method names are matched as plain strings, so renaming a subscriber method or changing
        // its event type needs the same change here; true also has superclasses checked, and MAIN
        // delivers events on the main thread.
        putIndex(new SimpleSubscriberInfo(WindvaneWebViewActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onOpenApiHandlerEvent", OpenApiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBridgeHandlerEvent", BridgeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WindvaneConstructor.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onBridgeHandlerEvent", BridgeEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not in the map gets null, telling EventBus this index has no entry for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
