/*
 * Gives EventBus a precomputed subscriber index for the sync module, so it does not have to find
 * handler methods by reflection. A static map from subscriber class to its subscriber info is
 * filled once in the static initializer, and getSubscriberInfo looks classes up in it.
 */
package com.dorlario.sync;

import com.dorlario.engine.event.DorlarioEvent;
import com.dorlario.sync.activity.SyncActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SyncEventBusIndex implements SubscriberInfoIndex {
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // "onDorlarioEvent" must match a method on SyncActivity taking a DorlarioEvent. It is delivered on
    // the main thread, and true also checks superclasses.
    putIndex(new SimpleSubscriberInfo(SyncActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onDorlarioEvent", DorlarioEvent.class, ThreadMode.MAIN),
    }));

  }

  /**
   * Keys the map by the info's own subscriber class, so a second entry for the same class would
   * replace the first.
   */
  private static void putIndex(SubscriberInfo info) {
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // Any class other than SyncActivity is not in the map and yields null.
    SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
