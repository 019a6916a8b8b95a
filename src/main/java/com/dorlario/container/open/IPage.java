/*
 * Defines a page that holds a changing set of layers, added and removed at runtime and listed by
 * getLayers. A page takes a PageProp, a lifecycle listener and a hook listener for events. It
 * redeclares the IContainer operations, inheriting the JSON-text overloads of setViewProp and
 * setComponentLayout unchanged.
 */
package com.dorlario.container.open;

import android.view.View;

import com.dorlario.container.bean.Layout;
import com.dorlario.container.bean.PageProp;
import com.dorlario.container.bean.ViewProp;
import com.dorlario.container.event.Event;

import java.util.List;

/**
 * 课件容器的页面类。
 * 页面上可以绑定多个层级容器，并且支持动态变化。
 */
public interface IPage extends IContainer {
    void setPageProp(PageProp pageProp);

    void setPageLifecycleListener(IPageLifecycle listener);

    void addLayer(ILayer layer);

    void removeLayer(ILayer layer);

    /**
     * Registers the IHookEventListener that can intercept events on this page.
     */
    void setHookEventListener(IHookEventListener l);

    /**
     * Returns the page's layers.
     */
    List<ILayer> getLayers();

    @Override
    void destroy();

    @Override
    boolean handleMessage(Event event);

    @Override
    int getId();

    @Override
    ViewProp getViewProp(int viewID);

    @Override
    boolean setViewProp(int viewID, ViewProp viewProp);

    @Override
    boolean setComponentLayout(int id, Layout layout);

    @Override
    Layout getComponentLayout(int id);

    @Override
    View getViewById(int viewID);
}
