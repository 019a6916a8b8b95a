/*
 * Reads display density, strings and colours from the application that ClassroomSession returns.
 * Each falls back to a fixed value when the application is absent or the resource is missing.
 */
package com.cyvozo.pellemex.mini.playback.util;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.cyvozo.pellemex.mini.ClassroomSession;

public class ResourceUtils {
    public static int dpToPx(float f) {
        Application application = ClassroomSession.getApplication();
        // With no application the density is 0, so every size becomes 0 px. Otherwise rounding is
        // half up: 15 dp at density 1.5 is 22.5, plus 0.5, which gives 23 px.
        float density = application != null ? application.getResources().getDisplayMetrics().density : 0.0f;
        return (int) ((density * f) + 0.5f);
    }

    public static String getString(@StringRes int i) {
        Application application = ClassroomSession.getApplication();
        if (application != null) {
            try {
                return application.getResources().getString(i);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static int getColor(int i) {
        Application application = ClassroomSession.getApplication();
        if (application != null) {
            try {
                return application.getResources().getColor(i);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // -1 is 0xFFFFFFFF, opaque white, so a missing colour shows as white text in the spans
        // that use it.
        return -1;
    }
}
