/*
 * Builds a layer instance from a ContainerConfig by reflection. The class name is read from
 * clazzName under the key android. Custom constructors loaded through SPI in initConstructor get
 * the first chance to replace the config, and the first non-null result is used. The instance is
 * returned only if it is a BaseLayer. Each caught reflection failure gives null, with a toast and
 * a log only under DorlarioConfig.debug.
 */
package com.dorlario.lego.base.layer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioSpiConstructor;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.base.BaseConstructor;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.spi.ILegoLayerCustomConstructor;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class LayerConstructor extends BaseConstructor {
    /**
     * Filled by initConstructor; when it is null or empty, buildLayer goes straight to reflection
     * on the original class name.
     */
    private List<ILegoLayerCustomConstructor> mCustomConstructor;

    public LayerConstructor(ContainerProps props) {
        super(props);
    }

    public BaseLayer buildLayer(ContainerConfig config) {
        String android = config.clazzName.get("android");
        // An empty or missing android class name returns null without asking any custom
        // constructor.
        if (TextUtils.isEmpty(android)) return null;

        try {
            //为了支持定制构造
            if (mCustomConstructor != null && mCustomConstructor.size() > 0) {
                for (ILegoLayerCustomConstructor constructor : mCustomConstructor) {
                    // Returning null declines. The first non-null config replaces both the class
                    // name and the config passed on, and later constructors are skipped.
                    ContainerConfig tmp = constructor.buildLayer(config);
                    if (tmp == null) continue;
                    android = tmp.clazzName.get("android");
                    config = tmp; //替换成返回的config
                    break;
                }
            }

            Class son = Class.forName(android);//处理成界面，使用反射
            // The constructor must be declared in the named class itself with this exact (Context,
            // ContainerProps, ContainerConfig) signature; without setAccessible a non-public one
            // leads to IllegalAccessException and null.
            Object object = son.getDeclaredConstructor(Context.class, ContainerProps.class, ContainerConfig.class)
                    .newInstance(props.getContext(), props, config);
            // A constructed object that is not a BaseLayer is discarded and the method returns
            // null below.
            if (object instanceof BaseLayer) {
                return (BaseLayer) object;
            }
        } catch (ClassNotFoundException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("LayerConstructor buildLayer ClassNotFoundException : " + android);
                Log.e("lego", "LayerConstructor buildLayer ClassNotFoundException : " + android);
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("LayerConstructor buildLayer InstantiationException : " + android);
                Log.e("lego", "LayerConstructor buildLayer InstantiationException : " + android);
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("LayerConstructor buildLayer InvocationTargetException : " + android);
                Log.e("lego", "LayerConstructor buildLayer InvocationTargetException : " + android);
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("LayerConstructor buildLayer NoSuchMethodException : " + android);
                Log.e("lego", "LayerConstructor buildLayer NoSuchMethodException : " + android);
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("LayerConstructor buildLayer IllegalAccessException : " + android);
                Log.e("lego", "LayerConstructor buildLayer IllegalAccessException : " + android);
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override public void initConstructor(ContainerProps props) {
        // Loads every registered ILegoLayerCustomConstructor; their list order sets the order
        // buildLayer tries them in.
        mCustomConstructor = DorlarioSpiConstructor.spiMultipleLoad(ILegoLayerCustomConstructor.class);
    }
}
