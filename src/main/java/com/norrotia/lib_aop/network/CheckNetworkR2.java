/*
 * Marks a method for the network check in CheckNetworkAop, naming the checked view by its id
 * resource name.
 */
package com.norrotia.lib_aop.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要判断网络的 func的资源名称注解
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckNetworkR2 {
    String[] value() default {""};
}
