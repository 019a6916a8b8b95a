/*
 * Fixes the view type of the container base to plain View and makes createView return null. A
 * controller built from a config therefore takes part in the container's presenter, model and
 * subscription machinery without producing a view of its own.
 */
package com.dorlario.lego.base.controller;

import android.content.Context;
import android.view.View;

import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BaseContainer;
import com.dorlario.lego.base.BaseModel;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.base.BaseSubscribe;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

/**
 * 控制器，负责桥梁的作用，不创建视图
 */
public class BaseController<T extends BasePresenter, V extends BaseModel,
        S extends BaseSubscribe, U extends BaseAnalyzer<S, V>,
        C extends ContainerConfig> extends BaseContainer<T, V, S, U, View, C> {

    public BaseController(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    public View createView(ContainerProps props, C config) {
        // Callers of createView must accept null here, since a controller has no view.
        return null;
    }
}
