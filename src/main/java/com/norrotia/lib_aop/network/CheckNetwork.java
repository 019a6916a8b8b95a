/*
 * Marks a method for the network check in CheckNetworkAop, listing the view ids whose clicks need
 * it.
 */
package com.norrotia.lib_aop.network;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 需要判断网络的 func的Resid注解
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckNetwork {
    // With the default of -1, the check applies only when no View or RadioGroup argument gives an
    // id.
    @IdRes int[] value() default {-1};
}
