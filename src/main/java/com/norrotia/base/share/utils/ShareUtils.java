/*
 * Reports whether the client app for a share platform is installed, asking the UMShareAPI instance
 * bound to the application context.
 */
package com.norrotia.base.share.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {
    public static boolean isPlatformInstall(@NonNull Activity activity, @NonNull SHARE_MEDIA share_media){
        return UMShareAPI.get(activity.getApplicationContext()).isInstall(activity,share_media);
    }
}
