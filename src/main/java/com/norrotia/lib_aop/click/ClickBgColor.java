/*
 * Configures pointBgColor with parallel arrays: resId[i] selects colorValue[i] while the method
 * runs and oriValue[i] afterwards.
 */
package com.norrotia.lib_aop.click;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickBgColor {
    /**
     * The default {-1} matches no real view ID, so by default only views without an ID are
     * recolored.
     */
    @IdRes
     int[] resId() default {-1};
/**
* 缓存恢复颜色
*/
    @ColorInt
    int[] oriValue() default {0xFFFFFFFF};

    /**
     * 新颜色
     */
    @ColorInt
    int[] colorValue() default {0xFFFAFAFA};
}
