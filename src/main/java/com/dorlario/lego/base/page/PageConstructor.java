/*
 * Creates a page by reflection from the "android" entry of the config's clazzName map.
 * initConstructor loads custom constructors through SPI into mCustomConstructor. buildPage then
 * lets the first one that yields a non-null config replace both the config and the class name. It
 * loads that class, finds its (Context, ContainerProps, ContainerConfig) constructor and invokes
 * it with the props' context. The instance is returned only when it is a BasePage; otherwise, and
 * on any caught reflection failure, the result is null.
 */
package com.dorlario.lego.base.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioSpiConstructor;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.base.BaseConstructor;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.spi.ILegoPageCustomConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class PageConstructor extends BaseConstructor {

    /**
     * Set by initConstructor; while it is still null or empty, buildPage skips the customization
     * step entirely.
     */
    private List<ILegoPageCustomConstructor> mCustomConstructor;

    public PageConstructor(ContainerProps props) {
        super(props);
    }

    /**
     * Returns null at once when the incoming config has no "android" class name.
     */
    public BasePage buildPage(ContainerConfig config) {
        String pageClass = config.clazzName.get("android");
        if (!TextUtils.isEmpty(pageClass)) {
            try {
                // the first custom constructor that returns a config replaces the original one
                if (mCustomConstructor != null && mCustomConstructor.size() > 0) {
                    // Walked in the order spiMultipleLoad returned; constructors after the first
                    // non-null result are never asked.
                    for (ILegoPageCustomConstructor constructor : mCustomConstructor) {
                        ContainerConfig containerConfig = constructor.buildPage(config);
                        if (containerConfig != null) {
                            config = containerConfig;
                            // Re-read because the replacement config may name a different page
                            // class.
                            pageClass = config.clazzName.get("android");
                            break;
                        }
                    }
                }
                Class<?> clazz = Class.forName(pageClass);
                // getDeclaredConstructor needs an exact match, so a page whose constructor takes a
                // ContainerConfig subclass instead fails here with NoSuchMethodException.
                Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, ContainerProps.class, ContainerConfig.class);
                // The context comes from props, not from a separate argument.
                Object ret2 = constructor.newInstance(props.getContext(), props, config);
                // An instance of any other type is dropped and the method falls through to return
                // null.
                if (ret2 instanceof BasePage) {
                    return ((BasePage) ret2);
                }
            } catch (ClassNotFoundException e) {
                // Every caught reflection failure yields null; it is toasted and logged only when
                // DorlarioConfig.debug is set, otherwise it is silent.
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("PageConstructor buildPage ClassNotFoundException : " + pageClass);
                    Log.e("lego", "PageConstructor buildPage ClassNotFoundException : " + pageClass);
                    e.printStackTrace();
                }
            } catch (InstantiationException e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("PageConstructor buildPage InstantiationException : " + pageClass);
                    Log.e("lego", "PageConstructor buildPage InstantiationException : " + pageClass);
                    e.printStackTrace();
                }
            } catch (InvocationTargetException e) {
                // The page's own constructor threw; its exception is the cause of e.
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("PageConstructor buildPage InvocationTargetException : " + pageClass);
                    Log.e("lego", "PageConstructor buildPage InvocationTargetException : " + pageClass);
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("PageConstructor buildPage NoSuchMethodException : " + pageClass);
                    Log.e("lego", "PageConstructor buildPage NoSuchMethodException : " + pageClass);
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                // Also reached when the found constructor is not accessible from this class.
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("PageConstructor buildPage IllegalAccessException : " + pageClass);
                    Log.e("lego", "PageConstructor buildPage IllegalAccessException : " + pageClass);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void initConstructor(ContainerProps props) {
        // Each call reloads and replaces the whole list.
        mCustomConstructor = DorlarioSpiConstructor.spiMultipleLoad(ILegoPageCustomConstructor.class);
    }
}
