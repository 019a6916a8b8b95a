/*
 * Builds a component instance from a ContainerConfig by reflection. The class name is read from
 * the config's clazzName map under the key android. Custom constructors loaded through SPI in
 * initConstructor may first substitute another config, and the first one that returns non-null
 * wins. The chosen class needs a public (Context, ContainerProps, ContainerConfig) constructor,
 * and the instance is returned only if it is a BaseComponent. Each caught reflection failure gives
 * null, with a toast and an error log only when DorlarioConfig.debug is set.
 */
package com.dorlario.lego.base.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioSpiConstructor;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.base.BaseConstructor;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.spi.ILegoComponentCustomConstructor;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ComponentConstructor extends BaseConstructor {
    /**
     * Filled by initConstructor; while it is null or empty, buildComponent skips the custom step
     * and uses the config's own class name.
     */
    private List<ILegoComponentCustomConstructor> mCustomConstructor;

    public ComponentConstructor(ContainerProps props) {
        super(props);
    }

    public BaseComponent buildComponent(ContainerConfig config) {
        String android = config.clazzName.get("android");
        // With no class name under android there is nothing to build, so null comes back before
        // any custom constructor is asked.
        if (TextUtils.isEmpty(android)) return null;

        try {
            //为了支持定制构造
            if (mCustomConstructor != null && mCustomConstructor.size() > 0) {
                for (ILegoComponentCustomConstructor constructor : mCustomConstructor) {
                    // A custom constructor returns null to decline. The first non-null config
                    // replaces both the class name and the config handed to the new instance, and
                    // the later constructors in the list are not asked.
                    ContainerConfig tmp = constructor.buildComponent(config);
                    if (tmp == null) continue;
                    android = tmp.clazzName.get("android");
                    config = tmp; //替换成返回的config
                    break;
                }
            }
            Class son = Class.forName(android);//处理成组件，使用反射
            // getConstructor finds only public constructors, so the component class must declare
            // this three-argument constructor public; the Context comes from props, not from the
            // config.
            Object object = son.getConstructor(Context.class, ContainerProps.class, ContainerConfig.class)
                    .newInstance(props.getContext(), props, config);
            // A class that loads and constructs but is not a BaseComponent falls through to the
            // final null without any log.
            if (object instanceof BaseComponent) {
                return (BaseComponent) object;
            }
        } catch (ClassNotFoundException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ComponentConstructor buildComponent ClassNotFoundException : " + android);
                Log.e("lego", "ComponentConstructor buildComponent ClassNotFoundException : " + android);
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ComponentConstructor buildComponent InstantiationException : " + android);
                Log.e("lego", "ComponentConstructor buildComponent InstantiationException : " + android);
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ComponentConstructor buildComponent InvocationTargetException : " + android);
                Log.e("lego", "ComponentConstructor buildComponent InvocationTargetException : " + android);
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ComponentConstructor buildComponent NoSuchMethodException : " + android);
                Log.e("lego", "ComponentConstructor buildComponent NoSuchMethodException : " + android);
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("ComponentConstructor buildComponent IllegalAccessException : " + android);
                Log.e("lego", "ComponentConstructor buildComponent IllegalAccessException : " + android);
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads every registered ILegoComponentCustomConstructor; their order in the returned list
     * decides which one is asked first.
     */
    @Override public void initConstructor(ContainerProps props) {
        mCustomConstructor = DorlarioSpiConstructor.spiMultipleLoad(ILegoComponentCustomConstructor.class);
    }
}
