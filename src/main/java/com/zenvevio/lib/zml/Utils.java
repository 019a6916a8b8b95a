/*
 * Static helpers that read the device language, manufacturer, model, OS release and an identifier.
 */
package com.zenvevio.lib.zml;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class Utils {

    public static String getDeviceLanguage(){
        String language;
        try{
            language = Locale.getDefault().getLanguage();
        }catch (Exception e){
            // UNKNOWN replaces the language if the locale lookup throws.
            language = "UNKNOWN";
            e.printStackTrace();
        }
        return language;
    }

    public static String getDevice() {
        // Builds manufacturer, model and then Android joined directly to the release, so a release
        // of 13 ends the string with Android13.
        return getManufacturer() + " " + getModel() + " " + "Android" + getSDKVersionName();
    }

    public static String getDeviceUniqID(Context context) {
        String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(uniqueId)) {
            // Falls back to Build.SERIAL when ANDROID_ID is null or empty.
            uniqueId = Build.SERIAL;
        }
        return uniqueId;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // All whitespace is removed, not just the ends, so a model of [A 1 B] becomes A1B; a
            // null model becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
