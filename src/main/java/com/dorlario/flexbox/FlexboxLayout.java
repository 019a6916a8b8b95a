package com.dorlario.flexbox;

import android.content.Context;

/**
 * The served flexbox layout, set up from {@link FlexboxAttrs}.
 */
public class FlexboxLayout extends com.google.android.flexbox.FlexboxLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    /**
     * Applies the container settings of the attrs; the item settings are applied to each child's
     * layout params by {@link FlexboxTools#setFlexItemAttributes}.
     */
    public void setFlexboxAttrs(FlexboxAttrs flexboxAttrs) {
        setFlexDirection(flexboxAttrs.flexDirection);
        setFlexWrap(flexboxAttrs.flexWrap);
        setJustifyContent(flexboxAttrs.justifyContent);
        setAlignItems(flexboxAttrs.alignItems);
        setAlignContent(flexboxAttrs.alignContent);
    }

    /**
     * The served layout params, as a {@link FlexItem}.
     */
    public static class LayoutParams extends com.google.android.flexbox.FlexboxLayout.LayoutParams implements FlexItem {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
