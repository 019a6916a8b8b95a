/*
 * Base for skin resource tables. It builds simple rounded shape drawables and records which named
 * skins are dark.
 */
package com.cyvozo.pellemex.mini.skin;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

import com.google.common.collect.ImmutableMap;
import com.norrotia.base.utils.ScreenUtils;

import java.util.Map;

public abstract class SkinBase {

    /**
     * Radius and strokeWidth are in dp and are converted with dp2px. A positive stroke width draws
     * only an outline in strokeColor; a width of zero or less fills the shape with strokeColor
     * instead. A radius of zero or less leaves the corners square.
     */
    public GradientDrawable createShapeDrawable(int radius, int strokeWidth, @ColorInt int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (radius > 0) {
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(radius));
        }
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(ScreenUtils.dp2px(strokeWidth), strokeColor);
        } else {
            gradientDrawable.setColor(strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * Immutable map from skin name to whether that skin is dark. For example, "drillroom" maps to
     * true and "zise" to false. A lookup for a name not listed returns null, not false.
     */
    public final static Map<String, Boolean> darkSkinMap = new ImmutableMap.Builder<String, Boolean>()
            .put("default", true)
            .put("rainbowparadise", false)
            .put("spaceexploration", false)
            .put("zise", false)
            .put("drillroom", true)
            .build();
}
