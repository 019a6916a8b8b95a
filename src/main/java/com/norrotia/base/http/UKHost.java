/*
 * Runtime-retained annotation for types, carrying one required hostname string that reflection can
 * read while the app runs.
 */
package com.norrotia.base.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UKHost {
    String hostname();
}
