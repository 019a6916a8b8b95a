/*
 * Translates CSS flexbox keyword strings such as "space-between" or "row-reverse" into the integer
 * codes used by the layout's int annotations, and applies a FlexboxAttrs value to a new
 * FlexboxLayout or to an existing FlexItem. Each getter is a standalone switch lookup that keeps a
 * preset default for any keyword it does not list. setFlexItemAttributes copies the per-item
 * values onto the item and turns the flex basis from a percent into a fraction.
 */
package com.dorlario.flexbox;

import android.annotation.SuppressLint;
import android.content.Context;

public class FlexboxTools {
    @SuppressLint("WrongConstant")
    public static FlexboxLayout createFlexboxLayout(Context context, FlexboxAttrs flexboxAttrs) {
        // The attributes are applied right after construction, so the caller receives a layout
        // that is already configured.
        FlexboxLayout flexboxLayout = new FlexboxLayout(context);
        flexboxLayout.setFlexboxAttrs(flexboxAttrs);
        return flexboxLayout;
    }

    /**
     * Keywords outside the six listed, including capitalised variants, leave the result at 0, the
     * same code as "flex-start". A null argument throws NullPointerException, because a Java
     * switch on a String dereferences it.
     */
    public static int getAlignContent(String alignContent) {
        @AlignContent
        int responseAlignContent = 0;
        switch (alignContent) {
            case "flex-start":
                responseAlignContent = 0;
                break;
            case "flex-end":
                responseAlignContent = 1;
                break;
            case "center":
                responseAlignContent = 2;
                break;
            case "space-between":
                responseAlignContent = 3;
                break;
            case "space-around":
                responseAlignContent = 4;
                break;
            case "stretch":
                responseAlignContent = 5;
                break;
        }
        return responseAlignContent;
    }

    /**
     * The codes do not follow the listing order: "baseline" maps to 3 and "stretch" to 4, so
     * getAlignItems("stretch") returns 4. Unlisted keywords give 0, as "flex-start" does.
     */
    public static int getAlignItems(String alignItems) {
        @AlignItems
        int responseAlignItems = 0;
        switch (alignItems) {
            case "flex-start":
                responseAlignItems = 0;
                break;
            case "flex-end":
                responseAlignItems = 1;
                break;
            case "center":
                responseAlignItems = 2;
                break;
            case "stretch":
                responseAlignItems = 4;
                break;
            case "baseline":
                responseAlignItems = 3;
                break;
        }
        return responseAlignItems;
    }

    /**
     * The result starts at -1, so both "auto" and any unlisted keyword yield -1. The other five
     * values use the same numbering as getAlignItems.
     */
    public static int getAlignSelf(String alignSelf) {
        @AlignSelf
        int responseAlignSelf = -1;
        switch (alignSelf) {
            case "auto":
                responseAlignSelf = -1;
                break;
            case "stretch":
                responseAlignSelf = 4;
                break;
            case "baseline":
                responseAlignSelf = 3;
                break;
            case "flex-start":
                responseAlignSelf = 0;
                break;
            case "flex-end":
                responseAlignSelf = 1;
                break;
            case "center":
                responseAlignSelf = 2;
                break;
        }
        return responseAlignSelf;
    }

    /**
     * Unlisted keywords, for example "col", return 0, which is the code for "row".
     */
    public static int getFlexDirection(String flexDirection) {
        @FlexDirection
        int responseFlexDirection = 0;
        switch (flexDirection){
            case "row":
                responseFlexDirection = 0;
                break;
            case "row-reverse":
                responseFlexDirection = 1;
                break;
            case "column":
                responseFlexDirection = 2;
                break;
            case "column-reverse":
                responseFlexDirection = 3;
                break;
        }
        return responseFlexDirection;
    }

    /**
     * Anything other than "wrap" or "wrap-reverse" returns 0, the code for "nowrap".
     */
    public static int getFlexWrap(String flexWrap) {
        @FlexWrap
        int responseFlexWrap = 0;
        switch (flexWrap){
            case "nowrap":
                responseFlexWrap = 0;
                break;
            case "wrap":
                responseFlexWrap = 1;
                break;
            case "wrap-reverse":
                responseFlexWrap = 2;
                break;
        }
        return responseFlexWrap;
    }

    /**
     * This getter names its codes through the JustifyContent constants, and an unknown keyword
     * returns FLEX_START.
     */
    public static int getJustifyContent(String justifyContent) {
        @JustifyContent
        int responseJustifyContent = JustifyContent.FLEX_START;
        switch (justifyContent) {
            case "flex-start":
                responseJustifyContent = JustifyContent.FLEX_START;
                break;
            case "flex-end":
                responseJustifyContent = JustifyContent.FLEX_END;
                break;
            case "center":
                responseJustifyContent = JustifyContent.CENTER;
                break;
            case "space-between":
                responseJustifyContent = JustifyContent.SPACE_BETWEEN;
                break;
            case "space-around":
                responseJustifyContent = JustifyContent.SPACE_AROUND;
                break;
            case "space-evenly":
                responseJustifyContent = JustifyContent.SPACE_EVENLY;
                break;
        }
        return responseJustifyContent;
    }

    /**
     * Mutates and returns the same item that was passed in. Width and height come from the
     * arguments, while every other value comes from flexboxAttrs.
     */
    public static FlexItem setFlexItemAttributes(FlexItem flexItem,FlexboxAttrs flexboxAttrs, int width, int height) {
        flexItem.setWidth(width);
        flexItem.setHeight(height);
        flexItem.setOrder(flexboxAttrs.order);
        flexItem.setFlexGrow(flexboxAttrs.flexGrow);
        flexItem.setFlexShrink(flexboxAttrs.flexShrink);
        // A flexBasis of -1 marks an unset basis and is passed through unchanged. Any other value
        // is read as a percent, so 50 becomes 0.5F.
        float flexBasisPercent = -1;
        if (flexboxAttrs.flexBasis != -1) {
            flexBasisPercent = flexboxAttrs.flexBasis / 100.0F;
        }
        flexItem.setFlexBasisPercent(flexBasisPercent);
        flexItem.setAlignSelf(flexboxAttrs.alignSelf);
        return flexItem;
    }

}
