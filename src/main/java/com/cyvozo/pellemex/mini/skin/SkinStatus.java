/*
 * Source-retained int codes 1 to 5 for the status of a skin: DOWNING, NEED_REFRESH, NEED_DOWN,
 * USING and NORMAL.
 */
package com.cyvozo.pellemex.mini.skin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SkinStatus {
    int DOWNING = 1;
    int NEED_REFRESH = 2;
    int NEED_DOWN = 3;
    int USING = 4;
    int NORMAL = 5;

}
