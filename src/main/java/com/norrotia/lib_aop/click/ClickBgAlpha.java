/*
 * Method annotation carrying a background alpha value, 0.7 by default, kept for runtime
 * reflection.
 */
package com.norrotia.lib_aop.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickBgAlpha {
       float alpha() default 0.7f;
}
