/*
 * Runs methods annotated @CheckLogin only when CoreApplication.hasMobile() reports a login. The
 * clicked ID comes from the first RadioGroup argument (its checked button) or the first View
 * argument. That ID is compared with the annotation's ID list. A listed ID, or no ID at all,
 * triggers the check: without a login, a login event is posted and the method is skipped. Unlisted
 * IDs, and methods without the annotation, run unchecked.
 */
package com.norrotia.lib_aop.click;

import android.view.View;
import android.widget.RadioGroup;

import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.utils.YKLogger;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class CheckLoginAop {

    private static final String POINT_CUT = "execution(@com.norrotia.lib_aop.click.CheckLogin * *(..))";

    @Pointcut(POINT_CUT)
    public void checkLogin() {
        YKLogger.i(TAG, "@checkLogin",new Object[]{});
    }
    private String TAG = "CheckLoginAop";

    @Around("checkLogin()")
    public void handleCheckLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        YKLogger.i(TAG, "@handleCheckLogin ",new Object[]{});
        Object[] args = joinPoint.getArgs();//获取方法参数
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        if (methodSignature != null) {
            Method method = methodSignature.getMethod();
            // When reflection cannot see the annotation on the resolved Method, the call simply
            // runs.
            if (method == null || !method.isAnnotationPresent(CheckLogin.class)) {
                YKLogger.i(TAG, "@handleCheckLogin isAnnotationPresent ",new Object[]{});
                joinPoint.proceed();
                return;
            }
            CheckLogin checkLogin = method.getAnnotation(CheckLogin.class);
            YKLogger.i(TAG, "@handleCheckLogin checkLogin="+checkLogin,new Object[]{});
            if (checkLogin != null) {
                // The value -1 means no ID was found. It equals View.NO_ID, so a view without an
                // ID is handled the same way.
                int checkResId = -1;
                // Only the first RadioGroup or View argument counts. RadioGroup is tested first
                // because it is a View subclass and its checked button, not its own ID, identifies
                // the choice.
                for (Object obj : args) {
                    if (obj instanceof RadioGroup) {
                        checkResId = ((RadioGroup) obj).getCheckedRadioButtonId();
                        break;
                    } else if (obj instanceof View) {
                        checkResId = ((View) obj).getId();
                        break;
                    }
                }
                boolean containRes = false;
                int[] resArr = checkLogin.value();
                for (int res : resArr) {
                    if (res == checkResId) {
                        containRes = true;
                        break;
                    }
                }
                // Example: a click on ID 42 with @CheckLogin({42}) is checked, while the same
                // click with the default {-1} runs unchecked.
                if (checkResId == -1 || containRes) {
                    if (CoreApplication.hasMobile()) {
                        YKLogger.i(TAG, "joinPoint.proceed",new Object[]{});
                        joinPoint.proceed();
                    } else {
                        // Without a login the method never runs; a login request event is posted
                        // in its place.
                        CoreApplication.postNormalLoginEvent(null);
                    }
                    return;
                }
            }
        }
        // This line is reached when the signature is null or the clicked ID is not in the list.
        joinPoint.proceed();
    }




    // 织入代码通过 aspectOf() 获取单例
    public static CheckLoginAop instance = null;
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
        instance = new CheckLoginAop();
    }

    public static CheckLoginAop aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.norrotia.lib_aop.click.CheckLoginAop", initFailureCause);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

}
