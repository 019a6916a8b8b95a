/*
 * Builds a controller instance from a ContainerConfig by reflection. The class name comes from the
 * config's clazzName map under the key android. Custom constructors loaded through SPI in
 * initConstructor may first swap in another config, and the first non-null answer wins. The
 * instance is returned only if it is a BaseController. Each caught reflection failure gives null,
 * and the error is shown as a toast and logged only when DorlarioConfig.debug is set.
 */
package com.dorlario.lego.base.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioSpiConstructor;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.base.BaseConstructor;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.spi.ILegoControllerCustomConstructor;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ControllerConstructor extends BaseConstructor {
    /**
     * Set by initConstructor; while it is null or empty the config's own class name is used
     * unchanged.
     */
    private List<ILegoControllerCustomConstructor> mCustomConstructor;

    public ControllerConstructor(ContainerProps props) {
        super(props);
    }

    public BaseController buildController(ContainerConfig config) {
        String android = config.clazzName.get("android");
        // A missing or empty android entry returns null at once, before any custom constructor is
        // consulted.
        if (TextUtils.isEmpty(android)) return null;

        try {
            //为了支持定制构造
            if (mCustomConstructor != null && mCustomConstructor.size() > 0) {
                for (ILegoControllerCustomConstructor constructor : mCustomConstructor) {
                    // A custom constructor returns null to pass. The first non-null config
                    // supplies both the new class name and the config given to the instance, and
                    // the loop stops there.
                    ContainerConfig tmp = constructor.buildController(config);
                    if (tmp == null) continue;
                    android = tmp.clazzName.get("android");
                    config = tmp; //替换成返回的config
                    break;
                }
            }

            Class son = Class.forName(android);//处理成控制器，使用反射
            // getDeclaredConstructor looks only at constructors declared in the named class
            // itself, not inherited ones. Because setAccessible is not called, a non-public
            // constructor ends in IllegalAccessException and a null result.
            Object object = son.getDeclaredConstructor(Context.class, ContainerProps.class, ContainerConfig.class)
                    .newInstance(props.getContext(), props, config);
            // An instance of any other type is dropped silently and the method returns null below.
            if (object instanceof BaseController) {
                return (BaseController) object;
            }
        } catch (ClassNotFoundException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ControllerConstructor buildController ClassNotFoundException : " + android);
                Log.e("lego", "ControllerConstructor buildController ClassNotFoundException : " + android);
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ControllerConstructor buildController InstantiationException : " + android);
                Log.e("lego", "ControllerConstructor buildController InstantiationException : " + android);
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ControllerConstructor buildController InvocationTargetException : " + android);
                Log.e("lego", "ControllerConstructor buildController InvocationTargetException : " + android);
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ControllerConstructor buildController NoSuchMethodException : " + android);
                Log.e("lego", "ControllerConstructor buildController NoSuchMethodException : " + android);
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ControllerConstructor buildController IllegalAccessException : " + android);
                Log.e("lego", "ControllerConstructor buildController IllegalAccessException : " + android);
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override public void initConstructor(ContainerProps props) {
        // Loads every registered ILegoControllerCustomConstructor; their list order is the order
        // in which buildController asks them.
        mCustomConstructor = DorlarioSpiConstructor.spiMultipleLoad(ILegoControllerCustomConstructor.class);
    }
}
