/*
 * Gives a clicked view a temporary background color while a method annotated @ClickBgColor runs.
 * The before advice takes the first RadioGroup or View argument and sets a press color, chosen by
 * matching its ID against the annotation's resId list. After a normal return or a throw,
 * resotreBgColor applies the original color. The view, the ID, the matched index and the color
 * arrays live in instance fields of the single aspect object. The before and after advice of one
 * call share them, and a nested annotated call overwrites them.
 */
package com.norrotia.lib_aop.click;

import android.view.View;
import android.widget.RadioGroup;

import com.norrotia.base.utils.YKLogger;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ClickBgAop {
    private static final String TAG = "ClickBgAop";
    // - 背景颜色
    private static final String METHOD_COLOR = "execution(@com.norrotia.lib_aop.click.ClickBgColor * *(..))";
    // - 透明度
    private static final String METHOD_ALPHA = "execution(com.norrotia.lib_aop.click.ClickBgAlpha * * (..))";
    @Pointcut(METHOD_COLOR)
    public void pointBgColor() {
    }
    /**
     * The fields below carry state from pointBgBefore to resotreBgColor for the call in progress.
     */
    private View currView = null;
    private int clickResId = -1;
    /**
     * Index in resId of the matched ID, used to pick the restoring oriValue entry.
     */
    private int position = -1;
    private int[] checkResId;
    private int[] oriValue;
    private int[] newValue;
    /**
     * This is true only when a background was changed, so restore never repaints a view the before
     * advice left alone.
     */
    private boolean needRestore;

    // 前置操作
    @Before("pointBgColor()")
    public void pointBgBefore(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();//参数
        // The fields are reset first so that a previous call's view and ID cannot leak into this
        // call's restore.
        clickResId = -1;
        currView = null;
        needRestore=false;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        if (methodSignature != null) {
            Method method = methodSignature.getMethod();
            ClickBgColor clickBgColor = method.getAnnotation(ClickBgColor.class);
            if (clickBgColor==null) return;//如果注解没有 直接返回
            YKLogger.i(TAG, "@pointBgColor isAnnotationPresent ",new Object[]{});
            // RadioGroup is tested before View because it is a View subclass. The checked button's
            // ID is used for matching, but the group itself is recolored.
            for (Object obj : args) {
                if (obj instanceof RadioGroup) {
                    clickResId = ((RadioGroup) obj).getCheckedRadioButtonId();
                    currView = ((RadioGroup) obj);
                    break;
                } else if (obj instanceof View) {
                    View view = ((View) obj);
                    clickResId = view.getId();
                    currView = view;
                    break;
                }
            }
            // Example: with resId {10,20} and colorValue {red}, a click on ID 20 matches at i=1.
            // colorValue has no index 1, so the fallback 0xFFFAFAFA is applied and position
            // becomes 1. An unlisted ID changes nothing and leaves needRestore false.
            if (currView!=null&&clickResId!=-1){
                checkResId = clickBgColor.resId();
                oriValue = clickBgColor.oriValue();
                newValue = clickBgColor.colorValue();
                position = -1;
                for (int i = 0, len = checkResId.length; i < len; ++i) {
                    if (clickResId == checkResId[i]) {
                        needRestore = true;
                        if (newValue.length<=i){
                            currView.setBackgroundColor(0xFFFAFAFA);
                        }else {
                            currView.setBackgroundColor(newValue[i]);
                        }
                        position = i;
                        break;
                    }
                }
                // Returning here keeps a view with an unlisted ID out of the single-view branch
                // below.
                return;
            }
            // This branch is reached only for a view whose ID is -1, and colorValue[0] is applied
            // whatever resId holds.
            if (currView!=null){//单个view的缓存操作
                oriValue = clickBgColor.oriValue();
                newValue = clickBgColor.colorValue();
                needRestore = true;
                currView.setBackgroundColor(newValue[0]);
            }
        }
    }


    // 后者操作
    @AfterReturning("pointBgColor()")
    public void pointBgColorAfter(JoinPoint joinPoint) {
        YKLogger.i(TAG, "@pointBgColor pointBgColorAfter ",new Object[]{});
       resotreBgColor();
    }

    // 异常后
    @AfterThrowing("pointBgColor()")
    public void pointBgColorAfterThrow(JoinPoint joinPoint) {
        YKLogger.i(TAG, "@pointBgColor pointBgColorAfterThrow ",new Object[]{});
        resotreBgColor();
    }

    /**
     * Restores the view in the same two cases as the before advice. With an ID it uses
     * oriValue[position], or white when oriValue is too short; for example, position 1 with
     * oriValue {white} gives white. Without an ID it uses oriValue[0].
     */
    private void resotreBgColor(){
        if (needRestore){
            if (currView!=null){//单个view的缓存操作
               if (clickResId!=-1&&oriValue!=null){
                   if (oriValue.length>position){
                       currView.setBackgroundColor(oriValue[position]);
                   }else {
                       currView.setBackgroundColor(0xffffffff);
                   }
                   return;
               }
               if (oriValue!=null&&oriValue.length>0){
                   currView.setBackgroundColor(oriValue[0]);
               }
            }
        }
    }


    // 织入代码通过 aspectOf() 获取单例
    public static ClickBgAop instance = null;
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
        instance = new ClickBgAop();
    }

    public static ClickBgAop aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.norrotia.lib_aop.click.ClickBgAop", initFailureCause);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

}
