/*
 * Wraps several third-party SDK methods in around advice so their exceptions do not crash the app.
 * Two advices run the original call, drop any Throwable and hand back null in place of the result.
 * One runs the call and, if it throws, finishes the Activity that hosts the view. Three have empty
 * bodies, so the original method never runs. Woven call sites reach the single advice instance
 * through aspectOf().
 */
package com.norrotia.lib_aop.bugfix;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 *
 检测sdk错误闪退
 */
@Aspect
public class SdkExceptionFix {

    /**
     * A Throwable from this SDK method is dropped, and the caller receives null instead of an
     * exception.
     */
    @Around("execution(* com.sobot.chat.utils.CommonUtils.callUp(..))")
    public Object catchSdkCallException(ProceedingJoinPoint joinPoint) {
        Object proceed=null;
        try {
            proceed = joinPoint.proceed();
        } catch (Throwable e) {
            // 忽略异常
        }
        return proceed;
    }

    /**
     * This uses the same pattern for an SDK HTTP open call: on failure the caller sees null rather
     * than a thrown error.
     */
    @Around("execution(* com.sina.weibo.sdk.net.HttpManager.openUrl(..))")
    public Object catchSinaSdkCallException(ProceedingJoinPoint joinPoint) {
        Object proceed=null;
        try {
            proceed = joinPoint.proceed();
        } catch (Throwable e) {
            // 忽略异常
        }
        return proceed;
    }

    /**
     * 出错时关闭所在的Activity
     */
    @Around("execution(* com.zenvevio.lib.whiteboard.sketchpad.ZegoSketchpadView.setScaleBitmap(..))")
    public void catchZegoSketchpadView(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            // getTarget() is the view the failing method ran on. Only a view whose Context is an
            // Activity closes its screen; any other view just skips the failed call.
            Object object = joinPoint.getTarget();
            if (object instanceof View) {
                Context context = ((View) object).getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * 跳过X5打印日志
     */
    @Around("execution(* com.tencent.smtt.utils.TbsLogClient.writeLog(..))")
    public void catchX5LogException(ProceedingJoinPoint joinPoint) {
    }

    /**
     * 跳过X5写日志到磁盘
     */
    @Around("execution(* com.tencent.smtt.utils.TbsLogClient.writeLogToDisk(..))")
    public void catchX5LogToDiskException(ProceedingJoinPoint joinPoint) {
    }

    /**
     * 跳过WindvaneX5WebView.destroy()
     */
    @Around("execution(* com.dorlario.windvane.webkit.x5.WindvaneX5WebView.destroy(..))")
    public void catchDorlarioException(ProceedingJoinPoint joinPoint) {
    }




    // 织入代码通过 aspectOf() 获取单例
    public static SdkExceptionFix instance = null;
    /**
     * This keeps whatever the static initializer threw, so aspectOf() can report the cause.
     */
    private static Throwable initFailureCause;

    static {
        // A failure while building the instance is captured here instead of breaking class
        // loading, and instance then stays null.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        instance = new SdkExceptionFix();
    }

    public static SdkExceptionFix aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.norrotia.lib_aop.bugfix.SdkExceptionFix", initFailureCause);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

}
