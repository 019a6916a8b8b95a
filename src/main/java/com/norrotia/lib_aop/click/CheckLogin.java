/*
 * Marks a method for the login check. value lists the view IDs that trigger it; the default {-1}
 * matches only calls with no ID found.
 */
package com.norrotia.lib_aop.click;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckLogin {
    @IdRes int[] value() default {-1};
}
