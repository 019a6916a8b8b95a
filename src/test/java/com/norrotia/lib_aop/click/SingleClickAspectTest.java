package com.norrotia.lib_aop.click;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/** A second click on the same view within the interval is dropped; another view's click is not. */
@RunWith(RobolectricTestRunner.class)
public class SingleClickAspectTest {

    @Test
    public void quickSecondClickIsDropped() throws Throwable {
        View button = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        AtomicInteger runs = new AtomicInteger();
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        aspect.aroundJoinPoint(click(button, runs));
        aspect.aroundJoinPoint(click(button, runs));
        assertEquals(1, runs.get());
        aspect.aroundJoinPoint(click(other, runs));
        assertEquals(2, runs.get());
    }

    /** The join point the woven onClick hands over: its argument is the view, proceed runs the handler. */
    private static ProceedingJoinPoint click(View view, AtomicInteger runs) {
        return (ProceedingJoinPoint) Proxy.newProxyInstance(SingleClickAspectTest.class.getClassLoader(),
                new Class<?>[]{ProceedingJoinPoint.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getArgs":
                            return new Object[]{view};
                        case "proceed":
                            return runs.incrementAndGet();
                        default:
                            return null;
                    }
                });
    }
}
