/*
 * An abstract layer container that passes all six type parameters and its constructor arguments
 * straight to the container base without adding behaviour.
 */
package com.dorlario.lego.base.layer;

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
 * 图层容器
 */
public abstract class BaseLayer<T extends BasePresenter, V extends BaseModel,
        S extends BaseSubscribe, U extends BaseAnalyzer<S, V>,
        K extends View, C extends ContainerConfig> extends BaseContainer<T, V, S, U, K, C> {

    /**
     * Subclasses must declare this same three-argument signature themselves, because
     * LayerConstructor looks it up with getDeclaredConstructor on the concrete class.
     */
    public BaseLayer(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }
}
