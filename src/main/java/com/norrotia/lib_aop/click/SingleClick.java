/*
 * Method annotation holding a long value, 1000 by default, kept for runtime reflection.
 */
package com.norrotia.lib_aop.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {

    long value() default 1000;
}
