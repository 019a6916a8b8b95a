/*
 * TextView with adjustable background alpha that also follows skin changes. A background helper
 * and a text helper read the skinnable attributes at construction. Each setter override passes the
 * new resource id to the helper that tracks it, and applySkin asks both helpers to resolve their
 * stored ids again against the active skin.
 */
package com.cyvozo.pellemex.mini.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.norrotia.base.widget.customview.TextViewBgAlpha;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class SkinCompatTextViewBgAlpha extends TextViewBgAlpha implements SkinCompatSupportable {
    /**
     * Stays null until initHelpers runs, which is why every use of it is checked.
     */
    private SkinCompatBackgroundHelper backgroundHelper;
    /**
     * Tracks the text appearance and compound drawable ids for this view.
     */
    private SkinCompatTextHelper textHelper;

    public SkinCompatTextViewBgAlpha(Context context) {
        this(context, null);
    }

    /**
     * Passes textViewStyle as the default style attribute so the helpers resolve the same defaults
     * as a plain TextView.
     */
    public SkinCompatTextViewBgAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextViewBgAlpha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(context, attrs, defStyleAttr);
    }

    /**
     * Order matters only in that each helper must be created before it loads attributes. The
     * context parameter is not used.
     */
    private void initHelpers(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        textHelper = SkinCompatTextHelper.create(this);
        textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Calls reaching here from the superclass constructor skip the helper, because initHelpers
        // has not assigned it yet.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * Delegates to the context overload so both paths reach the text helper once.
     */
    @Override
    public void setTextAppearance(int resId) {
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.onSetTextAppearance(context, resId);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Records the drawable ids so applySkin can reload them for the new skin.
        if (textHelper != null) textHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        // The relative variant records start and end ids instead of left and right.
        if (textHelper != null) textHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    @Override
    public void applySkin() {
        // Reloads the background and then the text resources. Each step is skipped while its
        // helper is null.
        if (backgroundHelper != null) backgroundHelper.applySkin();
        if (textHelper != null) textHelper.applySkin();
    }
}
