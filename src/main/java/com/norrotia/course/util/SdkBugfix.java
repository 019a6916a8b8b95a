/*
 * AspectJ aspect whose around advice matches every execution of UMWorkDispatch.handleEvent and
 * never calls proceed, so those calls do nothing. The static instance, getInstance and isBound
 * provide the per-class singleton access AspectJ uses for aspects.
 */
package com.norrotia.course.util;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SdkBugfix {

    public static SdkBugfix INSTANCE;
    /**
     * Keeps any throwable from creating the instance so getInstance can report it as the cause.
     */
    private static Throwable initError;

    private static void init() {
        INSTANCE = new SdkBugfix();
    }

    static {
        try {
            init();
        } catch (Throwable t) {
            initError = t;
        }
    }

    public static SdkBugfix getInstance() {
        // If creation failed, callers get NoAspectBoundException carrying that cause instead of a
        // null instance.
        if (INSTANCE == null) throw new NoAspectBoundException("com.norrotia.course.util.SdkBugfix", initError);
        return INSTANCE;
    }

    public static boolean isBound() { return INSTANCE != null; }

    // 不继续执行原方法，直接跳过 handleEvent
    @Around("execution(* com.umeng.commonsdk.framework.UMWorkDispatch.handleEvent(..))")
    public void aroundHandleEvent(org.aspectj.lang.ProceedingJoinPoint joinPoint) {}
}
