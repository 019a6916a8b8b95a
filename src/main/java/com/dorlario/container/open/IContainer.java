/*
 * Base contract shared by pages, layers and components: destroy, event handling, name and id, and
 * per-id access to view props, views and layouts.
 */
package com.dorlario.container.open;

import android.view.View;

import com.dorlario.container.bean.Layout;
import com.dorlario.container.bean.ViewProp;
import com.dorlario.container.event.Event;

/**
 * 最底层的容器接口,负责基本数据的读写。
 *
 */
interface IContainer {
    void destroy();

    boolean handleMessage(Event event);

    String getName();

    int getId();

    ViewProp getViewProp(int viewID);

    /**
     * Two overloads: one takes the prop as JSON text, the other as a ViewProp object; both return
     * a boolean result.
     */
    boolean setViewProp(int viewId, String viewPropJson);

    boolean setViewProp(int viewID, ViewProp viewProp);

    View getViewById(int viewId);

    boolean setComponentLayout(int id, Layout layout);

    /**
     * Layout can likewise be set from JSON text or a Layout object.
     */
    boolean setComponentLayout(int id, String layoutJson);

    Layout getComponentLayout(int id);
}
