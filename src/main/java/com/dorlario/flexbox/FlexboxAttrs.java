/*
 * Holds one element's flexbox settings as public ints and floats, starting from defaults, and
 * fills them from string attributes. setFlexboxAttrs walks a map keyed by the FlexboxConstant
 * property names: enum-like values go through FlexboxTools lookups, and numeric ones are parsed
 * directly. The single-property setters do the same lookups for five of the enum-like keys. Fields
 * stay mutable, so a later call overwrites whatever an earlier one set.
 */
package com.dorlario.flexbox;

import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.open.DorlarioProvider;

import java.util.Map;

public class FlexboxAttrs {

    public int flexDirection = FlexDirection.ROW;
    public int flexWrap = FlexWrap.NOWRAP;
    /**
     * A plain int with no annotation type, starting at 0.
     */
    public int justifyContent = 0;
    public int alignItems = AlignItems.FLEX_START;
    public int alignContent = AlignContent.FLEX_START;
    /**
     * Starts at 1 and is replaced only by a value that parses as an int.
     */
    public int order = 1;
    public float flexGrow = 0.0f;
    public float flexShrink = 1.0f;
    /**
     * Stays -1 until a flex-basis value that parses as an int arrives.
     */
    public int flexBasis = -1;
    public int alignSelf = AlignSelf.AUTO;

    /**
     * Keys not listed in the switch fall through and are ignored; since each key sets its own
     * field, the map's iteration order does not change the result. A null map throws when entrySet
     * is called.
     */
    public void setFlexboxAttrs(Map<String, String> attrs) {
        for (Map.Entry<String, String> attr : attrs.entrySet()) {
            // A switch on a String calls hashCode, so a null key in the map throws
            // NullPointerException here.
            switch (attr.getKey()) {
                case FlexboxConstant.FLEX_DIRECTION:
                    flexDirection = FlexboxTools.getFlexDirection(attr.getValue());
                    break;
                case FlexboxConstant.FLEX_WRAP:
                    flexWrap = FlexboxTools.getFlexWrap(attr.getValue());
                    break;
                case FlexboxConstant.JUSTIFY_CONTENT:
                    justifyContent = FlexboxTools.getJustifyContent(attr.getValue());
                    break;
                case FlexboxConstant.ALIGN_ITEMS:
                    alignItems = FlexboxTools.getAlignItems(attr.getValue());
                    break;
                case FlexboxConstant.ALIGN_CONTENT:
                    alignContent = FlexboxTools.getAlignContent(attr.getValue());
                    break;
                case FlexboxConstant.ALIGN_SELF:
                    alignSelf = FlexboxTools.getAlignSelf(attr.getValue());
                    break;
                case FlexboxConstant.ORDER:
                    // A value that fails to parse, for example "2.5", " 3" or null, leaves the
                    // field at its previous value. Debug builds show a toast and print the stack
                    // trace; otherwise the failure is silent.
                    try {
                        order = Integer.parseInt(attr.getValue());
                    } catch (Exception e) {
                        if (DorlarioConfig.debug) {
                            DorlarioProvider.toast("FlexboxAttr order 异常");
                            e.printStackTrace();
                        }
                    }
                    break;
                case FlexboxConstant.FLEX_GROW:
                    try {
                        // Float.parseFloat trims whitespace and accepts integers, so " 2 " yields
                        // 2.0f; failures keep the old value, as with order.
                        flexGrow = Float.parseFloat(attr.getValue());
                    } catch (Exception e) {
                        if (DorlarioConfig.debug) {
                            DorlarioProvider.toast("FlexboxAttr flexGrow 异常");
                            e.printStackTrace();
                        }
                    }
                    break;
                case FlexboxConstant.FLEX_SHRINK:
                    try {
                        flexShrink = Float.parseFloat(attr.getValue());
                    } catch (Exception e) {
                        if (DorlarioConfig.debug) {
                            DorlarioProvider.toast("FlexboxAttr flexShrink 异常");
                            e.printStackTrace();
                        }
                    }
                    break;
                case FlexboxConstant.FLEX_BASIS:
                    try {
                        // Parsed as a bare int, so "100px" or "50%" fail and flexBasis keeps its
                        // prior value, -1 if never set.
                        flexBasis = Integer.parseInt(attr.getValue());
                    } catch (Exception e) {
                        if (DorlarioConfig.debug) {
                            DorlarioProvider.toast("FlexboxAttr flexBasis 异常");
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Single-key counterparts of the map cases, using the same FlexboxTools lookups, so an unknown
     * string gives the same result here as it would through setFlexboxAttrs.
     */
    public void setFlexDirection(String flexDirectionStr) {
        this.flexDirection = FlexboxTools.getFlexDirection(flexDirectionStr);
    }


    public void setFlexWrap(String flexWrapStr) {
        this.flexWrap = FlexboxTools.getFlexWrap(flexWrapStr);
    }

    public void setJustifyContent(String justifyContent) {
        this.justifyContent = FlexboxTools.getJustifyContent(justifyContent);
    }

    public void setAlignItems(String alignItemsStr) {
        this.alignItems = FlexboxTools.getAlignItems(alignItemsStr);
    }

    public void setAlignContent(String alignContentStr) {
        this.alignContent = FlexboxTools.getAlignContent(alignContentStr);
    }
}
