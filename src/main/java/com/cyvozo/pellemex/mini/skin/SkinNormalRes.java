/*
 * Source-retained int codes, 100 to 103, for the normal icons getIcon returns.
 */
package com.cyvozo.pellemex.mini.skin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SkinNormalRes {

    int ICON_REPLY = 100;
    int ICON_SEND_PIC = 101;
    int ICON_EMOTION_SKIN = 102;
    int ICON_ARROW_SKIN = 103;
}
