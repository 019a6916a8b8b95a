/*
 * Looks up an application meta-data string by name and returns the trimmed text between its first
 * and second dash.
 */
package com.norrotia.pushsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataReader {
    public static String readMetaValue(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String metaValue = appInfo.metaData.getString(name);
            // For example, "ab- 42" splits into ["ab", " 42"] and returns "42", while "a-b-c"
            // returns "b". A missing bundle or key, or a value with no dash, throws and yields
            // null.
            String[] metaSplit = metaValue.split("-");
            PushLog.logDebug(PushLog.TAG, " metaName = " + name + " metaValue=" + metaSplit[1]);
            return metaSplit[1].trim();

        } catch (Exception ex) {
            return null;
        }
    }
}
