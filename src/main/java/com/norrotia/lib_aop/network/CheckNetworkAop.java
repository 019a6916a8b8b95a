/*
 * Runs AspectJ around advice on methods annotated with CheckNetwork or CheckNetworkR2. When the
 * clicked control is one the annotation targets and the device is offline, it shows a short toast
 * and skips the method. Both advices take the control id from the first RadioGroup or View
 * argument, using the checked button's id for a RadioGroup. CheckNetwork lists ids directly and
 * also checks when no id is found. CheckNetworkR2 resolves its first resource name to an id on
 * each call and checks only on a match. Woven code reaches the advice through the single instance
 * built in the static initializer and returned by aspectOf.
 */
package com.norrotia.lib_aop.network;

import android.view.View;
import android.widget.RadioGroup;

import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 网络判断AOP
 */
@Aspect
public class CheckNetworkAop {
    /**
     * Log tag shared by every log call in both advices.
     */
    private String TAG = "CheckNetWorkAspect";

    /**
     * Matches execution of any method carrying CheckNetwork, whatever its name, return type or
     * parameters. AspectJ matches on this expression, not on the method body.
     */
    @Pointcut("execution(@com.norrotia.lib_aop.network.CheckNetwork * *(..))")//方法切入点
    public void checkNetwork() {
        YKLogger.i(TAG,"@checkNetwork");
    }

    /**
     * Decides whether the intercepted method runs. Returning without calling proceed skips it
     * entirely.
     */
    @Around("checkNetwork()")
    public void CheckNetworkAop(ProceedingJoinPoint joinPoint) throws Throwable {
        YKLogger.i(TAG,"@clickCheckNetwork ");
        //AOP方式：在切点之前织入判断逻辑代码
        Object[] args = joinPoint.getArgs();//获取AOP注入方法的参数
        //获取方法签名
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // A null signature skips all checks and falls through to the unconditional proceed at the
        // end.
        if (methodSignature != null) {
            Method method = methodSignature.getMethod();
            // Without the annotation the method runs unchanged, with no network check.
            if (method == null || !method.isAnnotationPresent(CheckNetwork.class)) { //是否是 CheckNetwork注解方法
                YKLogger.i(TAG,"@clickCheckNetwork isAnnotationPresent ");
                joinPoint.proceed();
                return;
            }
            CheckNetwork checkNetwork = method.getAnnotation(CheckNetwork.class);
            YKLogger.i(TAG,"@clickCheckNetwork checkNetwork="+checkNetwork);
            //钳点判断的控件resid
            if(checkNetwork != null){
                // -1 means no View or RadioGroup argument was found. It is also what View.getId
                // gives a view with no id and what getCheckedRadioButtonId gives when nothing is
                // checked.
                int clickFuncResid = -1;
                boolean isInFuncs = false;
                // Arguments are scanned in order and the first RadioGroup or View wins. RadioGroup
                // is tested first because it is itself a View. Reversed, it would report the
                // group's own id instead of the checked button's.
                for(Object obj:args){
                    if(obj instanceof RadioGroup){
                        RadioGroup radioGroup = (RadioGroup) obj;
                        clickFuncResid = radioGroup.getCheckedRadioButtonId();
                        break;
                    }else if(obj instanceof View){
                        View view = (View) obj;
                        clickFuncResid = view.getId();
                        break;
                    }
                }



                // Example: @CheckNetwork({A}) with a click on a view whose id is B leaves
                // isInFuncs false. The clicked id is not -1, so the method proceeds with no
                // network check.
                for(int id:checkNetwork.value()){
                    if(id == clickFuncResid){
                        isInFuncs = true;
                        break;
                    }
                }

                // The check runs when the clicked id is listed, or when no id was found, whatever
                // ids the annotation lists.
                if (clickFuncResid == -1 || isInFuncs) {
                    // Offline: show the toast and return without proceeding, so the annotated
                    // method never runs.
                    if (!NetworkUtils.isNetworkAvailable(ActivityTracker.getContext())) {
                        ToastUtils.showShortToast("网络好像有问题");
                        return;
                    }
                    YKLogger.i(TAG,"joinPoint.proceed");
                    joinPoint.proceed();//如果不想执行切点方法跳过该语句
                    // This return keeps the final proceed from running the method a second time.
                    return;
                }
            }
        }
        // Reached on a null signature, a null annotation, or a clicked id not in the list.
        joinPoint.proceed();
    }

