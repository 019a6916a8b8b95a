/*
 * Holds one tag's state: its text, a drawable resource id, and enabled and selected flags.
 * TagLayoutView stores each item as its view's tag and flips the selected flag on clicks.
 */
package com.norrotia.course.widget.tagwidget;

import androidx.annotation.DrawableRes;

public class TagItem {
    /**
     * Items start enabled and unselected. An item already selected when passed to setTags counts
     * toward the layout's selected total.
     */
    private boolean enabled = true;
    private boolean selected = false;
    @DrawableRes
    private int drawableRes;
    private String text;

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
