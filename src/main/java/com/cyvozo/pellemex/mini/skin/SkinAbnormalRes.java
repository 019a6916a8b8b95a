/*
 * Source-retained int codes, 100 to 103, for the abnormal page states whose icons getStateIcon
 * returns.
 */
package com.cyvozo.pellemex.mini.skin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SkinAbnormalRes {
    int STATE_ERROR = 100;
    int STATE_NO_NETWORK = 101;
    int STATE_LESSON = 102;
    int STATE_WARE_ERROR = 103;
}
