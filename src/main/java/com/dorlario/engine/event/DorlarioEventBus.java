/*
 * Wraps one static EventBus for the engine: each method falls back to EventBus.getDefault() when
 * no bus exists yet, then delegates to it. registerEventBusIndex builds a bus with subscriber
 * indexes only while the field is still null. It must therefore run before any other method here;
 * otherwise the default bus stays in use and the indexes are ignored.
 */
package com.dorlario.engine.event;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class DorlarioEventBus {
    /**
     * Null until first use, and shared by every method; it holds either the default bus or the
     * indexed one.
     */
    private static EventBus eventBus;

    /**
     * 取消当前事件的传递
     */
    public static void cancelEventDelivery(Object obj) {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.cancelEventDelivery(obj);
    }

    public static boolean isRegistered(Object obj) {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus != null && eventBus.isRegistered(obj);
    }

    public static void post(Object event) {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.post(event);
    }

    public static void postSticky(Object event) {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.postSticky(event);
    }

    public static void register(Object subscriber) {
        // isRegistered also creates the bus when needed, so eventBus is non-null by the next line;
        // a subscriber that is already registered is skipped rather than registered twice.
        if (!isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * 用传入的订阅索引构建EventBus，仅在尚未创建EventBus时生效
     *
     * @param infos 订阅索引
     */
    public static void registerEventBusIndex(List<SubscriberInfoIndex> infos) {
        if (eventBus == null) {
            EventBusBuilder builder = EventBus.builder();
            // A null list throws here, while an empty list yields a bus with no indexes.
            for (SubscriberInfoIndex indexInfo : infos) {
                builder.addIndex(indexInfo);
            }
            eventBus = builder.build();
        }
    }


    /**
     * 移除所有粘性事件
     */
    public static void removeAllStickEvent() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.removeAllStickyEvents();
    }

    /**
     * 移除指定粘性事件
     */
    public static <T> void removeStickEvent(Class<T> eventType) {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.removeStickyEvent(eventType);
    }

    /**
     * 仅在已注册时注销订阅者
     */
    public static void unregister(Object subscriber) {
        if (isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }
}