    /**
     * Same kind of pointcut as checkNetwork, but for methods carrying CheckNetworkR2.
     */
    @Pointcut("execution(@com.norrotia.lib_aop.network.CheckNetworkR2 * *(..))")//方法切入点
    public void checkNetWorkR2() {
        YKLogger.i(TAG,"@checkNetworkR2");
    }

    /**
     * Unlike the CheckNetwork advice, a missing id (-1) here means no check at all.
     */
    @Around("checkNetWorkR2()")
    public void CheckNetworkR2Aop(ProceedingJoinPoint joinPoint) throws Throwable {
        //AOP方式：在切点之前织入判断逻辑代码
        Object[] args = joinPoint.getArgs();//获取AOP注入方法的参数
        //获取方法签名
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        if (methodSignature != null) {
            Method method = methodSignature.getMethod();
            // Methods without CheckNetworkR2 run unchanged.
            if (method == null || !method.isAnnotationPresent(CheckNetworkR2.class)) { //是否是 CheckNetworkR2注解方法
                YKLogger.i(TAG,"@CheckNetworkR2Aop  isAnnotationPresent  false");
                joinPoint.proceed();
                return;
            }

            // Same argument scan as the CheckNetwork advice, with RadioGroup tested before View
            // for the same reason.
            int clickFuncResid = -1;
            for(Object obj:args){
                if(obj instanceof RadioGroup){
                    RadioGroup radioGroup = (RadioGroup) obj;
                    clickFuncResid = radioGroup.getCheckedRadioButtonId();
                    break;
                }else if(obj instanceof View){
                    View view = (View) obj;
                    clickFuncResid = view.getId();
                    break;
                }
            }

            YKLogger.i(TAG,"methodSignature,clickFuncResid="+clickFuncResid);
            // With no View or RadioGroup argument the method proceeds at the end unchecked.
            if(methodSignature!= null && clickFuncResid!=-1){
                // Not null here, because isAnnotationPresent already returned true above.
                CheckNetworkR2 checkNetworkR2 = methodSignature.getMethod().getAnnotation(CheckNetworkR2.class);
                String[] names = checkNetworkR2.value();
                // An empty names array skips the check. Only names[0] is ever used, so any further
                // names have no effect.
                if(names.length>0){
                    //网络校验 resName
                    String resName = names[0];
                    // Resolved on every call. An unknown name makes getIdentifier return 0, which
                    // never equals a real clicked id, so no check happens.
                    int clickId = findResIdByName(resName);
                    YKLogger.i(TAG,"resName = "+resName+",clickId ="+clickId);
                    // Only a click on the named control gets the network check. Any other id skips
                    // this block and proceeds below.
                    if(clickId == clickFuncResid){//只针对设置的resName创建有效
                        if (!NetworkUtils.isNetworkAvailable(ActivityTracker.getContext())) {
                            ToastUtils.showShortToast("网络好像有问题");
                            return;
                        }
                    }

                    // Reached both after a passed check and for non-matching ids. The return stops
                    // the final proceed from running the method twice.
                    YKLogger.i(TAG,"joinPoint.proceed");
                    joinPoint.proceed();//如果不想执行切点方法跳过该语句
                    return;
                }
            }
        }
        // Reached on a null signature, no id, or an empty names array.
        joinPoint.proceed();
    }



    /**
     * 根据id名称 寻找id
     */
    private int findResIdByName(String name){
        // Looks up an id-type resource by name in the tracked context's package. The lookup
        // depends on ActivityTracker.getContext() being available when a click arrives.
        return ActivityTracker.getContext().getResources().getIdentifier(name, "id", ActivityTracker.getContext().getPackageName());
    }

    // 织入代码通过 aspectOf() 获取单例
    private static CheckNetworkAop instance;
    /**
     * Holds whatever the static initializer threw, so aspectOf can pass it on as the cause.
     */
    private static Throwable initFailureCause;

    static {
        // The aspect is built once, when the class loads. A failure is caught so class loading
        // still completes, and it surfaces later from aspectOf.
        try {
            instance = new CheckNetworkAop();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    /**
     * Woven call sites get the advice object here. If construction failed they get
     * NoAspectBoundException with the recorded cause instead of null.
     */
    public static CheckNetworkAop aspectOf() {
        if (instance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.norrotia.lib_aop.network.CheckNetworkAop", initFailureCause);
        }
        return instance;
    }

    /**
     * Reports whether the static initializer produced an instance.
     */
    public static boolean hasAspect() {
        return instance != null;
    }
}
