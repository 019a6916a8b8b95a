/*
 * Defines a component in the courseware container: beyond the base container reads and writes, it
 * takes props, a lifecycle listener and an animation setup, and attaches its views to a parent
 * ViewGroup. The overrides redeclare the IContainer operations, so view properties and layouts can
 * be read or set per view id, either as typed objects or as JSON text. Events arrive through
 * handleMessage, whose boolean result reports the outcome to the caller.
 */
package com.dorlario.container.open;

import android.view.View;
import android.view.ViewGroup;

import com.dorlario.container.bean.ComponentProp;
import com.dorlario.container.bean.Layout;
import com.dorlario.container.bean.ViewProp;
import com.dorlario.container.event.Event;

/**
 * 课件容器的组件类，负责UI、交互与事件传递。
 *
 * 支持节点级别的事件获取与响应
 */
public interface IComponent extends IContainer {
    /**
     * Fully qualified class names used as view type keys, one for the platform TextView and one
     * for this module's PaintView.
     */
    public static final String VIEW_TYPE_TEXT_VIEW = "android.widget.TextView";
    public static final String VIEW_TYPE_PAINT_VIEW = "com.dorlario.container.activity.PaintView";

    void setComponentProps(ComponentProp props);

    void setComponentLifecycleListener(IComponentLifecycle l);

    /**
     * Receives the parent ViewGroup into which the component's views go.
     */
    void onAddComponentViewsToFragment(ViewGroup parent);

    void setAnimation();

    @Override
    void destroy();

    @Override
    boolean handleMessage(Event event);

    @Override
    int getId();

    @Override
    ViewProp getViewProp(int viewID);

    @Override
    boolean setViewProp(int viewId, String viewPropJson);

    @Override
    boolean setViewProp(int viewID, ViewProp viewProp);

    @Override
    View getViewById(int viewID);

    @Override
    boolean setComponentLayout(int id, Layout layout);

    @Override
    boolean setComponentLayout(int id, String layoutJson);

    @Override
    Layout getComponentLayout(int id);
}
