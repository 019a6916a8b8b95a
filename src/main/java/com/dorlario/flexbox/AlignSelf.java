/*
 * Int codes for align-self; AUTO is -1, unlike the align-items codes, and is the FlexboxAttrs
 * default.
 */
package com.dorlario.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlignSelf {
    int AUTO = -1;
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
