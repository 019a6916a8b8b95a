/*
 * Holds the values one Lego container shares: business id and name, a millisecond timestamp taken
 * at construction, a state code, the screen size, a weak Activity reference, two providers, the
 * config model and a free-form key/value map. The constructor reads the screen metrics from the
 * Activity's default display once, so later size changes are not reflected. Providers and config
 * are attached afterwards through setters. getBizName falls back to the config's data map when no
 * name was given, and destroy drops the map, the config and both providers.
 */
package com.dorlario.lego.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dorlario.lego.provider.ContainerPresenterProvider;
import com.dorlario.lego.provider.ContainerSubscribeProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ContainerProps {
    private int bizId;
    private String bizName;
    private long soldId;
    private int state;

    private int screenWidth;
    private int screenHeight;

    //牢记, 避免内存泄漏
    private WeakReference<Activity> context;
    private ContainerPresenterProvider presenterProvider;
    private ContainerSubscribeProvider subscribeProvider;
    private ContainerConfigModel containerConfig;

    public ContainerProps(int bizId, String bizName, Activity context) {
        this.bizId = bizId;
        this.bizName = bizName;
        // Taken from the wall clock when the props are built, so two props built in the same
        // millisecond get the same value.
        soldId = System.currentTimeMillis();
        this.context = new WeakReference<>(context);

        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
    }

    private HashMap<String, Object> propsData = new HashMap<>();

    public Map<String, Object> getPropsData() {
        return propsData;
    }

    public int getBizId() {
        return bizId;
    }

    public long getSoldId() {
        return soldId;
    }

    public int getState() {
        return state;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getBizName() {
        // Only fills in a missing name. When bizName is null or empty and the config's data map
        // has a "bizName" key, that value is copied into the field, so later calls return it
        // without reading the config again. A key mapped to null yields the string "null" through
        // String.valueOf.
        if (TextUtils.isEmpty(bizName) && containerConfig != null && containerConfig.data != null) {
            if (containerConfig.data.containsKey("bizName")) {
                bizName = String.valueOf(containerConfig.data.get("bizName"));
            }
        }
        return bizName;
    }

    public Activity getContext() {
        return context.get();
    }

    public void setPresenterProvider(ContainerPresenterProvider presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public ContainerPresenterProvider getPresenterProvider() {
        return presenterProvider;
    }

    public void setSubscribeProvider(ContainerSubscribeProvider subscribeProvider) {
        this.subscribeProvider = subscribeProvider;
    }

    public ContainerSubscribeProvider getSubscribeProvider() {
        return subscribeProvider;
    }

    /**
     * 状态值 20000 表示容器初始化就绪
     */
    public boolean isInitReady() {
        return state == ContainerConstants.CONTAINER_STATE_INIT_READY;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContainerConfig(ContainerConfigModel containerConfig) {
        this.containerConfig = containerConfig;
    }

    public ContainerConfigModel getContainerConfig() {
        return containerConfig;
    }

    /**
     * 配置文件标记 debug = 1 时返回 true
     */
    public boolean isDebug() {
        // Returns false while no config has been set.
        return containerConfig != null && containerConfig.debug == 1;
    }


    public void setPropsData(String key, Object data) {
        propsData.put(key, data);
    }

    public void destroy() {
        if (propsData != null) {
            propsData = null;
        }

        if (containerConfig != null) {
            containerConfig = null;
        }

        presenterProvider = null;

        subscribeProvider = null;

    }
}
