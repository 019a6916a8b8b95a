/*
 * Calls the network-check advice directly with a hand-built join point, first while Robolectric
 * reports an active network and then with none, and counts how often proceed runs. The join
 * point's signature resolves to the annotated reload method, which the advice can inspect. After
 * going offline the count stays at one and the latest toast shows the offline message.
 */
package com.norrotia.lib_aop.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.norrotia.base.application.BaseApplication;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/** A @CheckNetwork method runs while online; offline it is dropped with a toast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckNetworkAopTest {

    /**
     * Target whose annotation the advice finds through getMethod; the body stays empty because the
     * proxy's proceed stands in for it.
     */
    @CheckNetwork
    public void reload(View v) {
    }

    @Test
    public void offlineCallIsDropped() throws Throwable {
        View button = new View(RuntimeEnvironment.getApplication());
        AtomicInteger runs = new AtomicInteger();
        // One proxy implements both interfaces, so getSignature can return the proxy itself and
        // still be used as a MethodSignature.
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ProceedingJoinPoint.class, MethodSignature.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getArgs": return new Object[]{button};
                        case "getSignature": return proxy;
                        case "getMethod": return CheckNetworkAopTest.class.getMethod("reload", View.class);
                        case "proceed": return runs.incrementAndGet();
                        default: return null;
                    }
                });
        // Robolectric's connectivity manager starts with an active network, so this first call
        // proceeds.
        CheckNetworkAop.aspectOf().CheckNetworkAop(joinPoint);
        assertEquals(1, runs.get());

        // With no active network info the device counts as offline for the next call.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CheckNetworkAop.aspectOf().CheckNetworkAop(joinPoint);
        assertEquals(1, runs.get());
        // The toast uses a custom view, so its text is read from the tv view inside it rather than
        // from the toast itself.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.norrotia.base.R.id.tv);
        assertEquals("网络好像有问题", toast.getText().toString());
    }
}
