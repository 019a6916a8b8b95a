/*
 * Defines a layer, the level between a page and its components. A layer is configured with a
 * LayerProp and an ILayerLifecycle, can be shown or hidden with isVisible reporting the state, and
 * holds a list of IComponent that can be added one at a time or in bulk, removed singly or
 * cleared. It exposes its Fragment and owning IPage, linking it to the page above and the Android
 * fragment system. The JSON-text overloads of setViewProp and setComponentLayout are not
 * redeclared here but are still inherited from IContainer.
 */
package com.dorlario.container.open;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorlario.container.bean.LayerProp;
import com.dorlario.container.bean.Layout;
import com.dorlario.container.bean.ViewProp;
import com.dorlario.container.event.Event;

import java.util.List;

/**
 * 课件层级容器，用户Layer的展示、交互以及事件相关的操作。
 * 1. 支持View节点与属性的获取与修改
 * <p>
 * 2. 层级上支持组件的容纳.
 */
public interface ILayer extends IContainer {
    void setLayerProp(LayerProp layerProp);

    void setLayerLifecycle(ILayerLifecycle l);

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
    View getViewById(int viewID);

    @Override
    boolean setComponentLayout(int id, Layout layout);

    @Override
    Layout getComponentLayout(int id);

    /**
     * show, hide and isVisible form the visibility control whose state ILayerLifecycle onShow and
     * onHide observe.
     */
    void show();

    boolean isVisible();

    void hide();

    /**
     * Bulk form of addComponent, taking a whole list of components.
     */
    void addAllComponents(List<IComponent> components);

    void clearAllComponents();

    void removeComponent(IComponent component);

    void addComponent(IComponent component);

    void setAnimation();

    /**
     * Returns the Fragment that hosts this layer.
     */
    Fragment getFragment();

    /**
     * Returns the page that owns this layer.
     */
    IPage getPage();

    List<IComponent> getComponents();
}
