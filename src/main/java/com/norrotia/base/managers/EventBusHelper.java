/*
 * Wraps one lazily chosen EventBus for posting, sticky handling and subscriber registration. The
 * first method that needs a bus falls back to the default instance. addSubscriberIndexes only
 * takes effect if it runs before any other method here, because after that the field is already
 * set and its indexes are ignored.
 */
package com.norrotia.base.managers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 消息总线管理类
 */
public final class EventBusHelper {

    private static EventBus eventBus;

    public static boolean isRegistered(Object subscriber) {
        ensureEventBus();
        // Guards the registration helpers, which call this and then use eventBus directly.
        if (eventBus == null) return false;
        return eventBus.isRegistered(subscriber);
    }

    public static void postEvent(Object event) {
        ensureEventBus();
        eventBus.post(event);
    }

    public static void postStickyEvent(Object event) {
        ensureEventBus();
        eventBus.postSticky(event);
    }

    public static void registerIfNotRegistered(Object subscriber) {
        // EventBus throws if a subscriber with event methods is registered twice, so registration
        // is skipped when it is already present.
        if (isRegistered(subscriber)) return;
        eventBus.register(subscriber);
    }

    /**
     * Consumes a sticky event, so subscribers registering later don't receive it again.
     */
    public static void unregisterEvent(Object event) {
        ensureEventBus();
        // Removes the sticky event only if it equals the one currently held for its type.
        eventBus.removeStickyEvent(event);
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (!isRegistered(subscriber)) return;
        eventBus.unregister(subscriber);
    }

    public static <T> void removeStickyEvent(Class<T> type) {
        ensureEventBus();
        eventBus.removeStickyEvent(type);
    }

    private static void ensureEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
    }

    public static void addSubscriberIndexes(SubscriberInfoIndex... indexes) {
        if (eventBus == null) {
            EventBusBuilder builder = EventBus.builder();
            for (SubscriberInfoIndex index : indexes) builder.addIndex(index);
            // EventBus allows installDefaultEventBus only once and throws if the default instance
            // already exists.
            eventBus = builder.installDefaultEventBus();
        }
    }
}
