/*
 * Around advice for methods annotated @SingleClick: it takes the first View argument and the
 * annotation's interval, and lets the method body run only when XClickUtil.isFastDoubleClick
 * reports no fast repeat. The aspect is a single instance, built in the static initialiser and
 * returned by aspectOf.
 */
package com.norrotia.lib_aop.click;

import android.view.View;

import com.norrotia.lib_aop.XClickUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * Drops a second click on the same view that comes within the @SingleClick interval.
 */
@Aspect
public class SingleClickAspect {

    @Pointcut("execution(@com.norrotia.lib_aop.click.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // The first View argument wins; with no View argument, null is passed on to XClickUtil.
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // Used only when no annotation is found; @SingleClick(500), for example, replaces it with
        // 500.
        long interval = 1000;
        if (joinPoint.getSignature() instanceof MethodSignature) {
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            SingleClick singleClick = method == null ? null : method.getAnnotation(SingleClick.class);
            if (singleClick != null) {
                interval = singleClick.value();
            }
        }
        // A fast repeat skips proceed, so the body does not run for that call.
        if (!XClickUtil.isFastDoubleClick(view, interval)) {
            joinPoint.proceed();
        }
    }

    // 织入代码通过 aspectOf() 获取单例
    private static SingleClickAspect instance;
    private static Throwable initFailureCause;

    static {
        try {
            instance = new SingleClickAspect();
        } catch (Throwable throwable) {
            // A failure leaves instance null, and aspectOf then throws with this cause attached.
            initFailureCause = throwable;
        }
    }

    public static SingleClickAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.norrotia.lib_aop.click.SingleClickAspect", initFailureCause);
        }
        return instance;
    }

    public static boolean hasAspect() {
        return instance != null;
    }
}
