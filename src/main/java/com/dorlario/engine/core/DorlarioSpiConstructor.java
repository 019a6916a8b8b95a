/*
 * Creates service providers through java.util.ServiceLoader, using the service class's own class
 * loader; each call makes a fresh loader, so it builds new instances every time.
 */
package com.dorlario.engine.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class DorlarioSpiConstructor {

    public static <T> T spiSingleLoad(Class cls) {
        ServiceLoader<?> serviceLoader = ServiceLoader.load(cls, cls.getClassLoader());
        Iterator<?> iterator = serviceLoader.iterator();
        // Returns the first provider found, or null if none is registered.
        return iterator.hasNext() ? (T) iterator.next() : null;
    }

    public static <T> List<T> spiMultipleLoad(Class cls) {
        List<T> componentList = new ArrayList<>();
        ServiceLoader<?> serviceLoader = ServiceLoader.load(cls, cls.getClassLoader());
        for (Object component : serviceLoader) {
            componentList.add((T) component);
        }
        return componentList;
    }

}
