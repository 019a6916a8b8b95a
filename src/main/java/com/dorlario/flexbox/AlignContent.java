/*
 * Int codes for the align-content setting, stored in FlexboxAttrs.alignContent; source retention
 * means the annotation is not kept in compiled classes.
 */
package com.dorlario.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlignContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int STRETCH = 5;
}
