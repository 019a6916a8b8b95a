/*
 * Hooks into skin-aware layout inflation, swapping the ButtonBgAlpha tag for a
 * SkinCompatButtonBgAlpha built from the same context and attributes.
 */
package com.cyvozo.pellemex.mini.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class ButtonBgAlphaViewInflater implements skin.support.app.SkinLayoutInflater {

    @Override
    public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {

        if ("com.norrotia.base.widget.customview.ButtonBgAlpha".equals(name)) {
            return new SkinCompatButtonBgAlpha(context, attrs);
        }

        // Any other tag name, including null, gets no view here.
        return null;
    }
}
