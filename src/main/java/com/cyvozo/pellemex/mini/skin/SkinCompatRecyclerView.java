/*
 * RecyclerView whose background follows skin changes. The background helper loads the skinnable
 * attribute in the three-argument constructor, records ids passed to setBackgroundResource, and
 * re-resolves the stored id in applySkin.
 */
package com.cyvozo.pellemex.mini.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatRecyclerView extends RecyclerView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper backgroundHelper;
    public SkinCompatRecyclerView(Context context) {
        // Both shorter constructors delegate here with defStyleAttr 0, so the helper setup happens
        // in one place.
        this(context, null, 0);
    }

    public SkinCompatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // If the superclass constructor sets a background, the helper is still null at that point
        // and only the platform call takes effect.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        // Re-resolves only the background; item views are not touched here.
        if (backgroundHelper != null) backgroundHelper.applySkin();
    }
}
