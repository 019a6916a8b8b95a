/*
 * Connects a container to the presenter provider held in its props: outgoing events and broadcasts
 * go to the provider, and incoming events, broadcasts, lifecycle events and models are passed to
 * the container. An event reaches the container only when its receiver equals the container's name
 * and its business id matches the props. Presenters sort by config level, which the constructor
 * fills in from the config type while it is still 0.
 */
package com.dorlario.lego.base;

import android.text.TextUtils;

import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerConstants;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.event.LegoEvent;
import com.dorlario.lego.event.LegoLifecycleEvent;

public abstract class BasePresenter implements Comparable<BasePresenter> {
    protected BaseContainer mContainer;
  
    protected ContainerConfig mConfig;
    protected ContainerProps  mProps;

    public BasePresenter(ContainerProps props , ContainerConfig config, BaseContainer container) {
        this.mProps = props;
        this.mConfig = config;
        this.mContainer = container;
        // Writes into the shared config object, so the level is set there once; unknown types
        // leave it at 0.
        if(mConfig.level == 0 && !TextUtils.isEmpty(config.type)){
            switch (config.type) {
                case "controller":
                    mConfig.level = ContainerConstants.CONTAINER_LEVEL_CONTROLLER;
                    break;
                case "page":
                    mConfig.level = ContainerConstants.CONTAINER_LEVEL_PAGE;
                    break;
                case "layer":
                    mConfig.level = ContainerConstants.CONTAINER_LEVEL_LAYER;
                    break;
                case "component":
                    mConfig.level = ContainerConstants.CONTAINER_LEVEL_COMPONENT;
                    break;
            }
        }
    }

    public void destroy() {
        // Unmounts the container before dropping it, so later handle calls do nothing.
        if (mContainer != null) {
            mContainer.onWillUnmount(mProps);
        }
        mContainer = null;
    }

    public void handleBroadcast(LegoEvent event) {
        if (mContainer != null) {
            mContainer.handleBroadcast(event);
        }
    }

    public boolean handleEvent(LegoEvent event) {
        if (mContainer != null && mContainer.getName().equals(event.getReceiver())) {
            // The business id must match too, so a container with the same name under another
            // business id ignores the event.
            if (mProps.getBizId() == event.getBizId()) {
                return mContainer.handleEvent(event);
            }
        }
        return false;
    }

    public void handleLifecycle(LegoLifecycleEvent event) {
        if (mContainer != null) {
            mContainer.handleLifecycle(event);
        }
    }

    public void handleModel(BaseModel model) {
        if (mContainer != null) {
            mContainer.handleModel(model);
        }
    }

    public void sendBroadcast(LegoEvent event) {
        if (mProps != null && mProps.getPresenterProvider() != null) {
            mProps.getPresenterProvider().handleBroadcast(event);
        }
    }

    public boolean sendEvent(LegoEvent event) {
        if (mProps != null && mProps.getPresenterProvider() != null) {
            return mProps.getPresenterProvider().sendEvent(event);
        }
        return false;
    }

    @Override
    public int compareTo(BasePresenter cp) {
        // Sorts by ascending level, so lower levels come first.
        return mConfig.level - cp.mConfig.level;
    }
}
