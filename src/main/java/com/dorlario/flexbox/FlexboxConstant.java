/*
 * String names for flexbox properties and their values as written in CSS. The first group holds
 * the property keys that FlexboxAttrs.setFlexboxAttrs switches on; the later groups list the
 * accepted value strings for each property. Several value constants share the same text, such as
 * "flex-start", "center" and "stretch", so which property a value applies to is decided by its
 * key, not by the constant used.
 */
package com.dorlario.flexbox;

public class FlexboxConstant {
    public static final String FLEX_DIRECTION = "flex-direction";
    public static final String FLEX_WRAP = "flex-wrap";
    public static final String JUSTIFY_CONTENT = "justify-content";
    public static final String ALIGN_ITEMS = "align-items";
    public static final String ALIGN_CONTENT = "align-content";
    public static final String ORDER = "order";
    public static final String FLEX_GROW = "flex-grow";
    public static final String FLEX_SHRINK = "flex-shrink";
    public static final String FLEX_BASIS = "flex-basis";
    public static final String ALIGN_SELF = "align-self";

    /**
     * The order of these constants carries no meaning; FlexDirection gives ROW the code 0, though
     * column is listed first here.
     */
    public static final String FLEX_DIRECTION_ATTRS_COLUMN = "column";
    public static final String FLEX_DIRECTION_ATTRS_ROW = "row";
    public static final String FLEX_DIRECTION_ATTRS_COLUMN_REVERSE = "column-reverse";
    public static final String FLEX_DIRECTION_ATTRS_ROW_REVERSE = "row-reverse";

    public static final String FLEX_WRAP_ATTRS_NOWRAP = "nowrap";
    public static final String FLEX_WRAP_ATTRS_WRAP = "wrap";
    public static final String FLEX_WRAP_ATTRS_WRAP_REVERSE = "wrap-reverse";

    /**
     * Six values, including space-evenly, which the align-content group does not have.
     */
    public static final String JUSTIFY_CONTENT_ATTRS_FLEX_START = "flex-start";
    public static final String JUSTIFY_CONTENT_ATTRS_FLEX_END = "flex-end";
    public static final String JUSTIFY_CONTENT_ATTRS_CENTER = "center";
    public static final String JUSTIFY_CONTENT_ATTRS_SPACE_BETWEEN = "space-between";
    public static final String JUSTIFY_CONTENT_ATTRS_SPACE_AROUND = "space-around";
    public static final String JUSTIFY_CONTENT_ATTRS_SPACE_EVENLY = "space-evenly";

    public static final String ALIGN_ITEMS_ATTRS_FLEX_START = "flex-start";
    public static final String ALIGN_ITEMS_ATTRS_FLEX_END = "flex-end";
    public static final String ALIGN_ITEMS_ATTRS_CENTER = "center";
    public static final String ALIGN_ITEMS_ATTRS_BASELINE = "baseline";
    public static final String ALIGN_ITEMS_ATTRS_STRETCH = "stretch";

    /**
     * Six strings, one for each AlignContent code; there is no baseline here, unlike align-items
     * and align-self.
     */
    public static final String ALIGN_CONTENT_ATTRS_FLEX_START = "flex-start";
    public static final String ALIGN_CONTENT_ATTRS_FLEX_END = "flex-end";
    public static final String ALIGN_CONTENT_ATTRS_CENTER = "center";
    public static final String ALIGN_CONTENT_ATTRS_SPACE_BETWEEN = "space-between";
    public static final String ALIGN_CONTENT_ATTRS_SPACE_AROUND = "space-around";
    public static final String ALIGN_CONTENT_ATTRS_STRETCH = "stretch";

    /**
     * Matches align-items with an added "auto", which has its own code in AlignSelf, -1.
     */
    public static final String ALIGN_SELF_AUTO = "auto";
    public static final String ALIGN_SELF_FLEX_START = "flex-start";
    public static final String ALIGN_SELF_FLEX_END = "flex-end";
    public static final String ALIGN_SELF_CENTER = "center";
    public static final String ALIGN_SELF_BASELINE = "baseline";
    public static final String ALIGN_SELF_STRETCH = "stretch";
}
