package harness;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter's route discovery on the host's side. On a device ARouter scans the dex for the classes
 * of package com.alibaba.android.arouter.routes, or its build plugin writes register(...) calls
 * into loadRouterMap(); under Robolectric there is no dex, so this loadRouterMap() finds the route
 * classes on the class path (arouter-compiler's output in target/classes, arouter-api's own) and
 * makes the same register(...) calls the plugin would.
 */
@Implements(value = LogisticsCenter.class, isInAndroidSdk = false)
public class ShadowLogisticsCenter {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Implementation
    protected static void loadRouterMap() throws Exception {
        ClassLoader loader = LogisticsCenter.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources(ROUTES.replace('.', '/')))) {
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.matches("ARouter\\$\\$(Root|Interceptors|Providers)\\$\\$\\w+\\.class")) {
                    names.add(ROUTES + "." + file.substring(0, file.length() - 6));
                }
            }
        }
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String name : names) {
            register.invoke(null, name);
        }
    }
}
