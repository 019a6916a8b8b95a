/*
 * Runs methods annotated @CheckPermissions only after their listed runtime permissions are
 * granted. The Activity used is the join point's target, or the host Activity when the target is a
 * Fragment. AndPermission sends the request; the method runs later in the granted callback, and a
 * denial shows a short toast. If no Activity is found, or the annotation is null, the method does
 * not run.
 */
package com.norrotia.lib_aop.click;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.norrotia.base.utils.ToastUtils;

import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CheckPermissionAop {

    private static final String TAG = "CheckPermissions";
    /**
     * This binds the annotation instance as ann, so the advice receives its values without
     * reflection.
     */
    @Pointcut("execution(@com.norrotia.lib_aop.click.CheckPermissions * *(..)) && @annotation(ann)")
    public void checkPermission(CheckPermissions ann){}

    /**
     * The name inside checkPermission(...) must match the advice parameter name for AspectJ to
     * bind the annotation to it.
     */
    @Around("checkPermission(requestPermissions)")
    public void check(final ProceedingJoinPoint joinPoint, CheckPermissions requestPermissions) throws Throwable {
        if (requestPermissions == null) {
            Log.e("hello","permission string is empty()");
           return;
        }
        String[] permissions = requestPermissions.value();
        Object obj = joinPoint.getTarget();//获取当前方法对象
       Activity activity = null;
        if (obj instanceof Activity) {
            activity = (Activity) obj;
        } else if (obj instanceof Fragment) {
            // getActivity() returns null for a Fragment that is not attached, and the call is then
            // skipped.
            activity = ((Fragment) obj).getActivity();
        }
        if (activity != null) {
            AndPermission.with((Context) activity)
                    .permission(permissions)
                    .onGranted(new Action() {
                        @TargetApi(23)
                        @Override
                        public void onAction(List<String> permissions) {
                            // proceed() runs inside the callback, after the advice has already
                            // returned. An exception from the method therefore never reaches the
                            // original caller and is only printed.
                            try {
                                joinPoint.proceed();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            ToastUtils.showShortToast("没有权限");
                        }
                    })
                    .start();
        }
    }




    // 织入代码通过 aspectOf() 获取单例
    public static CheckPermissionAop instance = null;
    /**
     * This holds the cause of a failed static initialization, which aspectOf() reports.
     */
    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        instance = new CheckPermissionAop();
    }

    public static CheckPermissionAop aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.norrotia.lib_aop.click.CheckPermissionAop", initFailureCause);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

}
