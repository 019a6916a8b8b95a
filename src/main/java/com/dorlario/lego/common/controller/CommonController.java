/*
 * Controller built from the common controller presenter, model, subscribe and analyzer types, with
 * a plain ContainerConfig. Its one override, createView, produces no view.
 */
package com.dorlario.lego.common.controller;

import android.content.Context;
import android.view.View;

import com.dorlario.lego.base.controller.BaseController;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

/**
 * @Description: comp中，如果要实现某些业务逻辑，但不想新增一个component到layout里，就可以定义一个controller来处理这些逻辑
 */
public class CommonController extends BaseController<CommonControllerPresenter, CommonControllerModel, CommonControllerSubscribe, CommonControllerAnalyzer, ContainerConfig> {

    public CommonController(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    public View createView(ContainerProps props, ContainerConfig config) {
        // Always null, whatever props and config are passed.
        return null;
    }
}
