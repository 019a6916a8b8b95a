/*
 * Gathers the engine, windvane and zml EventBus subscriber indexes into one array, so an EventBus
 * builder can register all three together; each call builds a fresh array.
 */
package com.dorlario.middleware;

import com.dorlario.engine.EngineEventBusIndex;
import com.dorlario.windvane.WindvaneEventBusIndex;
import com.dorlario.zml.ZmlEventBusIndex;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class MiddlewareEnv {
    public static SubscriberInfoIndex[] subscriberInfoIndexs() {
        return new SubscriberInfoIndex[]{
                new EngineEventBusIndex(),
                new WindvaneEventBusIndex(),
                new ZmlEventBusIndex()
        };
    }
}
